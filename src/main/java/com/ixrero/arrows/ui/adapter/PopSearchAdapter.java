/*
 * Offers search suggestions for the text typed into an EditText: each row pairs that text with a
 * suffix, and a row that opens the text as an address is added only when the text contains a dot.
 * getItemCount and setData share positions 0 to 4, so the fifth row exists exactly for text with a
 * dot. A row click hides the keyboard, clears the EditText, logs a StatService event, saves the
 * query through DBSearchRecordHelper and starts BrowserAct, then calls the optional callback with
 * an empty string. reload swaps in new text and redraws every row.
 */
package com.ixrero.arrows.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.CommonUtils;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DBSearchRecordHelper;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;

import java.util.HashMap;
import java.util.Map;

public class PopSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The typed text, not a list; every row shows it, and a click reads the value held at click
     * time.
     */
    private String mData;
    private LayoutInflater mInflate;
    private Context context;
    private EditText editText;
    /**
     * Set only by the four-argument constructor; with the three-argument one it stays null and the
     * click skips the callback.
     */
    private NetWorkHelper.INetCallBack onCall;

    public PopSearchAdapter(String mData, Context context, EditText editText) {
        this.mData = mData;
        this.context = context;
        this.mInflate = LayoutInflater.from(context);
        this.editText = editText;
    }

    public PopSearchAdapter(String mData, Context context, EditText editText, NetWorkHelper.INetCallBack onCall) {
        this.mData = mData;
        this.context = context;
        this.onCall = onCall;
        this.mInflate = LayoutInflater.from(context);
        this.editText = editText;
    }

    public void reload(String url) {
        this.mData = url;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_search_info, parent, false);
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
        // "abc" gives rows 0 to 3; "abc.com" gives 5 rows, adding the direct-open row at position
        // 4.
        return mData.contains(".") ?  5 : 4;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tv1, tv2;
        LinearLayout lin;
        View bgView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_pop_search_iv);
            tv1 = view.findViewById(R.id.item_pop_search_tv1);
            tv2 = view.findViewById(R.id.item_pop_search_tv2);
            lin = view.findViewById(R.id.item_pop_search_lin);
            bgView = view.findViewById(R.id.item_pop_search_bg);
        }

        public void setData(int position) {
            // Text of 16 characters or more is cut to its first 15 plus "...", so a 20-character
            // query shows 15 characters and the dots; 15 characters or fewer show whole.
            if (mData.length() >= 16) {
                tv1.setText(mData.substring(0, 15) + "...");
            } else {
                tv1.setText(mData);
            }
            // Icon and background are reset on every bind because a recycled row may last have
            // been the position-4 row, which changes both.
            bgView.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.ic_search);
            switch (position) {
                case 0:
                    tv2.setText("magnet");
                    break;
                case 1:
                    tv2.setText("磁力");
                    break;
                case 2:
                    tv2.setText("ftp");
                    break;
                case 3:
                    tv2.setText("bt");
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.jindu_right_hkd);
                    bgView.setVisibility(View.VISIBLE);
                    tv2.setText("直接打开网址");
                    break;
            }
        }

        public void setListen(int position) {
            lin.setOnClickListener(v -> {
                try {
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Any failure here, such as a context that is not an Activity or no focused
                    // view, is ignored so the search still runs.
                    imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception ignored){}
                editText.setText("");
                Map<String, String> data = new HashMap<>();
                data.put("type", "搜索提示");
                StatService.onEvent(context, "open_new_search_s", "无", 1, data);
                // The suffix is read from the row's label at click time; "magnet" is widened, so
                // "ubuntu" on row 0 becomes "ubuntu magnet xt urn btih".
                String endS = tv2.getText().toString();
                if (endS.equals("magnet")) endS = "magnet xt urn btih";
                String endStr = mData + " " + endS;

                // The direct-open row stores the bare text and loads it through
                // converKeywordLoadOrSearch; the other rows store the suffixed query and send it
                // to the search-engine URL from SPUtils, with the bare text as an extra argument.
                if (position == 4) {
                    DBSearchRecordHelper.getInstance().insert(mData);
                    BrowserAct.startBrowser(context, CommonUtils.converKeywordLoadOrSearch(mData));
                } else {
                    DBSearchRecordHelper.getInstance().insert(endStr);
                    BrowserAct.startBrowser(context, SPUtils.getSearchEngineUrl(endStr), mData);
                }
                if (onCall != null)
                    try {
                        onCall.onResponse("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            });
        }
    }
}
