package arrows.app.core.ui.fragment.child;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.common.utils.LogcatHelper;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.BtFilmReview;
import com.ixrero.arrows.ui.fg.son.SonFilmReviewFg;

import org.xutils.common.Callback;

import java.util.List;

/**
 * 上拉加载更多：比最旧一条更旧的条目接到后面
 */
public class FilmReviewLoadMoreCallback implements Callback.CommonCallback<String> {

    private final SonFilmReviewFg fragment;

    public FilmReviewLoadMoreCallback(SonFilmReviewFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String body) {
        List<BtFilmReview> list = FeedRequest.parse(body, BtFilmReview[].class);
        if (list.isEmpty()) {
            ToastUtil.showToast(ApplicationData.globalContext, "没有更多了");
            return;
        }
        SonFilmReviewFg.getAdapter(fragment).appendFilms(list);
        FeedRequest.saveOldestId(SonFilmReviewFg.getAdapter(fragment).films, "film_id_min");
        SonFilmReviewFg.setPage(fragment, SonFilmReviewFg.getPage(fragment) + 1);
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
        SonFilmReviewFg.getRefreshLayout(fragment).endLoadingMore();
    }
}
