/*
 * Opens ImagePreviewAct on three image URLs, starting at index 1. It then checks that the page
 * indicator follows the pager and that tapping the current page returns the final position to the
 * caller.
 */
package com.ixrero.arrows.ui.act.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixrero.arrows.AppTestCase;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The picture viewer: opens at the tapped picture, swiping moves the page dot, a tap closes it. */
public class ImagePreviewActTest extends AppTestCase {

    @Test
    public void swipeAndClose() throws Exception {
        Intent intent = new Intent(context, ImagePreviewAct.class)
                .putStringArrayListExtra("imageList", new ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.jpg",
                        "http://127.0.0.1:9/b.jpg", "http://127.0.0.1:9/c.jpg")))
                .putExtra("start_item_image_position", 1);
        ImagePreviewAct act = Robolectric.buildActivity(ImagePreviewAct.class, intent).setup().get();
        assertEquals(3, act.viewPager.getAdapter().getCount());
        assertEquals(1, act.viewPager.getCurrentItem());
        assertTrue(act.indicatorLayout.getChildAt(1).isEnabled());

        // Idling the main looper lets the page-change callback run, which moves the enabled dot
        // from 1 to 2.
        act.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.indicatorLayout.getChildAt(2).isEnabled());
        assertFalse(act.indicatorLayout.getChildAt(1).isEnabled());

        // Tapping the primary page finishes with RESULT_OK and sets current_item_image_position to
        // the page now shown: 2, not the starting 1.
        act.adapter.getPrimaryItem().performClick();
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(2, shadowOf(act).getResultIntent().getIntExtra("current_item_image_position", -1));
    }
}
