/*
 * Drives a search page: a text box that opens a Baidu mobile search in BrowserAct, plus rows of
 * navigation links, bookmarks, browsing history, popular terms and past search records. On each
 * resume, loadSearchData rebuilds these rows from a stored string holding navigation JSON and
 * comma-separated terms, and from the database helpers. showPopSearch fills the suggestion list
 * mSearchHintRv. The back icon and handleBackPressed both leave suggestion mode by showing mBLin
 * again, clearing the text and dropping popAdapter. Each search logs a StatService event before
 * the browser opens.
 */
package com.ixrero.arrows.ui.fg;

import android.content.Context;
import android.net.Uri;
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
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.StatusBarUtil;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.db.DBBrowserStarHelper;
import com.ixrero.arrows.db.DBHistoryHelper;
import com.ixrero.arrows.db.DBSearchRecordHelper;
import com.ixrero.arrows.enums.NewFragmentEnum;
import com.ixrero.arrows.model.BrowserStarInfo;
import com.ixrero.arrows.model.NewWebSite;
import com.ixrero.arrows.model.SearchRecordInfo;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;
import com.ixrero.arrows.ui.adapter.PopSearchAdapter;
import com.ixrero.arrows.ui.adapter.SearchDataAdapter;
import com.ixrero.arrows.ui.adapter.SearchEveryoneAdapter;
import com.ixrero.arrows.ui.adapter.SearchHistoryAdapter;
import com.ixrero.arrows.ui.adapter.SearchRecordAdapter;
import com.ixrero.arrows.ui.adapter.SearchStarAdapter;
import com.ixrero.arrows.ui.base.BaseFragment;

import app.common.core.ui.fragment.SearchGridLayoutManager;
import app.common.core.ui.fragment.SearchTextWatcher;

import org.apache.commons.lang3.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */

public class SearchFg extends BaseFragment {

    @BindView(R.id.mEdit)
    public EditText mEdit;

    @BindView(R.id.mSearchRv)
    public RecyclerView mSearchRv;

    @BindView(R.id.mHistoryNullTv)
    public TextView mHistoryNullTv;

    @BindView(R.id.mEveryoneRv)
    public RecyclerView mEveryoneRv;

    @BindView(R.id.mSearchHintRv)
    public RecyclerView mSearchHintRv;

    @BindView(R.id.mBLin)
    public LinearLayout mBLin;

    @BindView(R.id.mSearchTv)
    public TextView mSearchTv;

    @BindView(R.id.mDeleteIv)
    public ImageView mDeleteIv;

    @BindView(R.id.mSearchIv)
    public ImageView mSearchIv;

    @BindView(R.id.mRecordRv)
    public RecyclerView mRecordRv;

    @BindView(R.id.mClearRecordTv)
    public TextView mClearRecordTv;

    @BindView(R.id.mRecordHintTv)
    public TextView mRecordHintTv;

    @BindView(R.id.mBackIv)
    public ImageView mBackIv;

    @BindView(R.id.mStarHintTv)
    public TextView mStarHintTv;

    @BindView(R.id.mStarRv)
    public RecyclerView mStarRv;

    @BindView(R.id.mNavigationRv)
    public RecyclerView mNavigationRv;

