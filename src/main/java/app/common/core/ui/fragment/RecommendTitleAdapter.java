/*
 * Builds the recommend page's tab strip: one scaling title per entry from RecommendFg.getTitles,
 * and a short rounded line under the selected tab. Tapping a title sets the fragment's view pager
 * to that index, which keeps the tabs and pages in step. The title list is read again on every
 * call, so the count and texts always follow the list the fragment holds at that moment.
 */
package app.common.core.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ixrero.arrows.ui.fg.RecommendFg;
import com.ixrero.arrows.ui.view.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 推荐页顶部标签（推荐 / 搞笑），点标签切换页面
 */
public class RecommendTitleAdapter extends CommonNavigatorAdapter {

    private final RecommendFg fragment;

    public RecommendTitleAdapter(RecommendFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count must equal the number of pager pages, because each index here is passed to
        // setCurrentItem.
        return RecommendFg.getTitles(fragment).size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setText(RecommendFg.getTitles(fragment).get(index));
        titleView.setTextSize(18);
        // The normal color is grey. The selected color is the same blue as the indicator line
        // below.
        titleView.setNormalColor(Color.parseColor("#888888"));
        titleView.setSelectedColor(Color.parseColor("#20aae1"));
        // Each title's listener captures its own final index.
        titleView.setOnClickListener(v -> fragment.mViewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY uses the fixed line width set below instead of the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // 4 dp tall, 12 dp wide, and a 2 dp radius (half the height), so both ends are fully
        // round.
        indicator.setLineHeight(UIUtil.dip2px(context, 4));
        indicator.setLineWidth(UIUtil.dip2px(context, 12));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        // Different interpolators for the start and end edges make the line stretch as it moves
        // between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.parseColor("#20aae1"));
        return indicator;
    }
}
