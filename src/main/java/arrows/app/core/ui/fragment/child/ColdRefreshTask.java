/*
 * Pull-to-refresh task for the cold page. The newest id is read at construction, so create the
 * task just before running it.
 */
package arrows.app.core.ui.fragment.child;

import com.ixrero.arrows.model.BtCold;
import com.ixrero.arrows.ui.fg.son.SonColdFg;

/**
 * 冷门页下拉刷新（见 Feed.Refresh）
 */
public class ColdRefreshTask extends Feed.Refresh<BtCold> {

    public ColdRefreshTask(SonColdFg fragment) {
        super(Feed.cold(fragment));
    }
}
