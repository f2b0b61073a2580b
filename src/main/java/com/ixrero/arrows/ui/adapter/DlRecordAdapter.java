package com.ixrero.arrows.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DownloadHelper;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.model.RecordInfo;

import java.util.List;

public class DlRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecordInfo> mData;
    private Context context;

    public DlRecordAdapter(List<RecordInfo> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    /**
     * Copies into the list held since construction, so the argument must be a different list;
     * passing the held list itself would clear it and leave no rows.
     */
    public void reload(List<RecordInfo> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_record, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        vh.setData(position);
        // Each row's view carries its adapter position as its tag, set again on every bind.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout re;
        TextView nameTv;
        TextView timeTv;
        TextView urlTv;

        public ViewHolder(View view) {
            super(view);
            re = view.findViewById(R.id.item_download_record_re);
            nameTv = view.findViewById(R.id.item_download_record_name_tv);
            timeTv = view.findViewById(R.id.item_download_record_time_tv);
            urlTv = view.findViewById(R.id.item_download_record_url_tv);
        }

        public void setData(int position) {
            RecordInfo recordInfo = mData.get(position);

            nameTv.setText(recordInfo.getFileName());
            timeTv.setText(recordInfo.getEndTime());
            urlTv.setText(recordInfo.getFileUrl());

            setListen(recordInfo);

        }

        public void setListen(RecordInfo recordInfo) {

            re.setOnClickListener(v -> {
                StatService.onEvent(context, "click_record", "无",1);
                String url = recordInfo.getFileUrl();
                // The conversion runs before the magnet check, so a thunder link that converts to
                // a magnet link is added like any other magnet link.
                if( url.startsWith("thunder://")) {
                    url = DownloadHelper.getInstance().parserThunderUrl(url);
                }

                // An exception from the add flow is printed and dropped, so a failed add leaves
                // the list and screen as they were.
                try {
                    if(url.startsWith("magnet")) {
                        DownloadUtils.showDownloadInfoAdd(context, 1, url);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            });

        }

    }
}
