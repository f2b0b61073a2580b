/*
 * Shows a vertical, pull-to-refresh list of BtRecommend items that can load more rows and responds
 * to item clicks, keeping the shared video player in step with the fragment. onCreateView inflates
 * the layout, and initView sets up the refresh delegate, header, animation, layout manager and
 * adapter. initListeners then adds the scroll and item-click listeners, and initEventAndLoad
 * registers with EventBus and starts the first refresh once per instance. Refresh and load-more
 * work go to RecommendRefreshTask and RecommendLoadMoreCallback, which receive this fragment and
 * use the static accessors. Lifecycle events, EventBus messages and activity results are passed on
 * to VideoPlayerManager.
 */
package com.ixrero.arrows.ui.fg.son;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import arrows.app.core.ui.fragment.child.RecommendItemClickListener;
import arrows.app.core.ui.fragment.child.RecommendLoadMoreCallback;
import arrows.app.core.ui.fragment.child.RecommendRefreshTask;
import arrows.app.core.ui.fragment.child.RecommendScrollListener;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.model.BtRecommend;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.adapter.BRVAHAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the refresh layout's delegate in initView, so refresh and load-more gestures
 * come back to the two onBGARefreshLayout methods.
 */
public class SonReCommendFg extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public RecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public BRVAHAdapter adapter;

    /**
     * Row index of the active player. The "position" event or setPlayPosition writes it, and
     * onActivityResult reads it.
     */
    public int playPosition = 0;
    /**
     * Read only through isAutoLoad and never changed here.
     */
    public boolean autoLoad = true;//自动加载
    /**
     * Unlike the sibling fragments, this page counter starts at 2. It changes only through
     * setPage.
     */
    public int page = 2;//分页
    public  List<BtRecommend> items = new ArrayList<>();//页面数据
    /**
     * Cleared on the first initEventAndLoad call.
     */
    public boolean isFirstLoad = true;//是否首次加载
    public View rootView = null  ;//Fragment View

    //供列表回调访问的静态方法
    public static int setPage(SonReCommendFg fragment, int page) {
        // Returns the stored page so a caller can set and use it in one expression.
        fragment.page = page;
        return page;
    }

    public static boolean isAutoLoad(SonReCommendFg fragment) {
        return fragment.autoLoad;
    }

    public static int getPage(SonReCommendFg fragment) {
        return fragment.page;
    }

    public static int setPlayPosition(SonReCommendFg fragment, int playPosition) {
        fragment.playPosition = playPosition;
        return playPosition;
    }

    public static int getPlayPosition(SonReCommendFg fragment) {
        return fragment.playPosition;
    }

    /**
     * This getter and the two after it return fields that stay null until onCreateView runs.
     */
    public static RecyclerView getRecyclerView(SonReCommendFg fragment) {
        return fragment.recyclerView;
    }

    public static BRVAHAdapter getAdapter(SonReCommendFg fragment) {
        return fragment.adapter;
    }

    public static BGARefreshLayout getRefreshLayout(SonReCommendFg fragment) {
        return fragment.refreshLayout;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated unattached; the fragment manager adds the view to the container.
        rootView = inflater.inflate(R.layout.fg_son_recommend, container, false);
        refreshLayout = rootView.findViewById(R.id.son_recommend_refresh);
        recyclerView = rootView.findViewById(R.id.son_recommend_rv);
        // initView must run before initListeners, which uses the adapter it creates. Both must run
        // before initEventAndLoad, whose beginRefreshing needs the delegate and header from
        // initView.
        initView();
        initListeners();
        initEventAndLoad(savedInstanceState);
        return rootView;
    }
    /**
     * This runs on every onCreateView. isFirstLoad belongs to the fragment, so beginRefreshing() runs only for
     * the first view of this instance.
     */
    public void initEventAndLoad(Bundle savedInstanceState) {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, so a rebuilt view finds
        // it registered already.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);//注册事件监听
        if (isFirstLoad) {
            isFirstLoad = false;
            refreshLayout.beginRefreshing();//开始下拉刷新
        }
    }

    public void initView() {
        // Set before anything else, so a refresh started later always has a delegate.
        refreshLayout.setDelegate(this);
        AnimationSet set = new AnimationSet(true);
        // Only Y changes: each row slides up from 2.5 of its own height below, so a 120 px row
        // starts 300 px lower.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 2.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(0);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set);
        // Each child starts 10% of 400 ms, or 40 ms, after the previous one, in index order.
        controller.setDelay(0.1f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();

        // The true flag enables the load-more footer, which makes
        // onBGARefreshLayoutBeginLoadingMore reachable.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(ApplicationData.globalContext, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Kept in a field because getEvent scrolls with it.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BRVAHAdapter(getActivity(),getActivity());
        recyclerView.setAdapter(adapter);
    }

    public void initListeners() {
        recyclerView.addOnScrollListener(new RecommendScrollListener(this));
        // The click listener is attached to the adapter just created in initView.
        adapter.setItemClickListener(new RecommendItemClickListener(this));
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // RecommendRefreshTask receives this fragment and does the refresh.
        new RecommendRefreshTask(this).execute();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        RequestParams requestParams = NetWorkHelper.getInstance().getXParams(APICommon.RECOMMEND_QUERYLOAD);
        // The int stored under "recommend_id_min" is the cursor and is sent as the "id" body
        // parameter.
        int recommend_id_min =  StorageUtil.getRefkey(getActivity(), "recommend_id_min");
        requestParams.addBodyParameter("id",String.valueOf(recommend_id_min));
        // The post is asynchronous, and its result is handled in RecommendLoadMoreCallback.
        x.http().post(requestParams, new RecommendLoadMoreCallback(SonReCommendFg.this));
        // true tells the refresh layout that loading more has begun; false would signal there is
        // no more data.
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hiding pauses the player, but becoming visible does not resume it; onResume does that.
        if (!isVisibleToUser){//不可见时停止播放
            VideoPlayerManager.getInstance().onPause(true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the singleton player that the sibling fragments share.
        VideoPlayerManager.getInstance().onPause(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
    }
    @Override
    public void onStop() {
        // Only calls super; this class does nothing of its own on stop.
        super.onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and unregisters from EventBus, matching the registration in
        // initEventAndLoad.
        VideoPlayerManager.getInstance().onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // VideoPlayerManager receives the new configuration before the fragment's own handling.
        VideoPlayerManager.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK and non-null data is handled; other results are
        // ignored.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras default to false and 0.
            boolean isEnd = data.getBooleanExtra("isEnd", false);
            long currPosition = data.getLongExtra("currPosition",0);
            // findViewByPosition returns null when the playPosition row is not laid out. The cast
            // expects that row to be a VideoPlayerView.
            VideoPlayerView tempPlay = (VideoPlayerView) recyclerView.getLayoutManager().findViewByPosition(playPosition);
            Log.d("onActivityResult", "onActivityResult:" + currPosition);
            // Hands the row view, the returned position and the end flag to VideoPlayerManager.
            VideoPlayerManager.getInstance().switchTargetViewResult(tempPlay, currPosition, isEnd);
        }
    }
    /**
     * EventBus calls this for every posted Result, by default on the posting thread. The checks
     * are independent, so a message matching none of them is ignored.
     */
    @Subscribe
    public void getEvent(Result message) {
        if ("position".equals(message.getMessage())) {
            // The data is parsed as an int; for example, "2" makes row 2 the play position.
            playPosition = Integer.valueOf(message.getData());
        }
        if ("refresh_again".equals(message.getMessage())) {
            // Jumps to the top before refreshing, so the header is in view.
            layoutManager.scrollToPositionWithOffset(0, 0);
            refreshLayout.beginRefreshing();
            // Replaces the controller from initView with R.anim.layout_anim_feed for later
            // layouts.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_anim_feed);
            recyclerView.setLayoutAnimation(controller);
        }
        if ("end_play".equals(message.getMessage())) {//停止播放
            // "end_play" is handled by all three fragments, so one post pauses the player through
            // each registered fragment.
            VideoPlayerManager.getInstance().onPause(true);
        }
    }
}
