/*
 * A plain ViewPager subclass that adds no behaviour of its own and only gives callers its own name
 * for the page-change listener type.
 */
package com.ixrero.arrows.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 页面切换容器，监听接口沿用 ViewPager 的
 */
public class MorePreloadViewPager extends ViewPager {

    public MorePreloadViewPager(Context context) {
        super(context);
    }

    public MorePreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty subinterface, so any implementation is simply a ViewPager.OnPageChangeListener.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
