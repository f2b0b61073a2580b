/*
 * Shows saved search records as a RecyclerView list in which each row has the record text and a
 * delete icon. The adapter keeps the caller's list object itself, not a copy, so reload refills
 * that same list and row deletions remove from it. Tapping a row's text logs an analytics event
 * and opens the browser on a search-engine URL built from the full record. Tapping the delete icon
 * removes the record from the database, then from the list, and rebinds everything.
 */
package com.ixrero.arrows.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DBSearchRecordHelper;
import com.ixrero.arrows.model.SearchRecordInfo;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflate;

    private List<SearchRecordInfo> mData;
    private Context context;

    public SearchRecordAdapter(List<SearchRecordInfo> mData, Context context) {
        this.mData = mData;
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents in place: the list held since construction is cleared and then
     * refilled, so any caller sharing that list sees the change. Passing that same list empties
     * it, because clear runs before addAll copies from it.
     */
    public void reload(List<SearchRecordInfo> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_record, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Binding is handed to the holder, which reads the record at this position and sets both
        // listeners again on every bind, since a recycled view would otherwise keep the listeners
        // of its previous row.
        viewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /** 名字 */
        TextView nameTv;
        /** 删除 */
        ImageView deleteIv;


        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.item_search_record_tv);
            deleteIv = view.findViewById(R.id.item_search_record_iv);
        }

        public void setData(int position) {
            SearchRecordInfo searchRecordInfo = mData.get(position);
            // Only the shown text is shortened, e.g. 'ubuntu magnet xt urn btih' displays as
            // 'ubuntu magnet'; the click handler still searches with the full stored string.
            nameTv.setText(searchRecordInfo.getRecord_str().replace(" magnet xt urn btih", " magnet"));

            setListen(searchRecordInfo);
        }

        /**
         * Both listeners capture the record object rather than the position, so a delete removes
         * the right entry by equality even after earlier rows have shifted.
         */
        public void setListen(SearchRecordInfo record) {
            deleteIv.setOnClickListener(v -> {
                // The database row is deleted by id before the in-memory entry is removed;
                // notifyDataSetChanged then rebinds every row rather than animating one removal.
                DBSearchRecordHelper.getInstance().delete(record.getId());
                mData.remove(record);
                notifyDataSetChanged();
            });

            nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> attributes = new HashMap<String, String>();
                    attributes.put("type", "历史纪录");
                    StatService.onEvent(context, "open_new_search_s", "无", 1, attributes);

                    BrowserAct.startBrowser(context,
                            SPUtils.getSearchEngineUrl(record.getRecord_str()));
                }
            });
        }
    }
}
