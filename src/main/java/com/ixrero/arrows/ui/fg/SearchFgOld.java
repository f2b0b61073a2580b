/*
 * Drives a two-mode search screen: with an empty edit box a panel lists starred sites, recent
 * history, popular searches and stored search records, and typing makes the text watcher hide that
 * panel and show suggestions through showSearchHintPop. onResume calls setData, which rebuilds the
 * panel from the databases and a preference string, each adapterX method filling one list and
 * toggling its empty hint. The search button and Enter key hide the keyboard, log a statistics
 * event, open BrowserAct at the engine URL for the text, then clear the box, which returns to
 * panel mode. The back icon and onBackPressed also leave suggestion mode.
 */
package com.ixrero.arrows.ui.fg;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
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
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.StatusBarUtil;
import com.ixrero.arrows.db.DBBrowserStarHelper;
import com.ixrero.arrows.db.DBHistoryHelper;
import com.ixrero.arrows.db.DBSearchRecordHelper;
import com.ixrero.arrows.enums.NewFragmentEnum;
import com.ixrero.arrows.model.BrowserStarInfo;
import com.ixrero.arrows.model.SearchRecordInfo;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;
import com.ixrero.arrows.ui.adapter.PopSearchAdapter;
import com.ixrero.arrows.ui.adapter.SearchEveryoneAdapter;
import com.ixrero.arrows.ui.adapter.SearchHistoryAdapter;
import com.ixrero.arrows.ui.adapter.SearchRecordAdapter;
import com.ixrero.arrows.ui.adapter.SearchStarAdapter;
import com.ixrero.arrows.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SearchFgOld extends BaseFragment {

    /**
     * Query box; its text drives the mode switch in textWatcher and is the query sent by both
     * submit paths.
     */
    @BindView(R.id.ac_new_search_top_edit)
    EditText mEdit;
    @BindView(R.id.ac_new_search_rv)
    RecyclerView mSearchRv;
    @BindView(R.id.ac_new_search_hint_history_tv)
    TextView mHistoryNullTv;
    @BindView(R.id.ac_new_search_everyone_rv)
    RecyclerView mEveryoneRv;
    @BindView(R.id.ac_new_search_hint_rv)
    RecyclerView mSearchHintRv;
    /**
     * Container of the default panel; its visibility acts as the mode flag, GONE meaning
     * suggestion mode, which onBackPressed checks.
     */
    @BindView(R.id.ac_new_search_b_lin)
    LinearLayout mBLin;
    @BindView(R.id.ac_new_search_top_tv)
    TextView mSearchTv;
    @BindView(R.id.ac_new_search_delete_iv)
    ImageView mDeleteIv;
    @BindView(R.id.ac_new_search_record_rv)
    RecyclerView mRecordRv;
    @BindView(R.id.ac_new_search_clear_record_tv)
    TextView mClearRecordTv;
    @BindView(R.id.ac_new_search_hint_record_tv)
    TextView mRecordHintTv;
    @BindView(R.id.ac_new_search_back_top_iv)
    ImageView mBackIv;
    @BindView(R.id.ac_new_search_star_hint_tv)
    TextView mStarHintTv;
    @BindView(R.id.ac_new_search_star_rv)
    RecyclerView mStarRv;

    /**
     * Created once by adapterRecord and reloaded afterwards; the clear-records dialog also reloads
     * it with an empty list.
     */
    SearchRecordAdapter searchDataAdapter;
    SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Set to null whenever suggestion mode ends so the next typed character builds a fresh adapter
     * in showSearchHintPop.
     */
    PopSearchAdapter popSearchAdapter;

    @Override
    protected int getContentId() {
        return R.layout.ac_new_search;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initData(Bundle savedInstanceState) {
        // 设置状态栏黑色文字、图标
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListen() {
        // Acts only in suggestion mode: it restores the panel, drops the suggestion adapter and
        // clears the box, whose empty text the watcher also treats as a reset.
        mBackIv.setOnClickListener(view->{
            if (mSearchHintRv.getVisibility() == View.VISIBLE) {
                mBLin.setVisibility(View.VISIBLE);
                mDeleteIv.setVisibility(View.GONE);
                mSearchHintRv.setVisibility(View.GONE);
                popSearchAdapter = null;
                mEdit.setText("");
            }
        });
        mEdit.addTextChangedListener(textWatcher);// 给输入框添加监听事件
        // Ignores blank input such as "   ". Unlike the Enter path below, this path does not
        // insert the query into the search record table.
        mSearchTv.setOnClickListener(v -> {
            String s = mEdit.getText().toString();
            if (StringUtils.isBlank(s)) {
                return;// 不执行
            }

            // Keyboard hiding is best effort: getCurrentFocus() may return null when nothing has
            // focus, and any exception here is swallowed so the search still goes ahead.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "搜索按钮");
            StatService.onEvent(getActivity(),"open_new_search_s", "无", 1, map);

            // The text is read again for both the URL and the title; clearing it afterwards fires
            // the watcher, which switches back to panel mode.
            BrowserAct.startBrowser(getActivity(), SPUtils.getSearchEngineUrl(mEdit.getText().toString()),
                    mEdit.getText().toString());
            mEdit.setText("");
        });
        mEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key release, so one Enter press submits once rather than on
                // both the down and up events.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String s = mEdit.getText().toString();
                    if (StringUtils.isBlank(s)) {
                        return false;// 不执行
                    }
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("type", "搜索按钮");
                    StatService.onEvent(getActivity(),"open_new_search_s", "无", 1, map);

                    // Stores the query before leaving so adapterRecord lists it when the screen
                    // resumes.
                    DBSearchRecordHelper.getInstance().insert(mEdit.getText().toString());
                    BrowserAct.startBrowser(getActivity(), SPUtils.getSearchEngineUrl(mEdit.getText().toString()),
                            mEdit.getText().toString());
                    mEdit.setText("");
                }
                // Returning false leaves the event unconsumed, so the EditText still gets its
                // default key handling.
                return false;
            }
        });

        // Clears the box; the watcher then restores panel mode and hides this icon.
        mDeleteIv.setOnClickListener(v -> {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
            mEdit.setText("");
        });
        mClearRecordTv.setOnClickListener(v -> {
            try {
                // The deletion runs only in the confirm callback: it swaps the clear button for
                // the empty hint, wipes the records table and empties the shown list in place.
                DialogUtils.getCommonDialog(getActivity(), true, false, "确认删除？", "确定", "取消", () -> {
                    mClearRecordTv.setVisibility(View.GONE);
                    mRecordHintTv.setVisibility(View.VISIBLE);
                    DBSearchRecordHelper.getInstance().deleteAll();
                    searchDataAdapter.reload(new ArrayList<SearchRecordInfo>());
                });
            } catch (Exception e) {
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        BrowserAct.showBrow(getActivity());
    }

    @Override
    public void processLogic() {

    }

    /**
     * Needs the stored preference to hold at least two "%%%"-separated parts, since only the
     * second is used: "a%%%x,y" feeds "x,y" to adapterEveryone. A blank or missing value returns
     * before any list is loaded, so the starred, history and record lists stay as they were.
     */
    public void setData() {
        String search_data_new_list = SPUtils.getData("search_data_new_list", null);
        if (StringUtils.isBlank(search_data_new_list)) return;

        String[] datas = search_data_new_list.split("%%%");
        adapterStar();// 加载星星
        adapterHistory();// 加载历史记录
        adapterEveryone(datas[1]);// 加载大家在搜
        adapterRecord();// 加载搜索记录
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBLin is null before the views are bound, so the panel is refreshed only after binding.
        if (mBLin != null) {
            setData();
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 返回键自定义
     */
    public boolean onBackPressed() {

        try {
            // Returns true when the press was handled, first by leaving suggestion mode, otherwise
            // by switching MainAct to the download tab if it is not checked. False is returned
            // when that tab is already checked or an exception is caught.
            if (mBLin.getVisibility() == View.GONE) {
                mEdit.setText("");
                mBLin.setVisibility(View.VISIBLE);
                mDeleteIv.setVisibility(View.GONE);
                mSearchHintRv.setVisibility(View.GONE);
                popSearchAdapter = null;
                return true;
            }
            if (!((MainAct) getActivity()).mDownloadRb.isChecked()) {
                ((MainAct) getActivity()).showFragment(NewFragmentEnum.download);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 加载历史记录
     */
    private void adapterHistory() {
        /* 加载历史数据 */
        List<BrowserStarInfo> histroyDatas = DBHistoryHelper.getInstance().get10Data();

        // Shown by default, then hidden in favour of the empty hint when the database returns
        // nothing.
        mSearchRv.setVisibility(View.VISIBLE);
        if (histroyDatas == null || histroyDatas.isEmpty()) {
            histroyDatas = new ArrayList<>();
            mSearchRv.setVisibility(View.GONE);
            mHistoryNullTv.setVisibility(View.VISIBLE);
        } else {
            // A non-empty history gets one extra trailing entry with an empty URL, so n rows
            // become n + 1 items, e.g. 10 become 11; it is appended to the list the helper
            // returned.
            BrowserStarInfo b = new BrowserStarInfo();
            b.setWebsiteName("编辑查看所有");
            b.setWebsiteUrl("");
            mHistoryNullTv.setVisibility(View.GONE);
            histroyDatas.add(b);
        }

        // The adapter and its wrapping Flexbox layout are built once; later refreshes only reload
        // the data.
        if (searchHistoryAdapter == null) {
            this.searchHistoryAdapter = new SearchHistoryAdapter(histroyDatas, getContext());
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);//主轴为水平方向，起点在左端
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setAlignItems(AlignItems.STRETCH);//交叉轴方向拉伸
            mSearchRv.setLayoutManager(layoutManager);//设置 RecyclerView 布局管理器
            mSearchRv.setAdapter(searchHistoryAdapter);
        } else {
            searchHistoryAdapter.reload(histroyDatas);
        }

    }

    /**
     * 加载大家在搜
     */
    private void adapterEveryone(String everyoneData) {
        // Each comma-separated token becomes one item, e.g. "x,y,z" gives three; a new adapter and
        // layout manager are attached on every call.
        String[] dataStrings = everyoneData.split(",");
        List<String> datas = new ArrayList<>();
        for (String data : dataStrings) {
            datas.add(data);
        }
        SearchEveryoneAdapter searchEveryoneAdapter = new SearchEveryoneAdapter(datas, getActivity());
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mEveryoneRv.setLayoutManager(layoutManager2);
        mEveryoneRv.setAdapter(searchEveryoneAdapter);

    }

    /**
     * 加载全部星星
     */
    private void adapterStar() {
        List<BrowserStarInfo> browserStarInfos = DBBrowserStarHelper.getInstance().getAllData();
        mStarHintTv.setVisibility(View.GONE);
        mStarRv.setVisibility(View.VISIBLE);
        // With no starred entries the hint shows and the list hides, yet an empty adapter is still
        // attached so the view keeps no earlier items.
        if (browserStarInfos == null || browserStarInfos.isEmpty()) {
            mStarHintTv.setVisibility(View.VISIBLE);
            browserStarInfos = new ArrayList<>();
            mStarRv.setVisibility(View.GONE);
        }
        SearchStarAdapter searchDataAdapter = new SearchStarAdapter(browserStarInfos, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mStarRv.setLayoutManager(layoutManager);
        mStarRv.setAdapter(searchDataAdapter);
    }

    /**
     * 加载适配器(搜索记录)
     */
    private void adapterRecord() {
        // Both controls start hidden and exactly one is then shown: the hint for an empty table,
        // the clear button otherwise.
        mClearRecordTv.setVisibility(View.GONE);
        mRecordHintTv.setVisibility(View.GONE);
        List<SearchRecordInfo> datas = DBSearchRecordHelper.getInstance().getAllData();
        if (datas == null || datas.isEmpty()) {
            mRecordHintTv.setVisibility(View.VISIBLE);
            datas = new ArrayList<>();
        } else {
            mClearRecordTv.setVisibility(View.VISIBLE);
        }
        if (searchDataAdapter == null) {
            this.searchDataAdapter = new SearchRecordAdapter(datas, getActivity());
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
            mRecordRv.setLayoutManager(layoutManager2);
            mRecordRv.setAdapter(searchDataAdapter);
        } else {
            searchDataAdapter.reload(datas);
        }

        // Replaces the manager set above, on every call, with one that refuses vertical scrolling,
        // so the record list never scrolls by itself.
        mRecordRv.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });// 设置 RecyclerView 布局管理器
    }

    /**
     * 搜索输入框监听事件
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            System.out.println("-2-beforeTextChanged-->" + mEdit.getText().toString()
                    + "<--");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text enters suggestion mode and refreshes suggestions for the whole
            // current text; empty text, including the setText("") calls elsewhere, restores the
            // panel.
            if (s == null) {
                return;
            }
            if (s.length() > 0) {// 有值
                mSearchHintRv.setVisibility(View.VISIBLE);
                mBLin.setVisibility(View.GONE);
                showSearchHintPop(s.toString());
                mDeleteIv.setVisibility(View.VISIBLE);
            } else {
                mBLin.setVisibility(View.VISIBLE);
                mDeleteIv.setVisibility(View.GONE);
                mSearchHintRv.setVisibility(View.GONE);
                popSearchAdapter = null;
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
            System.out.println("-3-afterTextChanged-->" + mEdit.getText().toString()
                    + "<--");

        }
    };

    /**
     * 展示搜索提示框
     */
    public void showSearchHintPop(String showData) {
        // The first call after suggestion mode begins builds the adapter bound to mEdit; later
        // keystrokes only reload it with the new text.
        if (popSearchAdapter == null) {
            this.popSearchAdapter = new PopSearchAdapter(showData, getActivity(), mEdit);
            mSearchHintRv.setLayoutManager(new LinearLayoutManager(getActivity())); // 设置 RecyclerView 布局管理器
            mSearchHintRv.setAdapter(popSearchAdapter);
        } else {
            popSearchAdapter.reload(showData);
        }
    }
}
