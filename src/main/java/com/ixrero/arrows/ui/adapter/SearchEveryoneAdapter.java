/*
 * Lists popular search words as text rows; tapping one records an analytics event and opens
 * BrowserAct on a search for that word.
 */
package com.ixrero.arrows.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大家都在搜：点击一个热词即用当前搜索引擎搜索
 */
public class SearchEveryoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> mData;
    /**
     * Used for both the analytics call and BrowserAct.startBrowser, rather than the row view's own
     * context.
     */
    private Context context;

    public SearchEveryoneAdapter(List<String> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_everyone, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // The word list must be non-null; an empty list shows no rows.
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.item_search_everyone_tv);
        }

        /**
         * The listener is rebuilt on each bind since rows are recycled; word is captured per bind,
         * so a tap always uses the row's current text.
         */
        public void setData(int position) {
            String word = mData.get(position);
            nameTv.setText(word);
            nameTv.setOnClickListener(v -> {
                // A fresh attribute map per tap carries the source label sent with the event.
                Map<String, String> attributes = new HashMap<>();
                attributes.put("type", "大家都在搜");
                StatService.onEvent(context, "open_new_search_s", "无", 1, attributes);
                // SPUtils turns the word into the search URL; the raw word is passed along as the
                // second argument.
                BrowserAct.startBrowser(context, SPUtils.getSearchEngineUrl(word), word);
            });
        }
    }
}
