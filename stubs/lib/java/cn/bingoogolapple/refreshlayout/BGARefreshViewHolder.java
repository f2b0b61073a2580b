// Stand-in for BGARefreshLayout's BGARefreshViewHolder (see BGARefreshLayout.java): the header and footer texts.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public abstract class BGARefreshViewHolder {

    protected final Context mContext;
    final boolean isLoadingMoreEnabled;
    String pullDownRefreshText = "下拉刷新";
    String releaseRefreshText = "释放更新";
    String refreshingText = "加载中...";
    String loadingMoreText = "加载中...";

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        this.isLoadingMoreEnabled = isLoadingMoreEnabled;
    }
}
