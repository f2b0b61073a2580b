/*
 * A ViewPager that catches the IllegalArgumentException its touch handling can throw during
 * multi-finger gestures. That event is then reported as neither intercepted nor handled.
 */
package showimg.fuyin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 大图浏览的 ViewPager：多指缩放时 ViewPager 可能抛出的 IllegalArgumentException 不让它崩溃
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from the intercept lets child views keep receiving the gesture.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
