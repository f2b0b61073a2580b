// Stand-in for cn.bingoogolapple:bga-refreshlayout:1.1.7 (called members only). The served AAR is
// pre-androidx: it recognises only android.support.v7 RecyclerView, so it would take the app's
// androidx RecyclerView for a plain view, start a refresh on every downward drag (the list could not
// be scrolled back up) and never load more by itself; it also needs the support library on the
// class path. This one wraps its one child: a text header shown while pulling or refreshing, a text
// footer shown while loading more. A downward drag with the child at its top, released past the
// header height, begins refreshing; the app's scroll listeners call beginLoadingMore().
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** True when loading has begun (the footer shows until endLoadingMore). */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private final TextView header;
    private final TextView footer;
    private final int headerHeight;
    private final int touchSlop;
    private BGARefreshLayoutDelegate delegate;
    private BGARefreshViewHolder holder;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = text(context);
        footer = text(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        holder = new BGANormalRefreshViewHolder(context, true);
    }

    private static TextView text(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xff777777);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new RuntimeException("BGARefreshLayout必须有且只有一个子控件");
        }
        getChildAt(1).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        footer.setText(holder.loadingMoreText);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        holder = refreshViewHolder;
        footer.setText(holder.loadingMoreText);
    }

    private void setHeaderHeight(int height, String text) {
        header.getLayoutParams().height = height;
        header.setText(text);
        header.requestLayout();
    }

    public void beginRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        setHeaderHeight(headerHeight, holder.refreshingText);
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        refreshing = false;
        setHeaderHeight(0, "");
    }

    public void beginLoadingMore() {
        if (loadingMore || refreshing || delegate == null || !holder.isLoadingMoreEnabled) {
            return;
        }
        if (delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            loadingMore = true;
            footer.setVisibility(VISIBLE);
        }
    }

    public void endLoadingMore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && ev.getY() - downY > touchSlop && !getChildAt(1).canScrollVertically(-1)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    setHeaderHeight(Math.min(pulled, headerHeight * 2),
                            pulled >= headerHeight ? holder.releaseRefreshText : holder.pullDownRefreshText);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    if (pulled >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        beginRefreshing();
                    } else {
                        setHeaderHeight(0, "");
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
