/*
 * Makes the recommend page's scroll listener by passing what Feed.recommend builds from the
 * fragment to Feed.Scroll.
 */
package arrows.app.core.ui.fragment.child;

import com.ixrero.arrows.ui.fg.son.SonReCommendFg;

/**
 * 推荐页列表滚动（见 Feed.Scroll）
 */
public class RecommendScrollListener extends Feed.Scroll {

    public RecommendScrollListener(SonReCommendFg fragment) {
        super(Feed.recommend(fragment));
    }
}
