/*
 * Scroll listener for the cold page list, using Feed.Scroll with Feed.cold.
 */
package arrows.app.core.ui.fragment.child;

import com.ixrero.arrows.ui.fg.son.SonColdFg;

/**
 * 冷门页列表滚动（见 Feed.Scroll）
 */
public class ColdScrollListener extends Feed.Scroll {

    public ColdScrollListener(SonColdFg fragment) {
        super(Feed.cold(fragment));
    }
}
