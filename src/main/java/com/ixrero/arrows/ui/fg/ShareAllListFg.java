/*
 * Shows one paged, newest-first list of shares, either all shares or the user's own, chosen by the
 * "type" argument. Requests go through ShareReportModel: refreshData loads page 1 and replaces the
 * list, loadMore fetches the next page and appends, and both callbacks end in handleResult, which
 * re-sorts and redisplays. A loading dialog and the swipe spinner are shown for each request and
 * cleared whenever the list is redrawn. Items leave the list after a confirmed delete or when a
 * ShareInformEB event names their id, and the fragment receives those events from initView until
 * onDestroyView.
 */
package com.ixrero.arrows.ui.fg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.LogcatHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.ShareListResult;
import com.ixrero.arrows.model.even.ShareInformEB;
import com.ixrero.arrows.ui.act.sideslip.ReportShareLinkAct;
import com.ixrero.arrows.ui.adapter.ShareListAdapter;
import com.ixrero.arrows.ui.base.BaseFragment;
import com.ixrero.arrows.ui.dialog.LoadDialog;
import com.ixrero.arrows.ui.model.ShareReportModel;

import lib.arrows.core.page.support.ShareListScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部、我的分享2个页面都用这个fg
 */
public class ShareAllListFg extends BaseFragment {

