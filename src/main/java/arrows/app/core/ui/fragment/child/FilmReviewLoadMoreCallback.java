/*
 * Load-more callback for the film review page: a Feed.LoadMore built on Feed.filmReview for the
 * given fragment.
 */
package arrows.app.core.ui.fragment.child;

import com.ixrero.arrows.model.BtFilmReview;
import com.ixrero.arrows.ui.fg.son.SonFilmReviewFg;

/**
 * 影评页上拉加载更多（见 Feed.LoadMore）
 */
public class FilmReviewLoadMoreCallback extends Feed.LoadMore<BtFilmReview> {

    public FilmReviewLoadMoreCallback(SonFilmReviewFg fragment) {
        super(Feed.filmReview(fragment));
    }
}
