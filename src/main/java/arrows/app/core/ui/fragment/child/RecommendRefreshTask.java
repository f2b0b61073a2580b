/*
 * Makes the recommend page's pull-to-refresh task by passing what Feed.recommend builds from the
 * fragment to Feed.Refresh.
 */
package arrows.app.core.ui.fragment.child;

import com.ixrero.arrows.model.BtRecommend;
import com.ixrero.arrows.ui.fg.son.SonReCommendFg;

/**
 * 推荐页下拉刷新（见 Feed.Refresh）
 */
public class RecommendRefreshTask extends Feed.Refresh<BtRecommend> {

    public RecommendRefreshTask(SonReCommendFg fragment) {
        super(Feed.recommend(fragment));
    }
}
