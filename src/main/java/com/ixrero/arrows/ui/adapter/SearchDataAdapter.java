/*
 * Shows navigation sites from NewWebSite items, each with its name and a short text badge, and
 * opens the site's URL in BrowserAct on tap. reload replaces the held list's contents in place and
 * redraws. Each bind reports a StatService event, and each tap reports another carrying the site
 * name.
 */
package com.ixrero.arrows.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.model.NewWebSite;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NewWebSite> mData;
    private LayoutInflater mInflate;
    private Context context;

    public SearchDataAdapter(List<NewWebSite> mData, Context context) {
        this.mData = mData;
        this.context = context;
        this.mInflate = LayoutInflater.from(context);
    }

    public void reload(List<NewWebSite> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_search, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;
        TextView nameTv, imgTv;

        public ViewHolder(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.item_new_search_lin);
            imgTv = view.findViewById(R.id.item_new_search_img_tv);
            nameTv = view.findViewById(R.id.item_new_search_name_tv);
        }

        public void setData(int position) {
            NewWebSite newWebSite = mData.get(position);
            String name = newWebSite.getWebsite_name();
            // A null name shows as empty text, so a recycled tile keeps nothing of the previous
            // site.
            if (name == null) name = "";
            nameTv.setText(name);
            // Both "BT" and "bt" are removed everywhere before the badge is cut, so "btFoo" gives
            // the badge "Fo" while the label keeps "btFoo"; a one-character name gives a
            // one-character badge and an empty name an empty one.
            name = name.replace("BT", "").replace("bt", "");
            // icon text: at most the first two characters
            name = name.substring(0, Math.min(2, name.length()));
            imgTv.setText(name);
            setListen(newWebSite);
        }

        /**
         * The "open_new_search_s" event is sent each time a row is bound, not when it is tapped,
         * so scrolling a row back into view sends it again.
         */
        public void setListen(NewWebSite newWebSite) {
            Map<String, String> data = new HashMap<>();
            data.put("type", "网址导航");
            StatService.onEvent(context, "open_new_search_s", "无", 1, data);

            // The tap event is tagged with the raw site name, which can be null, unlike the text
            // shown on the row.
            linearLayout.setOnClickListener(v -> {
                Map<String, String> map = new HashMap<>();
                map.put("type", newWebSite.getWebsite_name());
                StatService.onEvent(context, "search_navigation_15", "无", 1, map);
                BrowserAct.startBrowser(context, newWebSite.getUrl());
            });
        }
    }
}
