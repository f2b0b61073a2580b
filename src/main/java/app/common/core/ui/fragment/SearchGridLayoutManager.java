/*
 * A vertical list layout that refuses vertical scrolling, so the enclosing scroll view handles
 * every vertical drag.
 */
package app.common.core.ui.fragment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 搜索记录列表放在外层滚动视图里，自身不纵向滚动
 */
public class SearchGridLayoutManager extends LinearLayoutManager {

    public SearchGridLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Returns false on every call, so this list never scrolls vertically by itself.
        return false;
    }
}
