package arrows.app.core.ui.fragment.child;

import android.os.AsyncTask;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.LogcatHelper;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.BtRecommend;
import com.ixrero.arrows.ui.fg.son.SonReCommendFg;

import java.util.List;

/**
 * 下拉刷新：取比列表中最新一条更新的条目放到前面
 */
public class RecommendRefreshTask extends AsyncTask<Void, Void, List<BtRecommend>> {

    private final SonReCommendFg fragment;
    private final int newestId;

    public RecommendRefreshTask(SonReCommendFg fragment) {
        this.fragment = fragment;
        newestId = FeedRequest.newestId(SonReCommendFg.getAdapter(fragment).recommends);
    }

    @Override
    protected List<BtRecommend> doInBackground(Void... voids) {
        try {
            return FeedRequest.fetchNewer(APICommon.RECOMMEND_QUERYREF, newestId, BtRecommend[].class);
        } catch (Throwable e) {
            LogcatHelper.getInstance().log(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<BtRecommend> list) {
        SonReCommendFg.getRefreshLayout(fragment).endRefreshing();
        if (list == null) {
            ToastUtil.showToast(ApplicationData.globalContext, "网络连接失败，请检查网络后重试");
            return;
        }
        if (!list.isEmpty()) {
            SonReCommendFg.getAdapter(fragment).prependRecommends(list);
            FeedRequest.saveOldestId(SonReCommendFg.getAdapter(fragment).recommends, "recommend_id_min");
        }
    }
}
