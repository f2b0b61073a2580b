/*
 * Builds the add screen from two data-bound layouts that share one AddTorrentViewModel. The info
 * part binds the name and the save folder. The file list is a RecyclerView that reads the model's
 * info and selectedFiles. onCreate reads the uri extra, observes the decode state and then starts
 * decoding. Each state change updates the status line and redraws the list. The OK button goes
 * through the PayHelper trial check before the model adds the torrent. A folder picked in the file
 * manager comes back through onActivityResult.
 */
package com.ixrero.arrows.ui.act.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.PayHelper;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.databinding.FragmentAddTorrentFilesBinding;
import com.ixrero.arrows.databinding.FragmentAddTorrentInfoBinding;
import com.ixrero.arrows.mvp.AddTorrentViewModel;

import org.zenvivo.retorrentlib.core.model.data.metainfo.TorrentMetaInfo;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerAct;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerConfig;

/**
 * The screen every "add" path ends in (extra "uri": a magnet link or a .torrent file). It shows the
 * torrent's name, size, hash and files, lets the user untick files and change the save folder,
 * and adds the torrent to the engine. A magnet can be added before its metadata arrives: the
 * engine then fetches it and downloads every file.
 */
public class AddTorrentActivity extends AppCompatActivity {

    /**
     * onActivityResult matches this code so that it accepts only the result of the folder chooser.
     */
    private static final int CHOOSE_DIR_REQUEST = 1;

