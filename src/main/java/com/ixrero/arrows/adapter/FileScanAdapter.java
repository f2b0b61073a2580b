/*
 * Lists ScanResult files in a RecyclerView, with each row showing the name, a shortened path and
 * the creation time. Tapping a row's layout opens AddTorrentActivity with a file Uri, built from
 * the row's path and name, passed as the extra named uri.
 */
package com.ixrero.arrows.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.model.ScanResult;
import com.ixrero.arrows.ui.act.download.AddTorrentActivity;

import java.io.File;
import java.util.List;

public class FileScanAdapter extends RecyclerView.Adapter<FileScanAdapter.MyHolder> {
    private List<ScanResult> mScan;
    public Context context;

    public FileScanAdapter(Context context, List<ScanResult> list) {
        this.context = context;
        mScan = list;
    }

    public void reload(List<ScanResult> mData) {
        mScan.clear();
        mScan.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Appends one result and rebinds every row, not just the new one.
     */
    public void addData(ScanResult data) {
        mScan.add(data);
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sacn_result, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        ScanResult scanResult = mScan.get(position);
        String fileNameByTorrentPath = scanResult.getFileName();
        holder.fileName.setText(fileNameByTorrentPath);
        // Every occurrence of /storage/emulated/0 is removed before the name is appended, so
        // /storage/emulated/0/Download with a.torrent shows as /Download/a.torrent.
        holder.filePath.setText(scanResult.getFilePath().replace("/storage/emulated/0","") + "/" + scanResult.getFileName());
        holder.createTime.setText(scanResult.getCreateTime());
        // The click listener is set again on every bind, so a recycled row opens the file it now
        // shows and not the one it showed before.
        holder.setListen(scanResult);
    }

    @Override
    public int getItemCount() {
        return mScan.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView fileName;
        TextView filePath;
        TextView createTime;
        LinearLayout layout;

        public MyHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.scan_result_lin);
            fileName = itemView.findViewById(R.id.file_name_tv);
            filePath = itemView.findViewById(R.id.file_path_tv);
            createTime = itemView.findViewById(R.id.file_create_time_tv);
        }

        public void setListen(ScanResult scanResult) {
            layout.setOnClickListener(view -> {
                Uri uri = Uri.fromFile(new File(scanResult.getFilePath() + File.separator + scanResult.getFileName()));
                // The intent is started through the adapter's context, which must be able to start
                // an activity.
                Intent i = new Intent(context, AddTorrentActivity.class);
                i.putExtra("uri", uri);
                context.startActivity(i);
            });


        }


    }
}
