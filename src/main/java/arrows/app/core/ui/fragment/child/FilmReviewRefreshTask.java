package arrows.app.core.ui.fragment.child;

import android.os.AsyncTask;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.LogcatHelper;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.BtFilmReview;
import com.ixrero.arrows.ui.fg.son.SonFilmReviewFg;

import java.util.List;

/**
 * 下拉刷新：取比列表中最新一条更新的条目放到前面
 */
public class FilmReviewRefreshTask extends AsyncTask<Void, Void, List<BtFilmReview>> {

    private final SonFilmReviewFg fragment;
    private final int newestId;

    public FilmReviewRefreshTask(SonFilmReviewFg fragment) {
        this.fragment = fragment;
        newestId = FeedRequest.newestId(SonFilmReviewFg.getAdapter(fragment).films);
    }

    @Override
    protected List<BtFilmReview> doInBackground(Void... voids) {
        try {
            return FeedRequest.fetchNewer(APICommon.BTFILMREVIEW_QUERYREF, newestId, BtFilmReview[].class);
        } catch (Throwable e) {
            LogcatHelper.getInstance().log(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<BtFilmReview> list) {
        SonFilmReviewFg.getRefreshLayout(fragment).endRefreshing();
        if (list == null) {
            ToastUtil.showToast(ApplicationData.globalContext, "网络连接失败，请检查网络后重试");
            return;
        }
        if (!list.isEmpty()) {
            SonFilmReviewFg.getAdapter(fragment).prependFilms(list);
            FeedRequest.saveOldestId(SonFilmReviewFg.getAdapter(fragment).films, "film_id_min");
        }
    }
}
