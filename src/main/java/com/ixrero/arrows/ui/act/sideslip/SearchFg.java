/*
 * Shows a search screen: a text box with a suggestion list, and a panel of saved apps, recent
 * browsing, trending searches and past queries that is refreshed from local storage on every
 * resume. Typing non-empty text hides the panel (mBLin) and shows the suggestion list, while
 * emptying the box restores the panel and drops the suggestion adapter, so clearing the text is
 * how every path returns to the panel. A search from the button, the Enter key or startSearched
 * builds a URL with the chosen engine, opens the browser screen and clears the box. Back first
 * closes the suggestion list and otherwise switches the host activity to its download tab.
 */
package com.ixrero.arrows.ui.act.sideslip;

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
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DBBrowserStarHelper;
import com.ixrero.arrows.db.DBHistoryHelper;
import com.ixrero.arrows.db.DBSearchRecordHelper;
import com.ixrero.arrows.enums.NewFragmentEnum;
import com.ixrero.arrows.model.BrowserStarInfo;
import com.ixrero.arrows.model.EngineData;
import com.ixrero.arrows.model.SearchRecordInfo;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.adapter.PopSearchAdapter;
import com.ixrero.arrows.ui.adapter.SearchEveryoneAdapter;
import com.ixrero.arrows.ui.adapter.SearchHistoryAdapter;
import com.ixrero.arrows.ui.adapter.SearchRecordAdapter;
import com.ixrero.arrows.ui.adapter.SearchStarAdapter;
import com.ixrero.arrows.ui.base.BaseFragment;
import com.ixrero.arrows.ui.dialog.AddCustomDialog;
import com.ixrero.arrows.ui.dialog.ItemSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Back presses arrive from MainAct through OnBackListener; returning true tells the activity the
 * press was consumed here.
 */
public class SearchFg extends BaseFragment implements MainAct.OnBackListener {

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
    @BindView(R.id.ac_new_search_engine_lin)
    LinearLayout mSearchEngineLin;
    @BindView(R.id.ac_new_search_engine_tv)
    TextView mSearchEngineTv;

    /**
     * Reused across refreshes; created by adapterRecord and reloaded afterwards, and also emptied
     * by the clear-records dialog.
     */
    SearchHistoryAdapter searchHistoryAdapter;
    SearchRecordAdapter searchDataAdapter;
    /**
     * Set to null whenever the suggestion list is hidden, so showSearchHintPop builds a fresh
     * adapter on the next non-empty text instead of reloading a stale one.
     */
    PopSearchAdapter popSearchAdapter;

