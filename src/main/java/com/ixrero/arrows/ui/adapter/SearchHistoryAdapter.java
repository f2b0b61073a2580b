/*
 * Lists recent history entries under the search box, each as its name followed by a shortened URL.
 * An entry with an empty URL is shown with an icon and, when tapped, opens HistoryAct instead of a
 * page; the others open their URL in BrowserAct. reload refills the held list in place. A binding
 * error is printed and leaves the row as it was.
 */
package com.ixrero.arrows.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.model.BrowserStarInfo;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;
import com.ixrero.arrows.ui.act.sideslip.HistoryAct;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BrowserStarInfo> mData;
    private LayoutInflater mInflate;
    private Context context;

    public SearchHistoryAdapter(List<BrowserStarInfo> mData, Context context) {
        this.mData = mData;
        this.context = context;
        this.mInflate = LayoutInflater.from(context);
    }

    public void reload(List<BrowserStarInfo> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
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

        ImageView imageView;
        TextView nameTv;
        LinearLayout mLin;

        public ViewHolder(View view) {
            super(view);
            mLin = view.findViewById(R.id.item_new_search_history_lin);
            nameTv = view.findViewById(R.id.item_new_search_history_tv);
            imageView = view.findViewById(R.id.item_new_search_history_iv);
        }

        public void setData(int position) {
            try {
                String url = mData.get(position).getWebsiteUrl();
                // Visibility is set both ways because rows are recycled; the empty-URL entry shows
                // the icon and every other row hides it.
                if (url.equals("")) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                url = url.replace("https://", "");
                url = url.replace("http://", "");
                if (url.startsWith("www.")) url = url.substring("www.".length());
                else if (url.startsWith("m.")) url = url.substring("m.".length());
                else if (url.startsWith("cn.")) url = url.substring("cn.".length());
                else if (url.startsWith("wap.")) url = url.substring("wap.".length());
                String name = mData.get(position).getWebsiteName() + " " + url;
                // Text longer than 20 characters keeps its first 18 plus "..": name "News" with
                // that URL gives "News example.com/page", 21 characters, shown as "News
                // example.com/p..". A null name shows as "null".
                if (name.length() > 20) name = name.substring(0, 18) + "..";
                nameTv.setText(name);
                // The listener gets the stored URL, not the shortened text, so a tap opens the
                // full address.
                setListen(mData.get(position).getWebsiteUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setListen(String url) {
            mLin.setOnClickListener(v -> {
                if (url.equals(""))
                    context.startActivity(new Intent(context, HistoryAct.class));
                else BrowserAct.startBrowser(context, url);
            });
        }
    }
}
