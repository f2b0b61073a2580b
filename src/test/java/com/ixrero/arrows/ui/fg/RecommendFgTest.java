/*
 * Serves two feed files, hosts RecommendFg and waits until the two child fragments' adapters hold
 * the served counts of 3 and 4. It then finds the 搞笑 title in the indicator by its text, clicks it
 * and expects the pager to move to page 1.
 */
package com.ixrero.arrows.ui.fg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.ui.fg.son.FeedTestSupport;
import com.ixrero.arrows.ui.fg.son.SonColdFg;
import com.ixrero.arrows.ui.fg.son.SonReCommendFg;

import org.junit.Test;

/** The feeds page: 推荐 and 搞笑 tabs over the two feeds, both loaded, a tab tap switches. */
public class RecommendFgTest extends AppTestCase {

    @Test
    public void tabsShowBothFeeds() throws Exception {
        serverData("recommend.json", FeedTestSupport.records(3, 0, 0, 0));
        serverData("btcold.json", FeedTestSupport.records(4, 0, 0, 0));
        RecommendFg fragment = new RecommendFg();
        FeedTestSupport.host(fragment);
        // fragments holds the recommend feed at index 0 and the cold feed at index 1; the pager's
        // pages follow that order, as the check for page 1 shows.
        SonReCommendFg recommend = (SonReCommendFg) fragment.fragments.get(0);
        SonColdFg cold = (SonColdFg) fragment.fragments.get(1);
        waitFor(() -> SonReCommendFg.getAdapter(recommend).getItemCount() == 3
                && SonColdFg.getAdapter(cold).getItemCount() == 4);

        View title = findTitle(fragment.magicIndicator, "搞笑");
        title.performClick();
        // Idling applies the page change posted by the title click before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.mViewPager.getCurrentItem());
    }

    /**
     * Depth-first search in child order for the first TextView whose text equals the given text.
     * It returns null when there is none, and the later click would then throw.
     */
    private static View findTitle(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTitle(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
