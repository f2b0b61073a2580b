/*
 * Shows a vertical, pull-to-refresh list of BtFilmReview items that can load more rows, and keeps
 * the shared video player in step with the fragment. onCreateView inflates the layout, builds the
 * list and its entry animation, wires the refresh layout and scroll listener, then registers with
 * EventBus and starts one refresh for the first view. Refreshing is handed to
 * FilmReviewRefreshTask, and load-more replies go to FilmReviewLoadMoreCallback; both receive this
 * fragment and read or write its state through the static accessors. Pause, resume, destroy,
 * configuration changes and EventBus messages are passed to VideoPlayerManager.
 */
package com.ixrero.arrows.ui.fg.son;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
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

import arrows.app.core.ui.fragment.child.FilmReviewLoadMoreCallback;
import arrows.app.core.ui.fragment.child.FilmReviewRefreshTask;
import arrows.app.core.ui.fragment.child.FilmReviewScrollListener;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.model.BtFilmReview;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.adapter.BtFilmReviewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the refresh layout's delegate, so its refresh and load-more gestures arrive in the two
 * onBGARefreshLayout methods.
 */
public class SonFilmReviewFg extends  Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate  {

    public RecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public BtFilmReviewAdapter adapter = null;

    /**
     * Row position of the active player. The "position_film" event or setPlayPosition sets it.
     */
    public int playPosition = 0;
    /**
     * Only read through isAutoLoad; nothing in this class changes it.
     */
    public boolean autoLoad = true;//自动加载
    /**
     * Starts at 0 and changes only through setPage.
     */
    public int page = 0;//分页
    public  List<BtFilmReview> items = new ArrayList<>();//页面数据
    public boolean isFirstLoad = true;//是否首次加载

    public View rootView = null  ;//Fragment View

    //供列表回调访问的静态方法
    public static int setPage(SonFilmReviewFg fragment, int page) {
        // Returns what it stored so a caller can set the page and use it in one expression.
        fragment.page = page;
        return page;
    }

    public static boolean isAutoLoad(SonFilmReviewFg fragment) {
        return fragment.autoLoad;
    }

    public static int getPage(SonFilmReviewFg fragment) {
        return fragment.page;
    }

    public static int setPlayPosition(SonFilmReviewFg fragment, int playPosition) {
        fragment.playPosition = playPosition;
        return playPosition;
    }

    public static int getPlayPosition(SonFilmReviewFg fragment) {
        return fragment.playPosition;
    }

    /**
     * This getter and the two after it return fields that are null before onCreateView.
     */
    public static RecyclerView getRecyclerView(SonFilmReviewFg fragment) {
        return fragment.recyclerView;
    }

    public static BtFilmReviewAdapter getAdapter(SonFilmReviewFg fragment) {
        return fragment.adapter;
    }

    public static BGARefreshLayout getRefreshLayout(SonFilmReviewFg fragment) {
        return fragment.refreshLayout;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is returned unattached; the fragment manager places it in the container.
        rootView = inflater.inflate(R.layout.fg_son_film_review, container, false);
        refreshLayout = rootView.findViewById(R.id.son_film_refresh);
        recyclerView = rootView.findViewById(R.id.son_film_rv);
        initView();
        initListeners();
        // initListeners must run first, because beginRefreshing in initEventAndLoad relies on the
        // delegate and header it installs.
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
        //设置底部动画
        AnimationSet set = new AnimationSet(true);
        // X stays put while Y slides up from 2.5 view heights below; an 80 px row starts 200 px
        // lower.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 2.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(0);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set);
        // The 0.1 delay staggers each next child by 40 ms of the 400 ms animation, in index order.
        controller.setDelay(0.1f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        recyclerView.setLayoutAnimation(controller);
        //底部动画
        recyclerView.scheduleLayoutAnimation();

        // Stored in a field so getEvent can scroll back to the top.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BtFilmReviewAdapter(getActivity(),getActivity());
        recyclerView.setAdapter(adapter);
    }

    public void initListeners() {
        refreshLayout.setDelegate(this);
        // true enables the load-more footer that triggers onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(ApplicationData.globalContext, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);//设置下拉刷新样式
        recyclerView.addOnScrollListener(new FilmReviewScrollListener(this));
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // FilmReviewRefreshTask gets this fragment and does the refresh work.
        new FilmReviewRefreshTask(this).execute();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        RequestParams requestParams = NetWorkHelper.getInstance().getXParams(APICommon.BTFILMREVIEW_QUERYLOAD);
        // The stored int under "film_id_min" is the cursor and is posted as the "id" body
        // parameter.
        int film_id_min =  StorageUtil.getRefkey(getActivity(), "film_id_min");
        requestParams.addBodyParameter("id",String.valueOf(film_id_min));
        // The reply arrives later in FilmReviewLoadMoreCallback.
        x.http().post(requestParams, new FilmReviewLoadMoreCallback(SonFilmReviewFg.this));
        // true tells the refresh layout that a load-more is in progress.
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser){//不可见时停止播放
            // Visibility only pauses; resuming is left to onResume.
            VideoPlayerManager.getInstance().onPause(true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The player is the same singleton the two sibling fragments pause and resume.
        VideoPlayerManager.getInstance().onPause(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and ends the EventBus registration made in initEventAndLoad.
        VideoPlayerManager.getInstance().onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // VideoPlayerManager receives the new configuration before the fragment's own handling.
        VideoPlayerManager.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * EventBus delivers every posted Result here, and the three checks run independently of each
     * other.
     */
    @Subscribe
    public void getEvent(Result message) {
        if ("position_film".equals(message.getMessage())) {
            // The message data is read as an int row index; for example, "5" gives 5.
            playPosition = Integer.valueOf(message.getData());
        }
        if ("refresh_again_film".equals(message.getMessage())) {
            // Moves to the top so the refresh header becomes visible before the refresh starts.
            layoutManager.scrollToPositionWithOffset(0, 0);
            refreshLayout.beginRefreshing();
            // From here on, layouts use R.anim.layout_anim_feed instead of the controller built in
            // initView.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_anim_feed);
            recyclerView.setLayoutAnimation(controller);
        }
        if ("end_play".equals(message.getMessage())) {//停止播放
            // The same "end_play" message also pauses through the other two fragments.
            VideoPlayerManager.getInstance().onPause(true);
        }
    }
}
