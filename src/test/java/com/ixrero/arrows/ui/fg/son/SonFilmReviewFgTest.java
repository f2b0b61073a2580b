package com.ixrero.arrows.ui.fg.son;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.dbHelper.FilmHelper;
import com.ixrero.arrows.ui.act.convertor.ImagePreviewAct;
import com.ixrero.arrows.ui.adapter.BtFilmReviewAdapter;

import org.junit.After;
import org.junit.Test;

/** The 影评 feed: first page, pull to refresh, load more, a like, the images. */
public class SonFilmReviewFgTest extends AppTestCase {

    @Test
    public void feedRefreshLoadMoreLikeAndImages() throws Exception {
        FilmHelper.getInstance().deleteTable();
        serverData("btfilmreview.json", FeedTestSupport.records(12, 12, 0, 0));
        SonFilmReviewFg fragment = new SonFilmReviewFg();
        AppCompatActivity host = FeedTestSupport.host(fragment);
        BtFilmReviewAdapter adapter = SonFilmReviewFg.getAdapter(fragment);
        waitFor(() -> adapter.getItemCount() == 10);

        BtFilmReviewAdapter.ImageHolder image = (BtFilmReviewAdapter.ImageHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        image.zanLayout.performClick();
        assertEquals(1, FilmHelper.getInstance().getClickZanByCid(12).getClickNum());
        waitFor(() -> image.photoGrid.getChildCount() == 2);
        image.photoGrid.getChildAt(0).performClick();
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePreviewAct.class.getName(), preview.getComponent().getClassName());

        serverData("btfilmreview.json", FeedTestSupport.records(14, 12, 0, 0));
        FeedTestSupport.drag(fragment.refreshLayout, 100, 500);
        waitFor(() -> adapter.getItemCount() == 12);
        assertEquals(14, adapter.films.get(0).getId());

        fragment.recyclerView.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        FeedTestSupport.drag(fragment.refreshLayout, 500, 300);
        waitFor(() -> adapter.getItemCount() == 14);
        assertEquals(1, adapter.films.get(13).getId());

        // the view is rebuilt while the fragment lives, as a pager page coming back
        FeedTestSupport.rebuildView(fragment);
        assertSame(fragment.rootView, fragment.getView());
    }

    /** Empties what this test stored: the database outlives a test. */
    @After
    public void cleanUp() {
        FilmHelper.getInstance().deleteTable();
    }
}
