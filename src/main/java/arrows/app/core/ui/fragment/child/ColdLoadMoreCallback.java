package arrows.app.core.ui.fragment.child;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.common.utils.LogcatHelper;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.BtCold;
import com.ixrero.arrows.ui.fg.son.SonColdFg;

import org.xutils.common.Callback;

import java.util.List;

/**
 * 上拉加载更多：比最旧一条更旧的条目接到后面
 */
public class ColdLoadMoreCallback implements Callback.CommonCallback<String> {

    private final SonColdFg fragment;

    public ColdLoadMoreCallback(SonColdFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String body) {
        List<BtCold> list = FeedRequest.parse(body, BtCold[].class);
        if (list.isEmpty()) {
            ToastUtil.showToast(ApplicationData.globalContext, "没有更多了");
            return;
        }
        SonColdFg.getAdapter(fragment).appendItems(list);
        FeedRequest.saveOldestId(SonColdFg.getAdapter(fragment).items, "btcold_min");
        SonColdFg.setPage(fragment, SonColdFg.getPage(fragment) + 1);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        LogcatHelper.getInstance().log(throwable);
        ToastUtil.showToast(ApplicationData.globalContext, "网络连接失败，请检查网络后重试");
    }

    @Override
    public void onCancelled(CancelledException e) {
    }

    @Override
    public void onFinished() {
        SonColdFg.getRefreshLayout(fragment).endLoadingMore();
    }
}
