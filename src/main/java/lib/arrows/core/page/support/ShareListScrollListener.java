/*
 * Asks the share list fragment for the next page whenever scrolling comes to rest at the bottom of
 * the list.
 */
package lib.arrows.core.page.support;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.ui.fg.ShareAllListFg;

/**
 * 分享列表滑到底部时加载下一页（是否还有下一页由 loadMore 判断）
 */
public class ShareListScrollListener extends RecyclerView.OnScrollListener {

    private final ShareAllListFg fragment;

    public ShareListScrollListener(ShareAllListFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Fires only once scrolling has stopped and the list cannot move down any further, so a
        // single fling that reaches the end calls loadMore once.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            fragment.loadMore();
        }
    }
}
