/*
 * Gives the recommend, cold and film review pages one shared paging logic. Each factory wraps a
 * fragment in an anonymous Feed that reaches its adapter list, page counter, refresh layout and
 * play position through the fragment's static accessors, and fixes the refresh endpoint, the array
 * type to parse into and the storage key for the oldest-id cursor. Refresh runs as an AsyncTask:
 * it takes the newest id when created, posts it synchronously in the background and prepends the
 * result. LoadMore handles a load-more response and appends it. Both then store the list's
 * smallest id through StorageUtil, while Scroll starts loading at the bottom and pauses video that
 * scrolls out of view.
 */
package arrows.app.core.ui.fragment.child;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.LogcatHelper;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.BtCold;
import com.ixrero.arrows.model.BtFeed;
import com.ixrero.arrows.model.BtFilmReview;
import com.ixrero.arrows.model.BtRecommend;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.fg.son.SonColdFg;
import com.ixrero.arrows.ui.fg.son.SonFilmReviewFg;
import com.ixrero.arrows.ui.fg.son.SonReCommendFg;

import org.apache.commons.lang3.StringUtils;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 信息流（推荐 / 冷门 / 影评）的一页：请求、游标和页面上的列表。下拉刷新取比最新一条更新的（queryref），
 * 上拉加载取比最旧一条更旧的（queryload，最旧一条的 id 存在 StorageUtil 里）。
 * 各页的 *LoadMoreCallback、*RefreshTask、*ScrollListener 都是这里 LoadMore、Refresh、Scroll 的子类。
 */
abstract class Feed<T extends BtFeed> {

    /**
     * Endpoint that fetchNewer posts to.
     */
    private final String refreshUrl;
    /**
     * Array class, so Gson can parse the data field straight into T[].
     */
    private final Class<T[]> type;
    /** 最旧一条 id 的游标名（列表页上拉加载时读取） */
    private final String cursorKey;

    Feed(String refreshUrl, Class<T[]> type, String cursorKey) {
        this.refreshUrl = refreshUrl;
        this.type = type;
        this.cursorKey = cursorKey;
    }

    /**
     * The hooks below are implemented by each factory, and each one forwards to the fragment.
     */
    abstract List<T> items();

    abstract void append(List<T> list);

    abstract void prepend(List<T> list);

    abstract void nextPage();

    abstract BGARefreshLayout refreshLayout();

    /**
     * Whether reaching the bottom should start loading by itself.
     */
    abstract boolean isAutoLoad();

    /**
     * Row index of the playing video, which Scroll compares with the visible rows.
     */
    abstract int playPosition();

    /**
     * Each call creates a new Feed, but all of its state lives in the fragment, so every Feed for
     * one fragment sees the same list and page.
     */
    static Feed<BtRecommend> recommend(final SonReCommendFg fragment) {
        return new Feed<BtRecommend>(APICommon.RECOMMEND_QUERYREF, BtRecommend[].class, "recommend_id_min") {
            @Override
            List<BtRecommend> items() {
                return SonReCommendFg.getAdapter(fragment).recommends;
            }

            @Override
            void append(List<BtRecommend> list) {
                SonReCommendFg.getAdapter(fragment).appendRecommends(list);
            }

            @Override
            void prepend(List<BtRecommend> list) {
                SonReCommendFg.getAdapter(fragment).prependRecommends(list);
            }

            @Override
            void nextPage() {
                // Only moves the fragment's page counter forward by one; LoadMore calls it after
                // each non-empty page.
                SonReCommendFg.setPage(fragment, SonReCommendFg.getPage(fragment) + 1);
            }

            @Override
            BGARefreshLayout refreshLayout() {
                return SonReCommendFg.getRefreshLayout(fragment);
            }

            @Override
            boolean isAutoLoad() {
                return SonReCommendFg.isAutoLoad(fragment);
            }

            @Override
            int playPosition() {
                return SonReCommendFg.getPlayPosition(fragment);
            }
        };
    }

    static Feed<BtCold> cold(final SonColdFg fragment) {
        return new Feed<BtCold>(APICommon.BTCOLD_QUERYREF, BtCold[].class, "btcold_min") {
            @Override
            List<BtCold> items() {
                return SonColdFg.getAdapter(fragment).items;
            }

            @Override
            void append(List<BtCold> list) {
                SonColdFg.getAdapter(fragment).appendItems(list);
            }

            @Override
            void prepend(List<BtCold> list) {
                SonColdFg.getAdapter(fragment).prependItems(list);
            }

            @Override
            void nextPage() {
                SonColdFg.setPage(fragment, SonColdFg.getPage(fragment) + 1);
            }

            @Override
            BGARefreshLayout refreshLayout() {
                return SonColdFg.getRefreshLayout(fragment);
            }

            @Override
            boolean isAutoLoad() {
                return SonColdFg.isAutoLoad(fragment);
            }

            @Override
            int playPosition() {
                return SonColdFg.getPlayPosition(fragment);
            }
        };
    }

    static Feed<BtFilmReview> filmReview(final SonFilmReviewFg fragment) {
        return new Feed<BtFilmReview>(APICommon.BTFILMREVIEW_QUERYREF, BtFilmReview[].class, "film_id_min") {
            @Override
            List<BtFilmReview> items() {
                return SonFilmReviewFg.getAdapter(fragment).films;
            }

            @Override
            void append(List<BtFilmReview> list) {
                SonFilmReviewFg.getAdapter(fragment).appendFilms(list);
            }

            @Override
            void prepend(List<BtFilmReview> list) {
                SonFilmReviewFg.getAdapter(fragment).prependFilms(list);
            }

            @Override
            void nextPage() {
                SonFilmReviewFg.setPage(fragment, SonFilmReviewFg.getPage(fragment) + 1);
            }

            @Override
            BGARefreshLayout refreshLayout() {
                return SonFilmReviewFg.getRefreshLayout(fragment);
            }

            @Override
            boolean isAutoLoad() {
                return SonFilmReviewFg.isAutoLoad(fragment);
            }

            @Override
            int playPosition() {
                return SonFilmReviewFg.getPlayPosition(fragment);
            }
        };
    }

