/*
 * Load-more callback for the cold page: a Feed.LoadMore built on Feed.cold for the given fragment.
 */
package arrows.app.core.ui.fragment.child;

import com.ixrero.arrows.model.BtCold;
import com.ixrero.arrows.ui.fg.son.SonColdFg;

/**
 * 冷门页上拉加载更多（见 Feed.LoadMore）
 */
public class ColdLoadMoreCallback extends Feed.LoadMore<BtCold> {

    public ColdLoadMoreCallback(SonColdFg fragment) {
        super(Feed.cold(fragment));
    }
}
