/*
 * Makes the recommend page's load-more callback by passing what Feed.recommend builds from the
 * fragment to the Feed.LoadMore superclass.
 */
package arrows.app.core.ui.fragment.child;

import com.ixrero.arrows.model.BtRecommend;
import com.ixrero.arrows.ui.fg.son.SonReCommendFg;

/**
 * 推荐页上拉加载更多（见 Feed.LoadMore）
 */
public class RecommendLoadMoreCallback extends Feed.LoadMore<BtRecommend> {

    public RecommendLoadMoreCallback(SonReCommendFg fragment) {
        super(Feed.recommend(fragment));
    }
}
