/*
 * Lists the files of a torrent or other download link with a checkbox each, so the user can choose
 * what to fetch. The TorrentData items carry the check state themselves: row clicks and
 * selectState write it, and getDeselectIndexs and getSelectFileSizes read it back. The type string
 * only decides whether sizes are shown. An empty list raises a toast as soon as the adapter is
 * built.
 */
package com.ixrero.arrows.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.TorrentData;

import java.util.ArrayList;
import java.util.List;

public class PopTorrentInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TorrentData> mData;
    private LayoutInflater mInflate;
    private Context context;
    private String type;

    public PopTorrentInfoAdapter(List<TorrentData> mData, Context context, String type) {
        this.mData = mData;
        this.context = context;
        this.type = type;
        if (mData.size() == 0) ToastUtil.showToast(context, "该种子不包含可下载资源");
        this.mInflate = LayoutInflater.from(context);
    }

    /**
     * Returns the getPosition values, not list indexes, of every unchecked item in list order;
     * with everything checked the array is empty.
     */
    public int[] getDeselectIndexs() {
        List<Integer> list = new ArrayList<>();
        for (TorrentData data : mData) {
            if (!data.isbCheck()) list.add(data.getPosition());
        }
        int[] array = new int[list.size()];
        int i = 0;
        for (int data : list) {
            array[i] = data;
            i++;
        }
        return array;
    }

    /**
     * Returns the sizes of the checked items in list order, so its entries match the checked
     * items, not the entries of getDeselectIndexs.
     */
    public long[] getSelectFileSizes() {
        List<Long> list = new ArrayList<>();
        for (TorrentData data : mData) {
            if (data.isbCheck()) list.add(data.getSize());
        }
        long[] array = new long[list.size()];
        int i = 0;
        for (long data : list) {
            array[i] = data;
            i++;
        }
        return array;
    }


    /**
     * Only the exact label "全选" checks every item; any other string unchecks them all. The full
     * redraw pushes the new states into the visible checkboxes.
     */
    public void selectState(String state) {
        if (state.equals("全选")) {
            for (TorrentData data : mData) {
                data.setbCheck(true);
            }
        } else {
            for (TorrentData data : mData) {
                data.setbCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_torrent_info, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(position);
        viewHolder.setListen(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv, sizeTv;
        CheckBox checkBox;
        LinearLayout mAll;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.item_torrent_name_tv);
            sizeTv = view.findViewById(R.id.item_torrent_size_tv);
            checkBox = view.findViewById(R.id.item_torrent_check_rb);
            mAll = view.findViewById(R.id.item_torrent_info_lin);
        }

        public void setData(int position) {
            TorrentData torrentData = mData.get(position);
            nameTv.setText(torrentData.getName());
            // For types starting with "ftp", "http" or "ed2k" the size text is set to empty, so a
            // recycled row never keeps another file's size; every other type shows the formatted
            // size.
            if (type.startsWith("ftp") || type.startsWith("http") || type.startsWith("ed2k")) sizeTv.setText("");
             else sizeTv.setText(formatSize(torrentData.getSize()));
            // The checkbox is set from the item on every bind, so a recycled row shows the stored
            // state rather than the last one clicked.
            checkBox.setChecked(torrentData.isbCheck());
        }

        public void setListen(int position) {
            TorrentData data = mData.get(position);
            // Both listeners write the new state to the item at once, so getDeselectIndexs and
            // getSelectFileSizes see it without a rebind.
            checkBox.setOnClickListener(v -> data.setbCheck(checkBox.isChecked()));
            mAll.setOnClickListener(v -> {
                // A tap anywhere on the row flips the checkbox first and then copies its new state
                // into the item.
                checkBox.setChecked(!checkBox.isChecked());
                data.setbCheck(checkBox.isChecked());
            });
        }

        private String formatSize(long size) {
            // Uses the application-wide context, not the adapter's, for the locale-aware size
            // text.
            return Formatter.formatFileSize(ApplicationData.globalContext, size);
        }
    }
}
