/*
 * Scroll listener for the film review list, using Feed.Scroll with Feed.filmReview.
 */
package arrows.app.core.ui.fragment.child;

import com.ixrero.arrows.ui.fg.son.SonFilmReviewFg;

/**
 * 影评页列表滚动（见 Feed.Scroll）
 */
public class FilmReviewScrollListener extends Feed.Scroll {

    public FilmReviewScrollListener(SonFilmReviewFg fragment) {
        super(Feed.filmReview(fragment));
    }
}
