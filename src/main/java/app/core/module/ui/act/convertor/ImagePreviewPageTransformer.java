/*
 * Fades each page by its distance from the center: alpha is 1 − |position|, floored at 0. For
 * example, 0.25 gives 0.75, and ±1 or beyond gives 0.
 */
package app.core.module.ui.act.convertor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 大图翻页效果：离开中间的一页渐隐
 */
public class ImagePreviewPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
