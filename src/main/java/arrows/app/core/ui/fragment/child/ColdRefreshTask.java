package arrows.app.core.ui.fragment.child;

import android.os.AsyncTask;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.LogcatHelper;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.BtCold;
import com.ixrero.arrows.ui.fg.son.SonColdFg;

import java.util.List;

/**
 * 下拉刷新：取比列表中最新一条更新的条目放到前面
 */
public class ColdRefreshTask extends AsyncTask<Void, Void, List<BtCold>> {

    private final SonColdFg fragment;
    private final int newestId;

    public ColdRefreshTask(SonColdFg fragment) {
        this.fragment = fragment;
        newestId = FeedRequest.newestId(SonColdFg.getAdapter(fragment).items);
    }

    @Override
    protected List<BtCold> doInBackground(Void... voids) {
        try {
            return FeedRequest.fetchNewer(APICommon.BTCOLD_QUERYREF, newestId, BtCold[].class);
        } catch (Throwable e) {
            LogcatHelper.getInstance().log(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<BtCold> list) {
        SonColdFg.getRefreshLayout(fragment).endRefreshing();
        if (list == null) {
            ToastUtil.showToast(ApplicationData.globalContext, "网络连接失败，请检查网络后重试");
            return;
        }
        if (!list.isEmpty()) {
            SonColdFg.getAdapter(fragment).prependItems(list);
            FeedRequest.saveOldestId(SonColdFg.getAdapter(fragment).items, "btcold_min");
        }
    }
}
