/*
 * Shows browsing-history entries from a list of BrowserStarInfo in a RecyclerView, one
 * item_history_act row each. Binding a row fills its name and URL, then installs three click
 * handlers: the row body opens the URL in BrowserAct, the add button stores the entry through
 * DBBrowserStarHelper and shows a dialog, and the delete button removes it through DBHistoryHelper
 * by id. After a delete the whole list is read back from DBHistoryHelper and pushed through
 * reload, so the shown rows follow the database rather than local edits.
 */
package com.ixrero.arrows.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.db.DBBrowserStarHelper;
import com.ixrero.arrows.db.DBHistoryHelper;
import com.ixrero.arrows.model.BrowserStarInfo;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;
import com.kongzue.dialog.v2.MessageDialog;

import java.util.List;

public class HistoryActAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list handed to the constructor; reload changes its contents in place instead of swapping
     * the reference, so the caller's list holds the same entries as the screen.
     */
    private List<BrowserStarInfo> mData;
    private LayoutInflater mInflate;
    private Context context;

    public HistoryActAdapter(List<BrowserStarInfo> mData, Context context) {
        this.mData = mData;
        this.context = context;
        this.mInflate = LayoutInflater.from(context);
    }

    /**
     * Empties the held list, copies every entry of the argument into it and redraws all rows; an
     * empty argument leaves the screen with no rows.
     */
    public void reload(List<BrowserStarInfo> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_act, parent, false);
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

        TextView nameTv;
        TextView urlTv;
        LinearLayout addLin, deleteLin, mDataLin;

        public ViewHolder(View view) {
            super(view);
            mDataLin = view.findViewById(R.id.item_h_add_d_data_lin);
            nameTv = view.findViewById(R.id.item_h_add_d_name_tv);
            urlTv = view.findViewById(R.id.item_h_add_d_url_tv);
            addLin = view.findViewById(R.id.item_h_add_d_add_lin);
            deleteLin = view.findViewById(R.id.item_h_add_d_delete_lin);
        }

        public void setData(int position) {
            // Any failure while binding is only printed. The recycled row then keeps the text it
            // last showed.
            try {
                BrowserStarInfo browserStarInfo = mData.get(position);
                String url = browserStarInfo.getWebsiteUrl();
                String name = browserStarInfo.getWebsiteName();
                // An empty or null name shows as "未知". Any other name gets "..." appended unless
                // it already ends with it, so "Home" becomes "Home...". The placeholder itself
                // never gets the suffix.
                if (name == null || name.equals("")) name = "未知";
                if (!name.endsWith("...") && !name.equals("未知")) name = name + "...";
                nameTv.setText(name);
                urlTv.setText(url);
                // Listeners are set again on every bind, so a recycled row acts on the entry it
                // shows now, not the one it showed before.
                setListen(browserStarInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setListen(BrowserStarInfo browserStarInfo) {
            // Opens the stored URL unchanged; only the name text on the row is altered for
            // display.
            mDataLin.setOnClickListener(v -> BrowserAct.startBrowser(context, browserStarInfo.getWebsiteUrl()));
            addLin.setOnClickListener(v -> {
                // The bookmark uses the same "未知" fallback for an empty or null name, but stores
                // the raw name without the "..." suffix.
                DBBrowserStarHelper.getInstance().insertStar(browserStarInfo.getWebsiteName() == null || browserStarInfo.getWebsiteName().equals("") ? "未知" : browserStarInfo.getWebsiteName(), browserStarInfo.getWebsiteUrl());
                MessageDialog.show(context, "提示", "添加到书签成功");
            });
            deleteLin.setOnClickListener(v -> {
                // The entry is removed by its id, then getAllData replaces the whole list, so row
                // positions are rebuilt from the database.
                DBHistoryHelper.getInstance().delete(browserStarInfo.getId());
                reload(DBHistoryHelper.getInstance().getAllData());
            });
        }
    }
}
