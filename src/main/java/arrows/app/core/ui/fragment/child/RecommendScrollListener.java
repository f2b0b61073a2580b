package arrows.app.core.ui.fragment.child;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.ui.fg.son.SonReCommendFg;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

/**
 * 停在列表底部时加载更多；正在播放的一行滑出屏幕时停止播放
 */
public class RecommendScrollListener extends RecyclerView.OnScrollListener {

    private final SonReCommendFg fragment;

    public RecommendScrollListener(SonReCommendFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = recyclerView.getAdapter().getItemCount();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && SonReCommendFg.isAutoLoad(fragment)
                && count > 0 && manager.findLastVisibleItemPosition() == count - 1) {
            SonReCommendFg.getRefreshLayout(fragment).beginLoadingMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int playPosition = SonReCommendFg.getPlayPosition(fragment);
        if (dy != 0 && (playPosition < manager.findFirstVisibleItemPosition()
                || playPosition > manager.findLastVisibleItemPosition())) {
            VideoPlayerManager.getInstance().onPause(true);
        }
    }
}
