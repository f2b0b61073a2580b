/*
 * Search screen. Each onResume, once views are bound, calls setData: it splits a cached config
 * string into site-list JSON and comma-separated popular terms, and reloads favorites and search
 * history from local databases into their lists. showSearchHintPop fills a suggestions list. The
 * back icon and back key leave that suggestion mode and restore the default block. The search
 * button and Enter key each log a statistics event, open BrowserAct on a Baidu mobile search URL
 * built from the field text, then clear the field. popAdapter and recordAdapter are created once
 * and then reloaded.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.google.gson.reflect.TypeToken;
import com.ixrero.arrows.R;
import com.ixrero.arrows.model.BrowserStarInfo;
import com.ixrero.arrows.model.NewWebSite;
import com.ixrero.arrows.model.SearchRecordInfo;
import com.ixrero.arrows.ui.adapter.PopSearchAdapter;
import com.ixrero.arrows.ui.adapter.SearchDataAdapter;
import com.ixrero.arrows.ui.adapter.SearchEveryoneAdapter;
import com.ixrero.arrows.ui.adapter.SearchRecordAdapter;
import com.ixrero.arrows.ui.adapter.SearchStarAdapter;
import com.ixrero.arrows.ui.base.BaseActivity;

import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.StatusBarUtil;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.db.DBBrowserStarHelper;
import com.ixrero.arrows.db.DBSearchRecordHelper;

import org.apache.commons.lang3.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAct extends BaseActivity {

    @BindView(R.id.edit)
    public EditText mEdit;
    @BindView(R.id.search_rv)
    public RecyclerView mSearchRv;
    @BindView(R.id.everyone_rv)
    public RecyclerView mEveryoneRv;
    @BindView(R.id.star_rv)
    public RecyclerView mStarRv;
    @BindView(R.id.search_hint_rv)
    public RecyclerView mSearchHintRv;
    @BindView(R.id.b_lin)
    public LinearLayout mBLin;
    @BindView(R.id.search_tv)
    public TextView mSearchTv;
    @BindView(R.id.delete_iv)
    public ImageView mDeleteIv;
    @BindView(R.id.search_iv)
    public ImageView mSearchIv;
    @BindView(R.id.record_rv)
    public RecyclerView mRecordRv;
    @BindView(R.id.clear_record_tv)
    public TextView mClearRecordTv;
    @BindView(R.id.record_hint_tv)
    public TextView mRecordHintTv;
    @BindView(R.id.star_hint_tv)
    public TextView mStarHintTv;
    @BindView(R.id.back_iv)
    public ImageView mBackIv;
    public PopSearchAdapter popAdapter;
    public SearchRecordAdapter recordAdapter;

    /**
     * Watcher created with this activity and attached to mEdit in initListen.
     */
    public TextWatcher textWatcher = new SearchTextWatcher(this);
    public static Activity mContext;

    @Override
    public int getLayoutId() {
        return R.layout.act_search;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Hides the soft keyboard at setup; any failure is caught so setup continues to the
            // status-bar call.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEdit.getWindowToken(),0);
        } catch (Exception e){
            e.getStackTrace();
        }
        StatusBarUtil.setStatusBarMode(SearchAct.this, true);
    }

    /**
     * Reads the config under "search_data_new_list". If it is missing or empty, a toast is shown
     * and nothing loads, including favorites and history. Splitting with limit -1 keeps empty
     * trailing parts. For example, "[...]%%%a,b" gives ["[...]", "a,b"]. A string without "%%%"
     * gives one part, so the popular terms receive "".
     */
    public void setData(){
        String data = SPUtils.getData("search_data_new_list", null);
        if (StringUtils.isEmpty(data)) {
            ToastUtil.show(this, "搜索功能暂时不可用");
            return;
        }
        String[] dataStr = data.split("%%%", -1);
        loadSearchData(dataStr[0]);
        // Passing "" makes loadEveryoneData build a one-item list holding "", unless isSearchState
        // replaces the list.
        loadEveryoneData(dataStr.length > 1 ? dataStr[1] : "");
        loadStarData();
        loadRecordData();

    }

    @Override
    public void initView() {
    }

    @Override
    public void initListen() {

        // Acts only while the suggestions list is visible. It restores the default block and
        // search icon, and drops popAdapter so the next showSearchHintPop builds a fresh one.
        mBackIv.setOnClickListener(v -> {
            if (mSearchHintRv.getVisibility() == View.VISIBLE) {
                mBLin.setVisibility(View.VISIBLE);
                mDeleteIv.setVisibility(View.GONE);
                mSearchIv.setVisibility(View.VISIBLE);
                mSearchHintRv.setVisibility(View.GONE);
                popAdapter = null;
                mEdit.setText("");
            }
        });

        mEdit.addTextChangedListener(textWatcher);

        // Empty text does nothing. getCurrentFocus() returns null when no view has focus, so
        // hiding the keyboard is wrapped and any exception is ignored.
        mSearchTv.setOnClickListener(v -> {
            String text = mEdit.getText().toString();
            if (StringUtils.isEmpty(text)) return;
            try {
                InputMethodManager imm  = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ignored){}

            Map<String,String> param = new HashMap<String,String>();
            param.put("type","搜索按钮");
            // Logs event "open_new_search_s" with type "搜索按钮", the same as the Enter key.
            StatService.onEvent(SearchAct.this, "open_new_search_s", "无", 1,param);

            // The button sends the typed text (URL-encoded) as the query word, without the extra
            // terms the Enter key adds.
            BrowserAct.startBrowser(SearchAct.this, "https://m.baidu.com/s?from=2001a&bd_page_type=1&word=" + Uri.encode(mEdit.getText().toString()), "百度");
            mEdit.setText("");
        });

        // Fires only on key-up, so one Enter press gives one search. Uri.encode turns the spaces
        // into %20; for example, "abc" becomes word=abc%20magnet%20xt%20urn%20btih.
        mEdit.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                String text = mEdit.getText().toString();
                if (StringUtils.isEmpty(text)) return false;
                try {
                    InputMethodManager imm  = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception ignored){}

                Map<String,String> param = new HashMap<String,String>();
                param.put("type","搜索按钮");
                StatService.onEvent(SearchAct.this, "open_new_search_s", "无", 1,param);

                BrowserAct.startBrowser(SearchAct.this, "https://m.baidu.com/s?from=2001a&bd_page_type=1&word=" + Uri.encode(mEdit.getText().toString() + " magnet xt urn btih"), "百度");
                mEdit.setText("");
            }
            // Always returns false, so the EditText still gets every key event, including Enter.
            return false;
        });

        mDeleteIv.setOnClickListener(v -> {
            try {
                InputMethodManager imm  = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ignored){}
            mEdit.setText("");
        });

        // Opens a confirmation dialog. Confirming hides the clear link, shows the empty-history
        // hint, deletes every stored record and empties the list through recordAdapter. Any
        // exception while building the dialog is swallowed.
        mClearRecordTv.setOnClickListener(v -> {
            try {
                DialogUtils.getCommonDialog(SearchAct.this,
                        true,
                        false,
                        "确认删除？",
                        "确定",
                        "取消",
                        () -> {
                            mClearRecordTv.setVisibility(View.GONE);
                            mRecordHintTv.setVisibility(View.VISIBLE);
                            DBSearchRecordHelper.getInstance().deleteAll();
                            recordAdapter.reload(new ArrayList<>());
                        });
            } catch (Exception e) {
                //ignore
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, before onResume reloads the data.
        BrowserAct.showBrow(this);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // mBLin is non-null only once views are bound. Reloading on each resume lets favorites and
        // history changed elsewhere appear when the user returns.
        if (mBLin != null) {
            setData();
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // mBLin is hidden in suggestion mode, so back first returns to the default block. A second
        // back leaves the screen.
        if (mBLin.getVisibility() == View.GONE) {
            mEdit.setText("");
            mBLin.setVisibility(View.VISIBLE);
            mDeleteIv.setVisibility(View.GONE);
            mSearchIv.setVisibility(View.VISIBLE);
            mSearchHintRv.setVisibility(View.GONE);
            popAdapter = null;
        } else {
            super.onBackPressed();
        }

    }

    /**
     * 载入网站
     */
    public final void loadSearchData(String data) {
        // Parses the JSON into a list of NewWebSite. A parse or adapter error is caught, and the
        // site list keeps whatever it showed before.
        try {
            Type type = new TypeToken<List<NewWebSite>>() {
            }.getType();
            List<NewWebSite> siteInfo = DataParseTools.gson.fromJson(data, type);

            SearchDataAdapter dataAdapter = new SearchDataAdapter(siteInfo, this);
            LinearLayoutManager searchManager = new LinearLayoutManager(SearchAct.this);
            searchManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mSearchRv.setLayoutManager(searchManager);
            mSearchRv.setAdapter(dataAdapter);
        } catch (Exception ignored){}
    }

    /**
     * 大家都在搜;
     */
    public final void loadEveryoneData(String data) {
        // Splits on commas; for example, "a,b" gives two terms. Java's split drops trailing empty
        // parts, so "a,b," also gives two.
        String[] strings = data.split(",");
        List<String> strList = new ArrayList<>();
        for (String str : strings) strList.add(str);
        // When SPUtils.isSearchState() is true, the configured terms are dropped and three fixed
        // entries are shown instead.
        if (SPUtils.isSearchState()){
            strList.clear();
            strList.add("热门资源");
            strList.add("豆瓣影评");
            strList.add("实时资讯");
        }
        SearchEveryoneAdapter everyoneAdapter = new SearchEveryoneAdapter(strList,this);
        LinearLayoutManager everyoneManager = new LinearLayoutManager(SearchAct.this);
        everyoneManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mEveryoneRv.setLayoutManager(everyoneManager);
        mEveryoneRv.setAdapter(everyoneAdapter);
    }

    /**
     * 最新收藏;
     */
    public final void loadStarData() {
        // Shows the hint and hides the list when there are no rows. An empty list is still handed
        // to a new adapter so mStarRv always has one.
        List<BrowserStarInfo> browserStarList = DBBrowserStarHelper.getInstance().getAllData();
        mStarHintTv.setVisibility(View.GONE);
        mStarRv.setVisibility(View.VISIBLE);
        if (null == browserStarList || browserStarList.isEmpty()) {
            mStarHintTv.setVisibility(View.VISIBLE);
            browserStarList = new ArrayList<>();
            mStarRv.setVisibility(View.GONE);
        }
        SearchStarAdapter dataAdapter = new SearchStarAdapter(browserStarList, this);
        LinearLayoutManager searchManager = new LinearLayoutManager(SearchAct.this);
        searchManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mStarRv.setLayoutManager(searchManager);
        mStarRv.setAdapter(dataAdapter);

    }

    /**
     * 最新记录;
     */
    public final void loadRecordData() {
        // Hides both first, so after the branch only one of them is visible: the hint when empty,
        // the clear link otherwise.
        mClearRecordTv.setVisibility(View.GONE);
        mRecordHintTv.setVisibility(View.GONE);
        List<SearchRecordInfo> recordList = DBSearchRecordHelper.getInstance().getAllData();
        if (null == recordList || recordList.isEmpty()) {
            mRecordHintTv.setVisibility(View.VISIBLE);
            recordList = new ArrayList<>();
        }else {
            mClearRecordTv.setVisibility(View.VISIBLE);
        }
        // Built once with its layout manager; later resumes and the clear action only call reload.
        if (null == recordAdapter){
            recordAdapter = new SearchRecordAdapter(recordList,this);
            LinearLayoutManager searchManager = new LinearLayoutManager(SearchAct.this);
            mRecordRv.setLayoutManager(searchManager);
            mRecordRv.setAdapter(recordAdapter);
        } else {
            recordAdapter.reload(recordList);
        }

    }

    /**
     * The first call builds the adapter with the text and mEdit and attaches a vertical layout;
     * later calls reload it. Back handling nulls popAdapter, so the next call rebuilds it.
     */
    public void showSearchHintPop(String text) {
        if (null == popAdapter) {
            popAdapter = new PopSearchAdapter(text, this, mEdit);
            mSearchHintRv.setLayoutManager(new LinearLayoutManager(this));
            mSearchHintRv.setAdapter(popAdapter);
        } else {
            popAdapter.reload(text);
        }
    }
}