    /**
     * Returns an empty, mutable list when the body is not a successful Result or its data is
     * blank, so callers never get null. Otherwise the data string is parsed as a JSON array into
     * T[] and copied into an ArrayList.
     */
    List<T> parse(String body) {
        Result result = DataParseTools.gson.fromJson(body, Result.class);
        if (result == null || !result.isSuccess() || StringUtils.isBlank(result.getData())) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(DataParseTools.gson.fromJson(result.getData(), type)));
    }

    /**
     * Largest id in the list, starting from 0, so an empty list gives 0. For example, ids 12, 40
     * and 33 give 40.
     */
    int newestId() {
        int id = 0;
        for (BtFeed item : items()) {
            id = Math.max(id, item.getId());
        }
        return id;
    }

    /**
     * 比 newestId 更新的一页（newestId 为 0 时是最新一页）；同步请求，在后台线程调用
     */
    List<T> fetchNewer(int newestId) throws Throwable {
        // The id is sent as the form field "id". postSync blocks and throws on failure, and
        // Refresh catches that.
        RequestParams params = NetWorkHelper.getInstance().getXParams(refreshUrl);
        params.addBodyParameter("id", String.valueOf(newestId));
        return parse(x.http().postSync(params, String.class));
    }

    /**
     * 记下最旧一条的 id
     */
    void saveOldestId() {
        // For an empty list nothing is stored, and the saved cursor keeps its old value.
        if (items().isEmpty()) {
            return;
        }
        // Smallest id in the list. For example, ids 12, 40 and 33 store 12 under cursorKey.
        int id = Integer.MAX_VALUE;
        for (BtFeed item : items()) {
            id = Math.min(id, item.getId());
        }
        StorageUtil.saveRefkey(ApplicationData.globalContext, id, cursorKey);
    }

    /**
     * 上拉加载更多：比最旧一条更旧的条目接到后面
     */
    static class LoadMore<T extends BtFeed> implements Callback.CommonCallback<String> {

        private final Feed<T> feed;

        LoadMore(Feed<T> feed) {
            this.feed = feed;
        }

        @Override
        public void onSuccess(String body) {
            List<T> list = feed.parse(body);
            // An empty page, which includes a failed or blank Result, shows the "no more" toast
            // and leaves the list, cursor and page unchanged.
            if (list.isEmpty()) {
                ToastUtil.showToast(ApplicationData.globalContext, "没有更多了");
                return;
            }
            // The new items are appended before the cursor is saved so they count toward the
            // minimum, and only then does the page advance.
            feed.append(list);
            feed.saveOldestId();
            feed.nextPage();
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            LogcatHelper.getInstance().log(throwable);
            ToastUtil.showToast(ApplicationData.globalContext, "网络连接失败，请检查网络后重试");
        }

        @Override
        public void onCancelled(CancelledException e) {
        }

        @Override
        public void onFinished() {
            // onFinished runs after success, error or cancel, so the loading footer always ends
            // here.
            feed.refreshLayout().endLoadingMore();
        }
    }

    /**
     * 下拉刷新：取比列表中最新一条更新的条目放到前面
     */
    static class Refresh<T extends BtFeed> extends AsyncTask<Void, Void, List<T>> {

        private final Feed<T> feed;
        private final int newestId;

        Refresh(Feed<T> feed) {
            this.feed = feed;
            // The newest id is read on the creating thread, so the adapter list is never read in
            // the background.
            newestId = feed.newestId();
        }

        @Override
        protected List<T> doInBackground(Void... voids) {
            try {
                return feed.fetchNewer(newestId);
            } catch (Throwable e) {
                LogcatHelper.getInstance().log(e);
                // null marks a failure, which is different from an empty list meaning there is
                // nothing newer.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<T> list) {
            // The refresh spinner stops first, whatever the outcome.
            feed.refreshLayout().endRefreshing();
            if (list == null) {
                ToastUtil.showToast(ApplicationData.globalContext, "网络连接失败，请检查网络后重试");
                return;
            }
            if (!list.isEmpty()) {
                // Saving after the prepend also sets the cursor for the first time when the list
                // was empty before.
                feed.prepend(list);
                feed.saveOldestId();
            }
        }
    }

    /**
     * 停在列表底部时加载更多；正在播放的一行滑出屏幕时停止播放
     */
    static class Scroll extends RecyclerView.OnScrollListener {

        private final Feed<?> feed;

        Scroll(Feed<?> feed) {
            this.feed = feed;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Assumes a LinearLayoutManager. Loading starts only when scrolling stops, auto-load
            // is on, the list has items and the last row is visible; with 20 items, a last visible
            // position of 19 starts it.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int count = recyclerView.getAdapter().getItemCount();
            if (newState == RecyclerView.SCROLL_STATE_IDLE && feed.isAutoLoad()
                    && count > 0 && manager.findLastVisibleItemPosition() == count - 1) {
                feed.refreshLayout().beginLoadingMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int playPosition = feed.playPosition();
            // dy != 0 skips calls with no vertical movement. A play position above the first or
            // below the last visible row pauses the shared player.
            if (dy != 0 && (playPosition < manager.findFirstVisibleItemPosition()
                    || playPosition > manager.findLastVisibleItemPosition())) {
                VideoPlayerManager.getInstance().onPause(true);
            }
        }
    }
}
