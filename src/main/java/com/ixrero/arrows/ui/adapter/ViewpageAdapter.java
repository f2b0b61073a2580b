/*
 * Supplies ViewPager pages straight from a fixed list of fragments, page n being fragments.get(n)
 * and the page count the list size.
 */
package com.ixrero.arrows.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以 Fragment 列表为页面的 ViewPager 适配器
 */
public class ViewpageAdapter extends FragmentPagerAdapter {

    /**
     * FragmentPagerAdapter asks getItem only for pages it has not created yet, so changing this
     * list later does not replace pages already created.
     */
    private final List<Fragment> fragments;

    public ViewpageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
