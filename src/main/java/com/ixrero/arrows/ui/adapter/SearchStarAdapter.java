/*
 * Shows saved website bookmarks as RecyclerView items, each with a short badge made from the name,
 * the name itself and a delete icon. The constructor and reload both append a sentinel entry whose
 * URL is '编辑' (edit), so the list ends with it after either call. Tapping the sentinel flips the
 * shared bShowDelete flag and the sentinel's label between '编辑' and '完成' (done), and the following
 * rebind shows or hides the delete icons on the other items. Tapping a normal item opens its URL
 * in the browser only while delete mode is off; its delete icon asks for confirmation before
 * removing the bookmark from the database and the list.
 */
package com.ixrero.arrows.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.db.DBBrowserStarHelper;
import com.ixrero.arrows.model.BrowserStarInfo;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SearchStarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflate;

    private List<BrowserStarInfo> mData;
    private Context context;
    /**
     * Edit-mode flag shared by all holders; only taps on the sentinel set or clear it, and setData
     * reads it to decide whether each delete icon is visible.
     */
    private boolean bShowDelete;

    /**
     * The passed list is changed directly: the sentinel is added to it, so the caller's list grows
     * by one entry.
     */
    public SearchStarAdapter(List<BrowserStarInfo> mData, Context context) {
        this.mData = mData;
        this.context = context;

        BrowserStarInfo browserStarInfo = new BrowserStarInfo();
        browserStarInfo.setWebsiteUrl("编辑");
        browserStarInfo.setWebsiteName("编辑");
        mData.add(browserStarInfo);

        mInflate = LayoutInflater.from(context);
    }

    /**
     * Refills the held list in place and appends a new sentinel last, matching what the
     * constructor does, so the edit entry stays at the end after every reload.
     */
    public void reload(List<BrowserStarInfo> mData) {
        this.mData.clear();
        this.mData.addAll(mData);

        BrowserStarInfo browserStarInfo = new BrowserStarInfo();
        browserStarInfo.setWebsiteUrl("编辑");
        browserStarInfo.setWebsiteName("编辑");
        this.mData.add(browserStarInfo);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_search, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /** 外层。 */
        LinearLayout linearLayout;
        /** 首字母 */
        TextView imgTv;
        /** 名字 */
        TextView nameTv;
        /** 删除 */
        ImageView deleteIv;

        public ViewHolder(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.item_new_search_lin);
            imgTv = view.findViewById(R.id.item_new_search_img_tv);
            nameTv = view.findViewById(R.id.item_new_search_name_tv);
            deleteIv = view.findViewById(R.id.item_new_search_delete_iv);
        }

        public void setData(int position) {
            BrowserStarInfo starInfo = mData.get(position);
            String website_name = starInfo.getWebsiteName();

            nameTv.setText(website_name);
            try {
                // Names that are exactly 'bt' or 'BT' are shown whole; otherwise every 'BT' and
                // 'bt' is stripped and the first two characters are kept, e.g. 'MagnetBT' becomes
                // 'Magnet' and then 'Ma'.
                if (website_name.equals("bt") || website_name.equals("BT")) {
                    imgTv.setText(website_name);
                } else {
                    if (StringUtils.isBlank(website_name)) {
                        imgTv.setText("未知");
                    } else {
                        website_name = website_name.replace("BT", "");
                        website_name = website_name.replace("bt", "");
                        // A name left with one character after stripping, such as 'xBT', makes
                        // substring throw and the catch shows '未知' (unknown); a null name reaches
                        // the same catch through the equals call.
                        website_name = website_name.substring(0, 2);
                        imgTv.setText(website_name);
                    }
                }
            } catch (Exception e) {
                imgTv.setText("未知");
            }

            // Reset to GONE first because views are recycled; the sentinel never shows the icon,
            // even in edit mode, since its URL is '编辑'.
            deleteIv.setVisibility(View.GONE);
            if (bShowDelete && !starInfo.getWebsiteUrl().equals("编辑")) {
                deleteIv.setVisibility(View.VISIBLE);
            }

            // White and the blue badge are restored first so a recycled view that held the
            // sentinel doesn't keep its grey text or its background.
            imgTv.setTextColor(Color.parseColor("#ffffff"));
            imgTv.setBackground(context.getResources().getDrawable(R.drawable.dl_dot_blue));
            if (starInfo.getWebsiteUrl().equals("编辑")) {
                imgTv.setBackground(context.getResources().getDrawable(R.drawable.bg_delete_hba));
                imgTv.setTextColor(Color.parseColor("#999999"));
            }

            setListen(starInfo);
        }

        public void setListen(BrowserStarInfo starInfo) {
            // The confirmation dialog's callback removes the bookmark by object and id; any
            // exception while building the dialog is caught and dropped.
            deleteIv.setOnClickListener(v -> {
                try {
                    DialogUtils.getCommonDialog(context, true, false, "确认删除？", "确定", "取消", () -> {
                        DBBrowserStarHelper.getInstance().delete(starInfo.getId());
                        mData.remove(starInfo);
                        notifyDataSetChanged();
                    });
                } catch (Exception e) {
                }
            });

            linearLayout.setOnClickListener(v -> {
                // The sentinel is recognised by name and URL together: its URL stays '编辑' while
                // its name flips between '编辑' and '完成', and the label is also set on the tapped
                // view directly before the full rebind.
                if (starInfo.getWebsiteName().equals("编辑") && starInfo.getWebsiteUrl().equals("编辑")) {
                    bShowDelete = true;
                    imgTv.setText("完成");
                    starInfo.setWebsiteName("完成");
                    notifyDataSetChanged();
                } else if (starInfo.getWebsiteName().equals("完成") && starInfo.getWebsiteUrl().equals("编辑")) {
                    bShowDelete = false;
                    imgTv.setText("编辑");
                    starInfo.setWebsiteName("编辑");
                    notifyDataSetChanged();
                } else if (deleteIv.getVisibility() == View.GONE) {
                    Map<String, String> attributes = new HashMap<String, String>();
                    attributes.put("type", "收藏");
                    StatService.onEvent(context, "open_new_search_s", "无", 1, attributes);
                    BrowserAct.startBrowser(context, starInfo.getWebsiteUrl());
                }
            });
        }
    }
}
