package arrows.app.core.ui.fragment.child;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.common.utils.LogcatHelper;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.BtRecommend;
import com.ixrero.arrows.ui.fg.son.SonReCommendFg;

import org.xutils.common.Callback;

import java.util.List;

/**
 * 上拉加载更多：比最旧一条更旧的条目接到后面
 */
public class RecommendLoadMoreCallback implements Callback.CommonCallback<String> {

    private final SonReCommendFg fragment;

    public RecommendLoadMoreCallback(SonReCommendFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String body) {
        List<BtRecommend> list = FeedRequest.parse(body, BtRecommend[].class);
        if (list.isEmpty()) {
            ToastUtil.showToast(ApplicationData.globalContext, "没有更多了");
            return;
        }
        SonReCommendFg.getAdapter(fragment).appendRecommends(list);
        FeedRequest.saveOldestId(SonReCommendFg.getAdapter(fragment).recommends, "recommend_id_min");
        SonReCommendFg.setPage(fragment, SonReCommendFg.getPage(fragment) + 1);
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
        SonReCommendFg.getRefreshLayout(fragment).endLoadingMore();
    }
}
