/*
 * RecyclerView adapter for completed downloads, with a selection mode toggled by setMode. In that
 * mode each row shows a checkbox bound to its CompleteInfo's select flag. The bulk helpers change
 * those flags on every item and refresh the list, and getTaskId collects the addTaskIds of the
 * selected items. Outside selection mode, tapping a row opens DlDetailAct with the download record
 * looked up by addTaskId and state 2.
 */
package com.ixrero.arrows.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.adapter.BtCollectAdapter;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DlTaskHelper;
import com.ixrero.arrows.model.CompleteInfo;
import com.ixrero.arrows.ui.act.download.DlDetailAct;

import java.util.ArrayList;
import java.util.List;

public class DlCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference, so reload and the selection helpers change the caller's list in place.
     */
    private List<CompleteInfo> mData;
    private LayoutInflater mInflate;
    private Context context;
    /**
     * Selection mode; it decides checkbox visibility and how a row tap is handled.
     */
    private boolean isShow;

    public DlCompleteAdapter(List<CompleteInfo> mData, Context context) {
        this.mData = mData;
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    //替换资源
    public void reload(List<CompleteInfo> mData) {
        // Cleared and refilled in place rather than replaced, keeping the same list object the
        // caller handed in.
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_download_complete, parent, false);
        // Both holders wrap the same view v, so hiding the checkbox through this one still affects
        // the holder that is returned.
        ViewHolder holder = new ViewHolder(v);
        holder.checkBox.setVisibility(View.GONE);
        v.setOnClickListener(this::onClick);
        return new ViewHolder(v);
    }

    public BtCollectAdapter.OnItemClickListener mItemClickListener;

    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the adapter position set in onBindViewHolder; the cast unboxes that
            // Integer.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    /**
     * Rebinding every row is what shows or hides the checkboxes.
     */
    public void setMode(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    //全选
    public void selectAll() {
        for (CompleteInfo info : mData) {
            info.setSelect(true);
        }
        notifyDataSetChanged();
    }

    //判断是否有选中项
    public boolean isSelect() {
        for (CompleteInfo info : mData) {
            if (info.isSelect()) {
                return true;
            }
        }
        return false;
    }

    //获取数据源大小
    public int getDataSize() {
        return mData.size();
    }

    /**
     * Flips each flag. Example: selected rows A and C among A, B, C become only B.
     */
    public void invertSelection() {
        for (CompleteInfo info : mData) {
            if (info.isSelect()) {
                info.setSelect(false);
            } else {
                info.setSelect(true);
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (CompleteInfo info : mData) {
            if (info.isSelect()) {
                info.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns an empty list when nothing is selected.
     */
    public List<Integer> getTaskId() {
        List<Integer> list = new ArrayList<>();
        for (CompleteInfo infos : mData) {
            if (infos.isSelect()) {
                list.add(infos.getAddTaskId());
            }
        }
        return list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).setData(position);

        // Read back by onClick to report which position was tapped.
        holder.itemView.setTag(position);
        if (isShow) {
            ((ViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).checkBox.setVisibility(View.GONE);
        }
        // The listener is replaced before setChecked. The setChecked call then only writes this
        // row's own value back, instead of firing a recycled holder's old listener against its
        // previous position.
        if (isShow) {
            ((ViewHolder) holder).checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                    // The position is captured at bind time, so the flag goes to the item this
                    // holder was last bound to.
                    mData.get(position).setSelect(b);
            });
             ((ViewHolder)holder).checkBox.setChecked(mData.get(position).isSelect());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, timeTv, sizeTv;
        CheckBox checkBox;
        RelativeLayout re;
        View bv;

        public ViewHolder(View view) {
            super(view);
            re = view.findViewById(R.id.item_download_complete_re);
            nameTv = view.findViewById(R.id.item_download_complete_name_tv);
            timeTv = view.findViewById(R.id.item_download_complete_time_tv);
            sizeTv = view.findViewById(R.id.item_download_complete_size_tv);
            checkBox = view.findViewById(R.id.download_complete_box);
            bv = view.findViewById(R.id.item_download_detail_v);
        }

        public void setData(int position) {
            CompleteInfo completeInfo = mData.get(position);
            nameTv.setText(completeInfo.getFileName());
            // Strips the three listed year strings from the end time; any other year stays in the
            // text.
            timeTv.setText(completeInfo.getEndTime().replace("2020年", "").replace("2021年", "").replace("2022年", ""));
            sizeTv.setText("大小：" + completeInfo.getFileSize());
            setListen(completeInfo);
        }

        public void setListen(CompleteInfo completeInfo) {
            re.setOnClickListener(v -> {
                // Checkbox visibility serves as the selection-mode signal, so in that mode a tap
                // toggles the checkbox and with it the item's flag.
                if (checkBox.getVisibility() == View.VISIBLE) {
                    if (checkBox.isChecked()) {
                        //如果本身是选中状态，在取消
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                } else {
                    // Records a Baidu Mobile Stats event for the tap.
                    StatService.onEvent(context,"click_complete","无",1);

                    Intent intent = new Intent(context, DlDetailAct.class);
                    // Writes the "complete" marker to preferences before the detail screen starts.
                    SPUtils.putData("open_detail_type_125", "complete");

                    Bundle bundle = new Bundle();
                    // Looks up the record by addTaskId with state 2 and passes it as a
                    // Serializable inside the "b_data" bundle.
                    bundle.putSerializable("mAddTaskInfo", DlTaskHelper.getInstance().getDownloadInfoByIdAndState(completeInfo.getAddTaskId(), 2));
                    intent.putExtra("b_data", bundle);
                    intent.putExtra("isShowDeleteBtn","noShow");
                    intent.putExtra("complete_id", completeInfo.getId());

                    context.startActivity(intent);
                }
            });
        }

        /**
         * Leaves the row clickable only outside selection mode.
         */
        public void loseFocus() {
            if (isShow == false) {
                re.setEnabled(true);
            } else {
                re.setEnabled(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Uses the same list as the bulk helpers, so it reflects reload immediately.
        return mData.size();
    }

}