    private AddTorrentViewModel viewModel;
    private FragmentAddTorrentInfoBinding infoBinding;
    private TextView mStateTv;
    /**
     * The uri as text, passed to PayHelper with each add request.
     */
    private String mDataPath;
    /**
     * The adapter is created before viewModel is set. It only reads viewModel when the list asks
     * for rows.
     */
    private final FileAdapter mAdapter = new FileAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_torrent);
        ((TextView) findViewById(R.id.general_title_tv)).setText("添加下载");
        findViewById(R.id.ac_main_menu_iv).setOnClickListener(v -> finish());
        mStateTv = findViewById(R.id.add_torrent_state_tv);

        // The activity is the model's store, so the same model survives rotation. A decode in
        // progress goes on, and startDecode returns early because a state is already set.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(AddTorrentViewModel.class);
        // The layout is inflated straight into its container with attach set to true, so no
        // fragment transaction is involved.
        infoBinding = FragmentAddTorrentInfoBinding.inflate(getLayoutInflater(), findViewById(R.id.add_torrent_info_fl), true);
        // A lifecycle owner is needed for LiveData used in the binding expressions to update the
        // views.
        infoBinding.setLifecycleOwner(this);
        infoBinding.setViewModel(viewModel);
        // The name comes from the torrent; it is shown, not edited.
        infoBinding.info.name.setKeyListener(null);
        FragmentAddTorrentFilesBinding filesBinding = FragmentAddTorrentFilesBinding.inflate(getLayoutInflater(), findViewById(R.id.add_torrent_files_fl), true);
        filesBinding.setLifecycleOwner(this);
        filesBinding.setViewModel(viewModel);
        filesBinding.fileList.setLayoutManager(new LinearLayoutManager(this));
        filesBinding.fileList.setAdapter(mAdapter);

        // Tapping the folder opens the file manager in folder-choosing mode, starting at the
        // current save path.
        infoBinding.info.dirName.setOnClickListener(v -> {
            Intent i = new Intent(this, FileManagerAct.class);
            i.putExtra("config", new FileManagerConfig(viewModel.mutableParams.getDirPath(), "选择下载保存位置",
                    FileManagerConfig.DIR_CHOOSER_MODE));
            startActivityForResult(i, CHOOSE_DIR_REQUEST);
        });
        // OK can be pressed before decoding ends. info is still null then, and the model adds
        // every file.
        findViewById(R.id.add_torrent_ok).setOnClickListener(v -> addTorrent());

        // Callers may pass the uri either as a Parcelable Uri or as a plain string. Both forms are
        // accepted.
        Uri uri = getIntent().getParcelableExtra("uri");
        if (uri == null && getIntent().getStringExtra("uri") != null) {
            uri = Uri.parse(getIntent().getStringExtra("uri"));
        }
        if (uri == null) {
            ToastUtil.showToast(this, "下载链接无效");
            // The return stops onCreate, so nothing is observed or decoded without a uri.
            finish();
            return;
        }
        mDataPath = uri.toString();
        // Observing before startDecode means the first state set is delivered. After rotation,
        // LiveData replays the latest state to the new observer.
        viewModel.decodeState.observe(this, this::showState);
        viewModel.startDecode(uri);
    }

    private void showState(AddTorrentViewModel.DecodeState state) {
        mStateTv.setVisibility(View.VISIBLE);
        switch (state) {
            case DECODING:
                mStateTv.setText("正在解析种子文件...");
                break;
            case FETCHING_MAGNET:
                mStateTv.setText("正在获取种子信息...");
                break;
            case DECODED:
                mStateTv.setVisibility(View.GONE);
                break;
            case ERROR:
                // A magnet's name is set before its metadata is fetched. A non-null name on error
                // therefore means the fetch failed but the link can still be added. A failed
                // .torrent parse, or a magnet the engine rejects at once, leaves the name null and
                // shows the cause.
                mStateTv.setText(viewModel.mutableParams.getName() != null
                        ? "暂未获取到种子信息，添加后将继续获取"
                        : "无法解析种子文件：" + viewModel.error.getMessage());
                break;
        }
        // The list is redrawn on every state so that it fills once DECODED makes info non-null.
        mAdapter.notifyDataSetChanged();
    }

    /** Adds behind the download trial (a failed add uses none of it). */
    private void addTorrent() {
        PayHelper.getInstance().isThrough(this, result -> {
            try {
                viewModel.addTorrent();
            } catch (Exception e) {
                // The model throws an IllegalStateException with a user-facing text when no file
                // is ticked. Any other exception gets a generic message.
                ToastUtil.showToast(this, e instanceof IllegalStateException ? e.getMessage() : "添加失败");
                // Rethrowing after the toast skips the success toast and finish() below, so the
                // error leaves the callback.
                throw e;
            }
            ToastUtil.showToast(this, "已添加到下载列表");
            finish();
        }, "您的试用次数已到，快来开通专业版吧", "1", mDataPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned path becomes the save folder. setDirPath also updates the shown name and
        // the free space.
        if (requestCode == CHOOSE_DIR_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            viewModel.mutableParams.setDirPath(data.getData().getPath());
        }
    }

    /** The torrent's files, each with a box that says whether it is downloaded. */
    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_torrent_info, parent, false);
            // An anonymous holder subclass is enough because each bind looks up its views by id.
            return new RecyclerView.ViewHolder(v) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // info.get() is non-null here because getItemCount returns 0 while info is unset.
            TorrentMetaInfo.FileEntry file = viewModel.info.get().fileList.get(position);
            CheckBox checkBox = holder.itemView.findViewById(R.id.item_torrent_check_rb);
            ((TextView) holder.itemView.findViewById(R.id.item_torrent_name_tv)).setText(file.path);
            ((TextView) holder.itemView.findViewById(R.id.item_torrent_size_tv))
                    .setText(Formatter.formatFileSize(AddTorrentActivity.this, file.size));
            checkBox.setChecked(viewModel.selectedFiles[position]);
            // A click listener is used, not a checked-change listener, so that setChecked during
            // binding does not write back into selectedFiles.
            checkBox.setOnClickListener(v -> viewModel.selectedFiles[position] = checkBox.isChecked());
            // A tap on the row flips the flag and then sets the box to match, keeping the two in
            // step.
            holder.itemView.setOnClickListener(v -> {
                viewModel.selectedFiles[position] = !viewModel.selectedFiles[position];
                checkBox.setChecked(viewModel.selectedFiles[position]);
            });
        }

        @Override
        public int getItemCount() {
            // The count is zero until info is set, so a magnet that is still fetching shows an
            // empty list. After that there is one row per file, which matches the length of
            // selectedFiles.
            return viewModel.info.get() == null ? 0 : viewModel.info.get().fileCount;
        }
    }
}
