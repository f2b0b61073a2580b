/*
 * A one-screen file browser. onCreate reads the config, wires the buttons and shows a start
 * folder. showDir refills the shared files list and refreshes the adapter. The adapter maps
 * positions onto that list and adds a ".." row at position 0 whenever the current folder has a
 * parent. Tapping a folder calls showDir again, and choose ends the activity with the picked
 * file's Uri.
 */
package org.zenvivo.retorrentlib.ui.filemanager;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zenvivo.retorrentlib.R;

/**
 * Browses the file system from the config's folder. In FILE_CHOOSER_MODE a tap on a file returns
 * it; in DIR_CHOOSER_MODE only folders are listed and "确定" returns the folder shown. The result is
 * RESULT_OK with the chosen file's Uri as data.
 */
public class FileManagerAct extends AppCompatActivity {

    private FileManagerConfig config;
    private File currentDir;
    /**
     * Holds the listed children of currentDir without the ".." row; the adapter offsets positions
     * by one while that row is shown.
     */
    private final List<File> files = new ArrayList<>();
    private TextView pathTv;
    private FileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);
        config = (FileManagerConfig) getIntent().getSerializableExtra("config");
        // Without a config extra, the screen falls back to file choosing from the storage root
        // with the default title.
        if (config == null) {
            config = new FileManagerConfig(null, null, FileManagerConfig.FILE_CHOOSER_MODE);
        }
        ((TextView) findViewById(R.id.general_title_tv)).setText(config.title != null ? config.title
                : config.mode == FileManagerConfig.DIR_CHOOSER_MODE ? "选择文件夹" : "选择文件");
        findViewById(R.id.ac_main_menu_iv).setOnClickListener(v -> finish());
        findViewById(R.id.file_manager_cancel).setOnClickListener(v -> finish());
        View ok = findViewById(R.id.file_manager_ok);
        // Only folder mode can return the folder on screen. In file mode the OK button is hidden,
        // and a result comes only from tapping a file.
        if (config.mode == FileManagerConfig.DIR_CHOOSER_MODE) {
            ok.setOnClickListener(v -> choose(currentDir));
        } else {
            ok.setVisibility(View.GONE);
        }
        pathTv = findViewById(R.id.file_manager_path);
        RecyclerView list = findViewById(R.id.file_manager_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileAdapter();
        list.setAdapter(adapter);

        File start = config.path != null ? new File(config.path) : Environment.getExternalStorageDirectory();
        // A configured path that is missing or is not a folder falls back to the storage root.
        if (!start.isDirectory()) start = Environment.getExternalStorageDirectory();
        showDir(start);
    }

    private void showDir(File dir) {
        currentDir = dir;
        pathTv.setText(dir.getAbsolutePath());
        files.clear();
        // listFiles returns null when the folder can't be listed, and the list then stays empty.
        File[] children = dir.listFiles();
        if (children != null) {
            // Folders first, then files, each by name.
            Arrays.sort(children, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            // Hidden entries are skipped, and in folder mode plain files are dropped too.
            for (File f : children) {
                if (f.isHidden()) continue;
                if (f.isDirectory() || config.mode != FileManagerConfig.DIR_CHOOSER_MODE) files.add(f);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean hasParent() {
        // The root has no parent, so the ".." row disappears there.
        return currentDir.getParentFile() != null;
    }

    private void choose(File file) {
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    private boolean isHighlighted(File file) {
        if (config.highlightFileTypes == null) return false;
        // This is a case-insensitive suffix match with the dot required. With type "torrent",
        // "A.TORRENT" matches but "atorrent" does not.
        String name = file.getName().toLowerCase();
        for (String type : config.highlightFileTypes) {
            if (name.endsWith("." + type.toLowerCase())) return true;
        }
        return false;
    }

    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_manager, parent, false);
            return new RecyclerView.ViewHolder(v) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView name = holder.itemView.findViewById(R.id.file_manager_item_name);
            TextView info = holder.itemView.findViewById(R.id.file_manager_item_info);
            // While a parent exists, position 0 is the up row. It returns early so no file is
            // bound to it.
            if (hasParent() && position == 0) {
                name.setText("..");
                name.setTextColor(Color.parseColor("#333333"));
                info.setText("上一级");
                holder.itemView.setOnClickListener(v -> showDir(currentDir.getParentFile()));
                return;
            }
            // Positions shift past the up row, so with a parent, position 3 shows files.get(2).
            File file = files.get(position - (hasParent() ? 1 : 0));
            name.setText(file.getName());
            name.setTextColor(Color.parseColor(isHighlighted(file) ? "#20AAE1" : "#333333"));
            info.setText(file.isDirectory() ? "文件夹" : Formatter.formatFileSize(FileManagerAct.this, file.length()));
            // The listener captures this row's file, and each rebind of a recycled holder replaces
            // it.
            holder.itemView.setOnClickListener(v -> {
                if (file.isDirectory()) {
                    showDir(file);
                } else {
                    choose(file);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count includes the up row, matching the offset used in onBindViewHolder.
            return files.size() + (hasParent() ? 1 : 0);
        }
    }
}