    public int shareType;//1全部、2我的
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.view_no_data)
    public LinearLayout viewNoData;
    /**
     * Gate for loadMore: taken from each response and cleared while a request is in flight.
     */
    public boolean hasNextPage = false;
    /**
     * Last page requested; refreshData resets it to 1 and loadMore increments before asking, so
     * the first load-more asks for page 2.
     */
    public int pageIndex = 0;
    public final int pageSize = 20;

    /**
     * Non-null only while a dialog is showing, which lets showLoading and hideLoading avoid
     * stacking dialogs.
     */
    public LoadDialog loadingDialog = null;
    /**
     * Holds every loaded page merged together, and the adapter is handed this same list.
     */
    public List<ShareListResult.DataBean> dataList;
    public ShareListAdapter adapter;
    public ShareReportModel api;

    @Override
    public int getLayoutId() {
        return R.layout.fg_share_list_page_all;
    }

    /**
     * Stores the type under "type"; initView reads it back and falls back to 1, all shares, when
     * it is absent.
     */
    public static ShareAllListFg newInstance(int userType) {
        ShareAllListFg fragment = new ShareAllListFg();
        Bundle bundle = new Bundle();
        bundle.putInt("type", userType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroyView, and needed for evenBusShareInformEB to
        // receive events.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        shareType = bundle.getInt("type", 1);

        dataList = new ArrayList<>();
        adapter = new ShareListAdapter(shareType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        api = new ShareReportModel();
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });
    }

    @Override
    public void setListeners() {
        // Relies on the adapter created in initView. On the all-shares list the item action opens
        // the report screen; on my shares it asks to delete.
        adapter.setOnDeleteListener(dataBean -> {
            if (shareType == 1) {
                ReportShareLinkAct.navToAct(getContext(), dataBean);
            } else if (shareType == 2) {
                showDeleteDialog(dataBean);
            }
        });

        //监听滑动事件
        recyclerView.addOnScrollListener(new ShareListScrollListener(this));
    }

    @Override
    public void lazyLoad() {
        // For my shares the new-share marker is emptied before loading, so a later onResume does
        // not refresh again for the same marker.
        if (shareType == 2) {
            SPUtils.putData("AddNewShareCount", "");
        }
        refreshData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shareType == 2) {//全部就不刷新列表
            // Refreshes only when something is stored under AddNewShareCount; this method does not
            // clear it.
            String str = SPUtils.getData("AddNewShareCount", "");
            if (!TextUtils.isEmpty(str)) {
                refreshData();
            }
        }
    }

    /**
     * Creates and shows a dialog only when none is showing, so overlapping refresh and load-more
     * calls share one dialog.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadDialog(getActivityContext());
            loadingDialog.show();
        }
    }

    /**
     * A repeated call finds the field null and only stops the swipe spinner.
     */
    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;//这里把它置为null
        }
        swipeRefreshLayout.setRefreshing(false);//设置刷新动画停止
    }

    public final void handleResult(ShareListResult shareListResult, boolean isLoadMore) {
        // The flag comes from the response, so after the last page loadMore does nothing.
        hasNextPage = shareListResult.isHasNextPage();
        //加载更多
        if (isLoadMore) {
            dataList.addAll(shareListResult.getData());
        } else {
            //如果是重新刷新动作
            dataList.clear();
            dataList.addAll(shareListResult.getData());
        }
        // The whole merged list is re-sorted, not only the new page, so an appended page can mix
        // in among earlier rows.
        sortByTime(dataList);
        showList(dataList);
    }

    public final void showList(List<ShareListResult.DataBean> tempDataList) {
        adapter.setData(tempDataList);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    public final void updateEmptyView() {
        hideLoading();
        // Checks dataList rather than the list given to showList; every caller passes dataList.
        if (dataList.size() <= 0) {
            viewNoData.setVisibility(View.VISIBLE);
        } else {
            viewNoData.setVisibility(View.GONE);
        }
    }

    //收到ShareInformEB后从列表移除对应分享
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBusShareInformEB(ShareInformEB event) {
        String shareId = event.getShareId();
        // Removes only the first item whose id matches, and redraws even when none matched.
        for (Iterator<ShareListResult.DataBean> it = dataList.iterator(); it.hasNext(); ) {
            ShareListResult.DataBean shareBean = it.next();
            if (shareBean.getId().equals(shareId)) {
                it.remove();
                break;
            }
        }
        showList(dataList);
    }

    /**
     * 删除分享 弹框
     */
    public void showDeleteDialog(ShareListResult.DataBean dataBean) {
        String hint = "是否要删除？\n" + dataBean.getWebUrl();
        // The confirm action runs deleteShare for this item.
        DialogUtils.getCommonDialog(getContext(), true, false, hint, "确定", "取消", () -> deleteShare(dataBean));
    }

    //加载更多
    public void loadMore() {
        if (hasNextPage) {
            log("==loadMore==");
            // As in refreshData, the flag stays false until this page arrives, so scrolling on
            // meanwhile sends no second request.
            hasNextPage = false;
            showLoading();
            pageIndex = pageIndex + 1;
            if (shareType == 1) {
                api.getAllShareList(pageIndex, pageSize, shareListResult -> handleResult(shareListResult, true));
            } else if (shareType == 2) {
                api.getMyShareList(pageIndex, pageSize, shareListResult -> handleResult(shareListResult, true));
            }
        }
    }

    //刷新数据
    public void refreshData() {
        //重新刷新
        pageIndex = 1;
        // Cleared until page 1 arrives, so scrolling during a refresh cannot request page 2 early.
        hasNextPage = false;
        showLoading();

        log("==loadData=" + shareType);
        if (shareType == 1) {
            api.getAllShareList(pageIndex, pageSize, shareListResult -> handleResult(shareListResult, false));
        } else if (shareType == 2) {
            api.getMyShareList(pageIndex, pageSize, shareListResult -> handleResult(shareListResult, false));
        }
    }

    public final void deleteShare(ShareListResult.DataBean dataBean) {
        log("删除分享");
        showLoading();
        // On success the item is removed locally instead of reloading, so pageIndex is unchanged;
        // on failure the server's message is shown.
        api.deleteShare(dataBean.getId(), baseResult -> {
            hideLoading();
            if (baseResult.isSuccess()) {
                ToastUtil.show(getContext(), "删除成功");
                dataList.remove(dataBean);
                showList(dataList);
            } else {
                ToastUtil.show(getContext(), baseResult.getMessage());
            }
        });
    }

    public final void log(String s) {
        LogcatHelper.getInstance().log("==ShareAllListFg==" + s);
    }

    public final void sortByTime(final List<ShareListResult.DataBean> mData) {
        // Descending by createtime: t1 is compared to the first item, so with times 100 and 200
        // the 200 row comes first.
        Collections.sort(mData, (dataBean, t1) -> Long.valueOf(t1.getCreatetime()).compareTo(Long.valueOf(dataBean.getCreatetime())));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
