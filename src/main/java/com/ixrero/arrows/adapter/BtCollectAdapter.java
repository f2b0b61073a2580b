/*
 * Shows a list of BtCollect entries in a RecyclerView and tracks which ones are selected. The
 * adapter keeps the caller's list, and each entry carries its own selection flag, so selectAll,
 * invertSelection and clearSelection change the entries themselves and then rebind every row.
 * setMode toggles whether rows show a checkbox; while the checkbox is shown, ticking it writes
 * into that row's entry. Row clicks reach the OnItemClickListener as the position stored in the
 * row's tag during binding.
 */
package com.ixrero.arrows.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.model.BtCollect;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BtCollectAdapter extends RecyclerView.Adapter<BtCollectAdapter.MyHolder> {
    private Context mContext;
    private List<BtCollect> mCollect;
    public OnItemClickListener mItemClickListener;
    private boolean isshowBox = false;


    /**
     * The list is kept by reference, not copied, so reload and selection changes are seen by
     * anyone else who holds it.
     */
    public BtCollectAdapter(Context context, List<BtCollect> list) {
        mCollect = list;
        mContext = context;
    }

    /**
     * Clears before adding, so passing the adapter's own list as mData leaves it empty.
     */
    public void reload(List<BtCollect> mData) {
        mCollect.clear();
        mCollect.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect, parent, false);
        MyHolder myHolder = new MyHolder(v);
        myHolder.checkBox.setVisibility(View.GONE);
        // Registered once per holder. The position it reports comes from the tag set in
        // onBindViewHolder, so a click needs a prior bind.
        v.setOnClickListener(this::onClick);
        return myHolder;
    }

    public void onClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    public void setMode(boolean isshowBox) {
        this.isshowBox = isshowBox;
        notifyDataSetChanged();
    }

    /**
     * Returns true as soon as one entry is selected; an empty list gives false.
     */
    public boolean isSelect() {
        for (BtCollect btCollect : mCollect) {
            if (btCollect.isSelect()) {
                return true;
            }
        }
        return false;
    }

    public int dataSize() {
        return mCollect.size();
    }

    public void selectAll() {
        for (BtCollect btCollect : mCollect) {
            btCollect.setSelect(true);
        }
        notifyDataSetChanged();
    }

    public void invertSelection() {
        for (BtCollect btCollect : mCollect) {
            if (btCollect.isSelect()) {
                btCollect.setSelect(false);
            } else {
                btCollect.setSelect(true);
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (BtCollect btCollect : mCollect) {
            if (btCollect.isSelect()) {
                btCollect.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, @SuppressLint("RecyclerView") int position) {
        BtCollect btCollect = mCollect.get(position);
        // Returning false leaves the long click unconsumed; the handler only logs the position.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.e("test11", "" + position);
                return false;
            }
        });

        // A blank or null remark shows a fixed placeholder text instead.
        if (StringUtils.isBlank(btCollect.getRemark()) || btCollect.getRemark() == null) {
            holder.fileName.setText("无");
        } else {
            holder.fileName.setText(btCollect.getRemark());
        }
        holder.filePath.setText("本地文件");
        holder.createTime.setText(btCollect.getTime());
        // onClick reads this back to report the row's position.
        holder.itemView.setTag(position);
        if (isshowBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        if (isshowBox) {
            // The listener is replaced before setChecked, so a recycled row's old listener, tied
            // to another position, cannot write this state into that other entry. The new listener
            // just stores the same value back.
            holder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                mCollect.get(position).setSelect(isChecked);
            });
            holder.checkBox.setChecked(mCollect.get(position).isSelect());
        }
    }


    @Override
    public int getItemCount() {
        return mCollect.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView fileName;
        TextView filePath;
        TextView createTime;
        LinearLayout layout;
        CheckBox checkBox;
        View bv;

        public MyHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.scan_result_lin);
            fileName = itemView.findViewById(R.id.file_remark_tv);
            filePath = itemView.findViewById(R.id.file_path_tv);
            createTime = itemView.findViewById(R.id.file_create_time_tv);
            checkBox = itemView.findViewById(R.id.select_box);
            bv = itemView.findViewById(R.id.item_download_detail_v);
        }
    }




    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
