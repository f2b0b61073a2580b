package arrows.app.core.ui.fragment.child;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.model.BtFeed;
import com.ixrero.arrows.model.Result;

import org.apache.commons.lang3.StringUtils;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 信息流（推荐 / 冷门 / 影评）的请求和游标：下拉刷新取比最新一条更新的（queryref），
 * 上拉加载取比最旧一条更旧的（queryload，最旧一条的 id 存在 StorageUtil 里）
 */
final class FeedRequest {

    private FeedRequest() {
    }

    /**
     * 比 newestId 更新的一页（newestId 为 0 时是最新一页）；同步请求，在后台线程调用
     */
    static <T extends BtFeed> List<T> fetchNewer(String url, int newestId, Class<T[]> type) throws Throwable {
        RequestParams params = NetWorkHelper.getInstance().getXParams(url);
        params.addBodyParameter("id", String.valueOf(newestId));
        return parse(x.http().postSync(params, String.class), type);
    }

    static <T extends BtFeed> List<T> parse(String body, Class<T[]> type) {
        Result result = DataParseTools.gson.fromJson(body, Result.class);
        if (result == null || !result.isSuccess() || StringUtils.isBlank(result.getData())) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(DataParseTools.gson.fromJson(result.getData(), type)));
    }

    static int newestId(List<? extends BtFeed> items) {
        int id = 0;
        for (BtFeed item : items) {
            id = Math.max(id, item.getId());
        }
        return id;
    }

    /**
     * 记下最旧一条的 id（key 即列表页读取的游标名）
     */
    static void saveOldestId(List<? extends BtFeed> items, String key) {
        if (items.isEmpty()) {
            return;
        }
        int id = Integer.MAX_VALUE;
        for (BtFeed item : items) {
            id = Math.min(id, item.getId());
        }
        StorageUtil.saveRefkey(ApplicationData.globalContext, id, key);
    }
}