    public SearchHistoryAdapter historyAdapter;
    public SearchRecordAdapter recordAdapter;
    /**
     * historyAdapter and recordAdapter are made on first load and reloaded afterwards. popAdapter
     * is nulled whenever suggestion mode closes, so the next showPopSearch builds a fresh one.
     */
    public PopSearchAdapter popAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fg_sh;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initListener() {

        // Acts only while suggestions are showing. It brings back the main block, swaps the delete
        // icon for the search icon and drops the suggestion adapter.
        mBackIv.setOnClickListener(view -> {
            if (mSearchHintRv.getVisibility() == View.VISIBLE) {
                mBLin.setVisibility(View.VISIBLE);
                mDeleteIv.setVisibility(View.GONE);
                mSearchIv.setVisibility(View.VISIBLE);
                mSearchHintRv.setVisibility(View.GONE);
                popAdapter = null;
                // Clearing the text comes last, so the text watcher fires only after the views are
                // back in their normal state.
                mEdit.setText("");
            }
        });


        // textWatcher is a field initialised when the fragment is constructed, so it is already
        // set here although it is declared further down.
        mEdit.addTextChangedListener(textWatcher);

        mSearchTv.setOnClickListener(view -> {
            String searchData = mEdit.getText().toString();
            // An empty box makes the button do nothing.
            if (StringUtils.isEmpty(searchData)) {
                return;
            }

            // Hiding the keyboard is best effort: getCurrentFocus returns null when nothing has
            // focus, and the exception is swallowed so the search still goes ahead.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }

            Map<String, String> map = new HashMap<>();
            map.put("type", "搜索按钮");
            StatService.onEvent(getActivity(), "open_new_search_s", "无", 1, map);

            // The query is URI-encoded into the word parameter. Unlike the Enter-key path, this
            // button neither stores a search record nor appends the suffix.
            BrowserAct.startBrowser(getActivity(), "https://m.baidu.com/s?from=2001a&bd_page_type=1&word=" + Uri.encode(mEdit.getText().toString()), "百度");

            mEdit.setText("");
        });


        //搜索键盘事件
        mEdit.setOnKeyListener((view, i, keyEvent) -> {
            // Only the release of Enter is handled, so one key press starts one search rather than
            // one on down and another on up.
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                String searchData = mEdit.getText().toString();
                if (StringUtils.isEmpty(searchData)) {
                    return false;
                }

                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }

                Map<String, String> map = new HashMap<>();
                map.put("type", "搜索按钮");
                StatService.onEvent(getActivity(), "open_new_search_s", "无", 1, map);

                // The record is stored with the suffix appended even when the search state below
                // sends the plain text.
                DBSearchRecordHelper.getInstance().insert(mEdit.getText().toString() + " magnet xt urn btih");

                // The search state picks plain text or text plus suffix; typing cat gives word=cat
                // in the first case and word=cat%20magnet%20xt%20urn%20btih in the second.
                if (SPUtils.isSearchState()) {
                    BrowserAct.startBrowser(getActivity(), "https://m.baidu.com/s?from=2001a&bd_page_type=1&word=" + Uri.encode(mEdit.getText().toString()), "百度");
                } else {
                    BrowserAct.startBrowser(getActivity(), "https://m.baidu.com/s?from=2001a&bd_page_type=1&word=" + Uri.encode(mEdit.getText().toString() + " magnet xt urn btih"), "百度");
                }

                mEdit.setText("");
            }
            // Returning false lets the EditText go on to handle the key itself.
            return false;
        });

        mDeleteIv.setOnClickListener(view -> {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
            mEdit.setText("");
        });

        mClearRecordTv.setOnClickListener(view -> {
            try {
                // Records are deleted only after the dialog's confirm action; the list is then
                // emptied and the hint replaces the clear button.
                DialogUtils.getCommonDialog(getActivity(), true, false, "确认删除？", "确定", "取消", () -> {
                    mClearRecordTv.setVisibility(View.GONE);
                    mRecordHintTv.setVisibility(View.VISIBLE);
                    DBSearchRecordHelper.getInstance().deleteAll();
                    recordAdapter.reload(new ArrayList<>());
                });
            } catch (Exception ignored) {
            }
        });
    }

    @Override
    @RequiresApi(api = 21)
    public void initData(Bundle savedInstanceState) {
        // The annotation marks that this translucent status bar setup is meant for API 21 and
        // above.
        StatusBarUtil.setTranslucent(getActivity(), true);
    }


    @Override
    public void onStart() {
        super.onStart();
        BrowserAct.showBrow(getActivity());
    }

    @Override
    public void initExtra() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // mBLin is null while the views are unbound, so the reload and keyboard hiding are skipped
        // then.
        if (mBLin != null) {
            loadSearchData();

            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
        }
    }

    public void loadSearchData() {
        // With no stored value (null default) or an empty one, a toast is shown and none of the
        // rows are rebuilt.
        String searchData = SPUtils.getData("search_data_new_list", null);
        if (StringUtils.isEmpty(searchData)) {
            ToastUtil.show(getActivity(), "搜索功能暂时不可用");
            return;
        }

        //0 导航地址 1大家都在搜
        String[] split = searchData.split("%%%");
        // split[0] is the navigation JSON and split[1] the comma-separated popular terms, when
        // the stored value has them.
        initNavigation(split[0]);
        initStarList();
        initHistory();
        // A value with no separator splits into one element, so the popular-terms row is not
        // rebuilt and keeps whatever it showed before.
        if (split.length > 1)
            initEveryoneList(split[1]);
        initRecordList();
    }

    /**
     * Returns true when it consumed the back press. If mBLin is hidden (suggestion mode), it
     * restores the main block. Otherwise, while this fragment is not hidden, it asks MainAct to
     * show the download fragment. It returns false when the fragment is hidden or an exception is
     * caught.
     */
    public boolean handleBackPressed() {
        try {
            if (mBLin.getVisibility() == View.GONE) {
                mEdit.setText("");
                mBLin.setVisibility(View.VISIBLE);
                mDeleteIv.setVisibility(View.GONE);
                mSearchIv.setVisibility(View.VISIBLE);
                mSearchHintRv.setVisibility(View.GONE);
                popAdapter = null;
                return true;
            } else {
                if (!isHidden()) {
                    if (getActivity() instanceof MainAct) {
                        ((MainAct) getActivity()).showFragment(NewFragmentEnum.download);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化历史记录
     */
    public final void initHistory() {
        // When history exists, a fixed label entry with an empty URL is appended to the returned
        // list as its last item.
        List<BrowserStarInfo> dataList = DBHistoryHelper.getInstance().get10Data();

        // Visible is restored first so the list shows again once history reappears after being
        // empty.
        mSearchRv.setVisibility(View.VISIBLE);
        if (dataList == null || dataList.isEmpty()) {
            dataList = new ArrayList<>();
            mSearchRv.setVisibility(View.GONE);
            mHistoryNullTv.setVisibility(View.VISIBLE);
        } else {
            BrowserStarInfo info = new BrowserStarInfo();
            info.setWebsiteName("编辑查看所有");
            info.setWebsiteUrl("");
            mHistoryNullTv.setVisibility(View.GONE);
            dataList.add(info);
        }

        // The flexbox manager lays items out in rows that wrap, so history entries flow like tags.
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(dataList, getContext());
            FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(getContext());
            mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            mFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            mSearchRv.setLayoutManager(mFlexboxLayoutManager);
            mSearchRv.setAdapter(historyAdapter);
        } else {
            historyAdapter.reload(dataList);
        }
    }

    /**
     * 大家都在搜
     */
    public final void initEveryoneList(String data) {

        // Inner empty pieces are kept and trailing ones dropped by String.split; "a,,b" gives
        // three items, "a,b," gives two.
        String[] split = data.split(",");
        List<String> dataList = new ArrayList<>();

        for (String s : split) {
            dataList.add(s);
        }

        // When the search state is set, the stored terms are replaced by three fixed labels.
        if (SPUtils.isSearchState()) {
            dataList.clear();
            dataList.add("热门资源");
            dataList.add("豆瓣影评");
            dataList.add("实时资讯");
        }

        // A new adapter and layout manager are built on every call, unlike the history and record
        // lists.
        SearchEveryoneAdapter mAdapter = new SearchEveryoneAdapter(dataList, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mEveryoneRv.setLayoutManager(linearLayoutManager);
        mEveryoneRv.setAdapter(mAdapter);
    }

    /**
     * 初始化收藏列表
     */
    public final void initStarList() {
        List<BrowserStarInfo> dataList = DBBrowserStarHelper.getInstance().getAllData();

        // Starts by showing the list, then switches to the hint when there are no bookmarks.
        mStarHintTv.setVisibility(View.GONE);
        mStarRv.setVisibility(View.VISIBLE);
        if (dataList == null || dataList.isEmpty()) {
            dataList = new ArrayList<>();
            mStarHintTv.setVisibility(View.VISIBLE);
            mStarRv.setVisibility(View.GONE);
        }

        SearchStarAdapter mAdapter = new SearchStarAdapter(dataList, getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mStarRv.setLayoutManager(linearLayoutManager);
        mStarRv.setAdapter(mAdapter);

    }

    /**
     * 初始化导航
     */
    public final void initNavigation(String data) {
        try {
            List<NewWebSite> dataList;
            // The anonymous TypeToken subclass keeps the generic List<NewWebSite> type, so Gson
            // builds NewWebSite elements.
            Type type = new TypeToken<List<NewWebSite>>() {
            }.getType();
            // Malformed JSON throws here; the catch swallows it and the navigation row keeps its
            // previous adapter.
            dataList = DataParseTools.gson.fromJson(data, type);

            SearchDataAdapter mAdapter = new SearchDataAdapter(dataList, getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mNavigationRv.setLayoutManager(linearLayoutManager);
            mNavigationRv.setAdapter(mAdapter);

        } catch (Exception e) {
        }
    }

    /**
     * 初始化搜索记录列表
     */
    public final void initRecordList() {
        // Both views start hidden; then exactly one is shown, depending on whether records exist.
        mClearRecordTv.setVisibility(View.GONE);
        mRecordHintTv.setVisibility(View.GONE);
        List<SearchRecordInfo> dataList = DBSearchRecordHelper.getInstance().getAllData();
        if (dataList == null || dataList.isEmpty()) {
            mRecordHintTv.setVisibility(View.VISIBLE);
            dataList = new ArrayList<>();
        } else {
            mClearRecordTv.setVisibility(View.VISIBLE);
        }

        if (recordAdapter == null) {
            recordAdapter = new SearchRecordAdapter(dataList, getActivity());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecordRv.setLayoutManager(linearLayoutManager);
            mRecordRv.setAdapter(recordAdapter);
        } else {
            recordAdapter.reload(dataList);
        }
        // Runs on every call and replaces the LinearLayoutManager set above, so the list always
        // ends with a SearchGridLayoutManager.
        mRecordRv.setLayoutManager(new SearchGridLayoutManager(getActivity()));
    }

    /**
     * Built with this fragment as its argument and registered on mEdit in initListener.
     */
    public TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * The first call after suggestion mode opens creates the adapter around mEdit and the text;
     * later calls pass the new text to reload on the same adapter.
     */
    public void showPopSearch(String data) {
        if (popAdapter == null) {
            popAdapter = new PopSearchAdapter(data, getActivity(), mEdit);
            mSearchHintRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            mSearchHintRv.setAdapter(popAdapter);
        } else {
            popAdapter.reload(data);
        }
    }
}