    @Override
    protected int getContentId() {
        return R.layout.ac_new_search;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * The stored value holds fields joined by "%%%"; only the second field (trending terms) is
     * read here. If the value is blank, none of the four sections is refreshed, so they keep
     * whatever they last showed.
     */
    public void setData() {
        String searchDataIds = SPUtils.getData("search_data_new_list", null);
        if (StringUtils.isBlank(searchDataIds)) {
            return;
        }
        // The -1 limit keeps trailing empty fields, e.g. "x%%%" gives ["x", ""], so index 1 exists
        // whenever the separator is present; with no separator the trending list gets "".
        String[] split = searchDataIds.split("%%%", -1);

        //APP 软件收藏
        adapterStar();

        //浏览历史记录
        adapterHistory();

        //大家都在搜
        adapterEveryone(split.length > 1 ? split[1] : "");

        //最近搜索记录
        adapterRecord();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListen() {
        // Only acts while suggestions are shown; setting the text to "" also fires the watcher,
        // which repeats the same visibility reset.
        mBackIv.setOnClickListener(v -> {
            if (mSearchHintRv.getVisibility() == View.VISIBLE) {
                mBLin.setVisibility(View.VISIBLE);
                mDeleteIv.setVisibility(View.GONE);
                mSearchHintRv.setVisibility(View.GONE);
                popSearchAdapter = null;
                mEdit.setText("");
            }
        });

        //编辑输入框监听
        mEdit.addTextChangedListener(textWatcher);

        //搜索按钮
        mSearchTv.setOnClickListener(v -> {
            String s = mEdit.getText().toString();
            if (StringUtils.isBlank(s)) {
                return;
            }

            Map<String, String> attributes = new HashMap<>();
            attributes.put("type", "搜索按钮");
            StatService.onEvent(getContext(), "open_new_search_s", "无", 1, attributes);

            // Unlike startSearched, this path does not insert the query into the search records.
            BrowserAct.startBrowser(getContext(), SPUtils.getSearchEngineUrl(mEdit.getText().toString()), mEdit.getText().toString());
            mEdit.setText("");
        });

        //键盘回车按钮
        mEdit.setOnKeyListener((v, keyCode, event) -> {
            // 判断按下的是否为回车键
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                startSearched();
            }
            return false;
        });

        //删除输入内容按钮
        mDeleteIv.setOnClickListener(v -> {
            mEdit.setText("");
        });

        //清除最近搜索记录
        mClearRecordTv.setOnClickListener(v -> {
            // Exceptions thrown while building or showing the confirm dialog are swallowed. The
            // confirm action removes every stored record, then reloads the list with an empty list
            // and swaps the clear button for the empty hint.
            try {
                DialogUtils.getCommonDialog(getContext(), true, false, "确认删除？", "确定", "取消", () -> {
                    mClearRecordTv.setVisibility(View.GONE);
                    mRecordHintTv.setVisibility(View.VISIBLE);
                    DBSearchRecordHelper.getInstance().deleteAll();
                    searchDataAdapter.reload(new ArrayList<>());
                });
            } catch (Exception ignored) {

            }
        });

        //修改搜索引擎
        mSearchEngineLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu lists every stored engine name followed by one extra entry that opens
                // the custom-engine dialog instead of selecting an engine.
                Map<String, String> engineData = SPUtils.getEngineData();
                Set<String> strings = engineData.keySet();
                List<String> result = new ArrayList<>(strings);
                result.add("添加自定义搜索引擎");
                ItemSelectDialog dialog = new ItemSelectDialog(getContext(), result, new NetWorkHelper.INetCallBack() {
                    @Override
                    public void onResponse(String result) throws Exception {
                        if (result.equals("添加自定义搜索引擎")) {
                            AddCustomDialog addCustomDialog = new AddCustomDialog(getContext(), new NetWorkHelper.INetCallBack() {
                                @Override
                                public void onResponse(String result) throws Exception {
                                    // Re-reads the engine map instead of the snapshot taken when
                                    // the menu opened, so a name that was not in that snapshot can
                                    // still be looked up here.
                                    SPUtils.setSearchEngine(new EngineData(result, SPUtils.getEngineData().get(result)));
                                    mSearchEngineTv.setText("引擎：" + result);
                                }
                            });
                            addCustomDialog.show();

                        } else {
                            String s = engineData.get(result);
                            SPUtils.setSearchEngine(new EngineData(result, s));
                            mSearchEngineTv.setText("引擎：" + result);

                        }
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        BrowserAct.showBrow(getContext());
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A null mBLin means the views are not bound yet, or were cleared by the binding's unbind,
        // so nothing is touched.
        if (mBLin != null) {
            mSearchEngineTv.setText("引擎：" + SPUtils.getSearchEngineName());
            setData();
        }

    }

    public void startSearched() {
        String s = mEdit.getText().toString();
        if (StringUtils.isBlank(s)) {
            return;
        }
        // The keyboard is hidden only when a focused view exists; a missing focus throws, and the
        // catch lets the search continue.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {

        }

        Map<String, String> attributes = new HashMap<>();
        attributes.put("type", "搜索按钮");
        StatService.onEvent(getContext(), "open_new_search_s", "无", 1, attributes);
        // Stores the query before launching the browser so it appears in the recent list on the
        // next refresh; clearing the box afterwards brings the panel back through the watcher.
        DBSearchRecordHelper.getInstance().insert(mEdit.getText().toString());
        BrowserAct.startBrowser(getContext(), SPUtils.getSearchEngineUrl(mEdit.getText().toString()), mEdit.getText().toString());
        mEdit.setText("");
    }

    @Override
    public boolean onBackPressed() {
        // Order matters: an open suggestion list is closed first; only when the panel is already
        // visible does back switch to the download tab, and when that tab is already checked it
        // returns false so the activity handles back itself. Any exception, such as a host that is
        // not MainAct, also ends in false.
        try {
            if (mBLin.getVisibility() == View.GONE) {
                mEdit.setText("");
                mBLin.setVisibility(View.VISIBLE);
                mDeleteIv.setVisibility(View.GONE);
                mSearchHintRv.setVisibility(View.GONE);
                popSearchAdapter = null;
                return true;
            } else if (!((MainAct) getActivity()).mDownloadRb.isChecked()) {
                ((MainAct) getActivity()).showFragment(NewFragmentEnum.download);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            System.out.println("-2-beforeTextChanged-->" + mEdit.getText().toString() + "<--");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text, even a single space, switches to the suggestion view; only a
            // length of 0 restores the panel.
            if (s == null) {
                return;
            }
            if (s.length() > 0) {
                mBLin.setVisibility(View.GONE);
                mSearchHintRv.setVisibility(View.VISIBLE);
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
        public void afterTextChanged(Editable s) {
            System.out.println("-3-afterTextChanged-->" + mEdit.getText().toString() + "<--");
        }
    };


    /**
     * 浏览历史数据
     */
    private void adapterHistory() {
        // Non-empty results get one extra item with an empty URL appended as the last entry, so 3
        // history rows show as 4 items; an empty result hides the list and shows the empty hint
        // instead.
        List<BrowserStarInfo> allData = DBHistoryHelper.getInstance().get10Data();
        mSearchRv.setVisibility(View.VISIBLE);
        if (allData == null || allData.isEmpty()) {
            allData = new ArrayList<>();
            mSearchRv.setVisibility(View.GONE);
            mHistoryNullTv.setVisibility(View.VISIBLE);
        } else {
            //添加一个 编辑查看全部的选项
            BrowserStarInfo browserStarInfo = new BrowserStarInfo();
            browserStarInfo.setWebsiteName("编辑查看所有");
            browserStarInfo.setWebsiteUrl("");
            mHistoryNullTv.setVisibility(View.GONE);
            allData.add(browserStarInfo);
        }
        // The wrapping row layout is installed only once, together with the first adapter; later
        // calls only reload the data.
        if (searchHistoryAdapter == null) {
            searchHistoryAdapter = new SearchHistoryAdapter(allData, getContext());
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);

            mSearchRv.setLayoutManager(flexboxLayoutManager);


            mSearchRv.setAdapter(searchHistoryAdapter);
        } else {
            searchHistoryAdapter.reload(allData);
        }
    }


    /**
     * 大家都在搜 顶部适配器
     */
    private void adapterEveryone(String everyoneString) {
        // String.split drops trailing empty pieces, so "a,b," yields two terms, while "" yields
        // one empty term and therefore one item. A new adapter and layout manager are created on
        // every refresh.
        String[] everyoneArr = everyoneString.split(",");
        List<String> strings = new ArrayList<>();
        for (String s : everyoneArr) {
            strings.add(s);
        }


        SearchEveryoneAdapter searchDataAdapter = new SearchEveryoneAdapter(strings, getContext());
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        ms.setOrientation(RecyclerView.HORIZONTAL);
        mEveryoneRv.setLayoutManager(ms);
        mEveryoneRv.setAdapter(searchDataAdapter);
    }


    /**
     * 软件收藏
     */
    private void adapterStar() {
        // Both views are first reset to the "has data" state, then flipped when the list is null
        // or empty. A new adapter is built on each call, unlike the history and record lists.
        List<BrowserStarInfo> listData = DBBrowserStarHelper.getInstance().getAllData();
        mStarHintTv.setVisibility(View.GONE);
        mStarRv.setVisibility(View.VISIBLE);
        if (listData == null || listData.isEmpty()) {
            mStarHintTv.setVisibility(View.VISIBLE);
            listData = new ArrayList<>();
            mStarRv.setVisibility(View.GONE);
        }
        SearchStarAdapter searchStarAdapter = new SearchStarAdapter(listData, getContext());
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        ms.setOrientation(RecyclerView.HORIZONTAL);
        mStarRv.setLayoutManager(ms);
        mStarRv.setAdapter(searchStarAdapter);
    }


    /**
     * 搜索历史记录 适配器
     */
    private void adapterRecord() {
        // Both hints start hidden and exactly one is shown: the clear button when records exist,
        // the empty hint otherwise.
        mClearRecordTv.setVisibility(View.GONE);
        mRecordHintTv.setVisibility(View.GONE);
        List<SearchRecordInfo> allData = DBSearchRecordHelper.getInstance().getAllData();
        if (allData == null || allData.isEmpty()) {
            allData = new ArrayList<>();
            mRecordHintTv.setVisibility(View.VISIBLE);
        } else {
            mClearRecordTv.setVisibility(View.VISIBLE);
        }
        if (searchDataAdapter == null) {
            searchDataAdapter = new SearchRecordAdapter(allData, getContext());
            LinearLayoutManager ms = new LinearLayoutManager(getContext());
            mRecordRv.setLayoutManager(ms);
            mRecordRv.setAdapter(searchDataAdapter);
        } else {
            searchDataAdapter.reload(allData);
        }
        // Replaces the layout manager set above on every call with one that reports no vertical
        // scrolling, so the record list never scrolls vertically by itself.
        mRecordRv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;  // 禁止垂直滑动
            }
        });

    }


    /**
     * The adapter gets the edit box along with the typed text; later keystrokes only reload it
     * while it exists.
     */
    public void showSearchHintPop(String showData) {
        if (popSearchAdapter == null) {
            popSearchAdapter = new PopSearchAdapter(showData, getContext(), mEdit);
            mSearchHintRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mSearchHintRv.setAdapter(popSearchAdapter);
        } else {
            popSearchAdapter.reload(showData);
        }
    }

}
