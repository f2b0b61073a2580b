/*
 * Hosts a two-page tabbed pager. initData fills the parallel titles and fragments lists, wraps the
 * fragments in an adapter backed by the child fragment manager, and binds a MagicIndicator title
 * strip to the ViewPager. The strip's adapter is built with this fragment, whose titles getTitles
 * exposes. The context field is set in getLayoutId and read in initIndicator, so getLayoutId must
 * run first.
 */
package com.ixrero.arrows.ui.fg;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.adapter.ViewpageAdapter;
import com.ixrero.arrows.ui.base.BaseFragment;
import com.ixrero.arrows.ui.fg.son.SonColdFg;
import com.ixrero.arrows.ui.fg.son.SonReCommendFg;

import app.common.core.ui.fragment.RecommendTitleAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class RecommendFg extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;

    @BindView(R.id.magicIndicator)
    public MagicIndicator magicIndicator;

    @BindView(R.id.mLin)
    public LinearLayout mLin;

    /**
     * Kept in step with fragments: the title at index i labels the page at index i.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    public Context context;

    /**
     * Returns the fragment's own list, not a copy.
     */
    public static List<String> getTitles(RecommendFg fragment) {
        return fragment.titles;
    }

    @Override
    public int getLayoutId() {
        // The navigator in initIndicator is built from this field, so initIndicator must not run
        // before getLayoutId.
        context = ApplicationData.globalContext;
        return R.layout.fg_recom;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Titles are added in the same order as the fragments below, pairing tab 0 with
        // SonReCommendFg and tab 1 with SonColdFg.
        titles.add("推荐");
        titles.add("搞笑");

        fragments.add(new SonReCommendFg());
        fragments.add(new SonColdFg());

        // The child fragment manager ties the page fragments to this fragment rather than to its
        // activity.
        FragmentManager childFragmentManager = getChildFragmentManager();
        ViewpageAdapter adapter = new ViewpageAdapter(childFragmentManager, fragments);
        initIndicator();
        mViewPager.setAdapter(adapter);
        // With two fragments the limit is 2, so every page stays alive offscreen and none is
        // recreated on tab switches.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void initExtra() throws Exception {

    }

    public final void initIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#F2F2F2"));
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new RecommendTitleAdapter(this));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
