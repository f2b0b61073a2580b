/*
 * On each page change in the image viewer, stores the new position in the activity and updates the
 * dot indicator for it.
 */
package app.core.module.ui.act.convertor;

import androidx.viewpager.widget.ViewPager;

import com.ixrero.arrows.ui.act.convertor.ImagePreviewAct;

/**
 * 大图翻页：点亮当前页的圆点，熄灭其它
 */
public class ImagePreviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ImagePreviewAct act;

    public ImagePreviewPageChangeListener(ImagePreviewAct act) {
        this.act = act;
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator needs one child per page, because getChildAt returns null past the last
        // child.
        act.indicatorLayout.getChildAt(position).setEnabled(true);
        // The exit shared-element callback compares this stored position with the start position.
        act.currentImagePosition = position;
        act.updateIndicator(position);
    }
}
