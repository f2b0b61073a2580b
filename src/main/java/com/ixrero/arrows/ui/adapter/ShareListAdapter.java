/*
 * Lists shared links in one of two row styles, fixed by the type passed to the constructor. With
 * 1, each row shows who shared the link (name or id) and the URL; with any other value, each row
 * shows the URL and its creation time. setData replaces the whole list. Each holder keeps the bean
 * it last bound, so its open and delete clicks act on the row currently shown. Open launches
 * BrowserAct with the web URL and an empty string. Delete is handed to the registered listener,
 * and the adapter itself removes nothing.
 */
package com.ixrero.arrows.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.model.ShareListResult;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;

import org.apache.commons.lang3.time.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the bean of the tapped row. Taking it out of the list is left to the listener, for
     * example by calling setData with the new list.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(ShareListResult.DataBean data);
    }

    public List<ShareListResult.DataBean> dataList = new ArrayList<>();
    /**
     * 1 selects UserShareHolder; any other value selects LinkShareHolder. getItemViewType is not
     * overridden, so every row uses the same layout.
     */
    public int type;
    public OnDeleteClickListener onDeleteListener;

    public ShareListAdapter(int type) {
        this.type = type;
    }

    public void setOnDeleteListener(OnDeleteClickListener onClickDelete) {
        onDeleteListener = onClickDelete;
    }

    /**
     * Clears, then copies, so the adapter never holds the caller's list. Passing dataList itself
     * would empty it before the copy, and a null list throws in addAll.
     */
    public void setData(List<ShareListResult.DataBean> mData) {
        dataList.clear();
        dataList.addAll(mData);
        this.notifyDataSetChanged();
    }

    /**
     * Picks the layout from the adapter's type alone; viewType is not consulted.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (type == 1) { // 用户分享界面
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_layout, parent, false);
            return new UserShareHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_link, parent, false);
            return new LinkShareHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ShareListResult.DataBean dataBean = dataList.get(position);
        if (viewHolder instanceof UserShareHolder) {
            UserShareHolder holder = (UserShareHolder) viewHolder;
            holder.data = dataBean;
            // An empty username falls back to the numeric user id. Either value is HTML-encoded
            // before it is wrapped in the font tag, so "a<b" is shown literally as "a<b" instead
            // of being parsed as markup.
            if (TextUtils.isEmpty(dataBean.getUsername())) {
                String text = "<font color='#3B8BEE'>" + TextUtils.htmlEncode(String.valueOf(dataBean.getUserId())) + "</font>分享了一个链接";
                holder.usernameView.setText(Html.fromHtml(text));
            } else {
                String text = "<font color='#3B8BEE'>" + TextUtils.htmlEncode(dataBean.getUsername()) + "</font>分享了一个链接";
                holder.usernameView.setText(Html.fromHtml(text));
            }
            holder.urlView.setText(dataBean.getWebUrl());
        } else if (viewHolder instanceof LinkShareHolder) {
            LinkShareHolder holder = (LinkShareHolder) viewHolder;
            holder.data = dataBean;
            holder.urlView.setText(dataBean.getWebUrl());
            // createtime is read as epoch milliseconds and formatted in the device's default time
            // zone.
            String timeStr = DateFormatUtils.format(Long.valueOf(dataBean.getCreatetime()), "yyyy-MM-dd HH:mm:ss");
            holder.timeView.setText(timeStr);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Click listeners are attached once at creation. data is reassigned on every bind, so a
     * recycled holder acts on its new row.
     */
    class LinkShareHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView urlView;
        public TextView timeView;
        public Button openButton;
        public TextView deleteView;
        public ShareListResult.DataBean data;

        public LinkShareHolder(@NonNull View itemView) {
            super(itemView);
            urlView = itemView.findViewById(R.id.url_text);
            timeView = itemView.findViewById(R.id.time_text);
            openButton = itemView.findViewById(R.id.open_button);
            deleteView = itemView.findViewById(R.id.delete_text);
            openButton.setOnClickListener(this);
            deleteView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Delete is ignored when no listener is set. Open passes the bound URL to BrowserAct
            // with an empty third argument.
            switch (view.getId()) {
                case R.id.delete_text:
                    if (onDeleteListener != null) {
                        onDeleteListener.onDeleteClick(data);
                    }
                    break;
                case R.id.open_button:
                    BrowserAct.startBrowser(view.getContext(), data.getWebUrl(), "");
                    break;
            }
        }
    }

    /**
     * Same behaviour as LinkShareHolder, but for the user-share layout; its clicks dispatch
     * through an if-else on the view id.
     */
    class UserShareHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView usernameView;
        public TextView urlView;
        public Button openButton;
        public TextView deleteView;
        public ShareListResult.DataBean data;

        public UserShareHolder(@NonNull View itemView) {
            super(itemView);
            usernameView = itemView.findViewById(R.id.nickname_text);
            urlView = itemView.findViewById(R.id.url_text);
            openButton = itemView.findViewById(R.id.open_button);
            deleteView = itemView.findViewById(R.id.delete_text);
            deleteView.setOnClickListener(this);
            openButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.delete_text) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDeleteClick(data);
                }

            } else if (id == R.id.open_button) {
                BrowserAct.startBrowser(view.getContext(), data.getWebUrl(), "");
            }
        }
    }
}
