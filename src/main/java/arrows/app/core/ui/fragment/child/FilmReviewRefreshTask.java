/*
 * Pull-to-refresh task for the film review page. The newest id is read at construction, so create
 * it just before running.
 */
package arrows.app.core.ui.fragment.child;

import com.ixrero.arrows.model.BtFilmReview;
import com.ixrero.arrows.ui.fg.son.SonFilmReviewFg;

/**
 * 影评页下拉刷新（见 Feed.Refresh）
 */
public class FilmReviewRefreshTask extends Feed.Refresh<BtFilmReview> {

    public FilmReviewRefreshTask(SonFilmReviewFg fragment) {
        super(Feed.filmReview(fragment));
    }
}
