/*
 * Hosts two ShareAllListFg pages in a pager, all shares at index 0 and the user's own at index 1,
 * with two text tabs above them. Tab clicks call selectTab and move the pager, while swipes reach
 * selectTab through PageChangeListener, so the highlighted tab follows the page either way. The
 * search bar and menu icon act on the hosting MainAct, and only when the activity is one.
 */
package com.ixrero.arrows.ui.fg;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.enums.NewFragmentEnum;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.adapter.ViewpageAdapter;
import com.ixrero.arrows.ui.base.BaseFragment;
import com.ixrero.arrows.ui.view.MorePreloadViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShareListFg extends BaseFragment implements MainAct.TabSelectListener {

    @BindView(R.id.flContainer)
    public FrameLayout flContainer;
    @BindView(R.id.ivEdit)
    public ImageView ivEdit;
    @BindView(R.id.mVp)
    public MorePreloadViewPager mVp;
    @BindView(R.id.mSearchLin)
    public View mSearchLin;
    @BindView(R.id.tv_share_all)
    public TextView tvShareAll;
    @BindView(R.id.tv_share_me)
    public TextView tvShareMe;
    @BindView(R.id.mOpenMenuIv)
    public ImageView mOpenMenuIv;

    public ShareAllListFg allFragment, meFragment;


    @Override
    public int getLayoutId() {
        return R.layout.fg_share_list_page;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        initPager();
    }

    @Override
    public void setListeners() {
        // Only when hosted by MainAct: switches it to the search fragment and sets its radio state
        // to 0.
        mSearchLin.setOnClickListener(v -> {
            if (getActivity() instanceof MainAct) {
                ((MainAct) getActivity()).showFragment(NewFragmentEnum.search);
                ((MainAct) getActivity()).setRbState(0);
            }
        });
        //全部分享
        tvShareAll.setOnClickListener(view -> {
            selectTab(0);
            mVp.setCurrentItem(0);
        });
        //分享给我
        tvShareMe.setOnClickListener(view -> {
            selectTab(1);
            mVp.setCurrentItem(1);
        });
        // INVISIBLE hides the icon but keeps its layout space.
        ivEdit.setVisibility(View.INVISIBLE);
        mOpenMenuIv.setOnClickListener(view -> {
            if (getActivity() instanceof MainAct) {
                ((MainAct) getActivity()).mDrawer.openDrawer(Gravity.START);
            }
        });
    }

    /**
     * Nothing to load here; each child page loads its own list in its own lazyLoad.
     */
    @Override
    public void lazyLoad() throws Exception {

    }

    /**
     * 初始化ViewPager
     */
    public void initPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Page order must match selectTab: position 0 holds type 1 and position 1 holds type 2.
        allFragment = ShareAllListFg.newInstance(1);//全部
        fragmentList.add(allFragment);

        meFragment = ShareAllListFg.newInstance(2);//我的
        fragmentList.add(meFragment);

        FragmentPagerAdapter fragmentPagerAdapter = new ViewpageAdapter(
                getChildFragmentManager(), fragmentList);
        mVp.setAdapter(fragmentPagerAdapter);
        mVp.setOnPageChangeListener(new PageChangeListener());
    }


    /**
     * Returns false in every case.
     */
    public boolean shouldInterceptBack() {
        return false;
    }


    /**
     * Highlights the chosen label and greys the other; positions other than 0 and 1 leave both
     * colours as they were.
     */
    public void selectTab(int position) {
        if (position == 0) {
            tvShareAll.setTextColor(Color.parseColor("#3B8BEE"));
            tvShareMe.setTextColor(Color.parseColor("#888888"));
        } else if (position == 1) {
            tvShareAll.setTextColor(Color.parseColor("#888888"));
            tvShareMe.setTextColor(Color.parseColor("#3B8BEE"));
        }
    }

    public class PageChangeListener implements MorePreloadViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Keeps the tab colours in step when the user swipes instead of tapping.
         */
        @Override
        public void onPageSelected(int arg0) {
            selectTab(arg0);
        }

    }

}
