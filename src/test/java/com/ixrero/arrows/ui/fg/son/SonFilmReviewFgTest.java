/*
 * Runs the 影评 feed fragment against canned server records and checks the list and the like table.
 * The first test steps through the first page, a like, an image tap, a pull to refresh, a load
 * more and a view rebuild on one fragment, in that order, since each step counts on the rows the
 * step before left. The second test binds the fragment's holders to a separate adapter, as
 * recycled rows would be, and checks that old photos go.
 */
package com.ixrero.arrows.ui.fg.son;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.dbHelper.FilmHelper;
import com.ixrero.arrows.model.BtFilmReview;
import com.ixrero.arrows.ui.act.convertor.ImagePreviewAct;
import com.ixrero.arrows.ui.adapter.BtFilmReviewAdapter;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** The 影评 feed: first page, pull to refresh, load more, a like, the images. */
public class SonFilmReviewFgTest extends AppTestCase {

    @Test
    public void feedRefreshLoadMoreLikeAndImages() throws Exception {
        // The like table outlives a test, so it starts empty and the click below can only give a
        // count of 1.
        FilmHelper.getInstance().deleteTable();
        // Twelve records, newest last, with id 12 the only image row and two photos; the first
        // page shows ten, newest first, so position 0 is id 12.
        serverData("btfilmreview.json", FeedTestSupport.records(12, 12, 0, 0));
        SonFilmReviewFg fragment = new SonFilmReviewFg();
        AppCompatActivity host = FeedTestSupport.host(fragment);
        BtFilmReviewAdapter adapter = SonFilmReviewFg.getAdapter(fragment);
        waitFor(() -> adapter.getItemCount() == 10);

        BtFilmReviewAdapter.ImageHolder image = (BtFilmReviewAdapter.ImageHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        image.zanLayout.performClick();
        assertEquals(1, FilmHelper.getInstance().getClickZanByCid(12).getClickNum());
        // Photos load after the bind, so the grid is waited on until it holds both of them.
        waitFor(() -> image.photoGrid.getChildCount() == 2);
        image.photoGrid.getChildAt(0).performClick();
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePreviewAct.class.getName(), preview.getComponent().getClassName());

        // Two newer records, 13 and 14, are on the server, and a downward drag at the top brings
        // them in front: 10 + 2 = 12 rows.
        serverData("btfilmreview.json", FeedTestSupport.records(14, 12, 0, 0));
        FeedTestSupport.drag(fragment.refreshLayout, 100, 500);
        waitFor(() -> adapter.getItemCount() == 12);
        assertEquals(14, adapter.films.get(0).getId());

        // Scrolls to the last of the 12 rows so that the upward drag asks for older records; ids 2
        // and 1 follow, making 14 rows with id 1 last.
        fragment.recyclerView.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        FeedTestSupport.drag(fragment.refreshLayout, 500, 300);
        waitFor(() -> adapter.getItemCount() == 14);
        assertEquals(1, adapter.films.get(13).getId());

        // the view is rebuilt while the fragment lives, as a pager page coming back
        FeedTestSupport.rebuildView(fragment);
        // After the detach and attach, the fragment's root view must still be the view it shows.
        assertSame(fragment.rootView, fragment.getView());
    }

    /** Image and essay rows the list reuses for reviews without photos hide the old photos. */
    @Test
    public void reusedRowsDropOldPhotos() throws Exception {
        serverData("btfilmreview.json", FeedTestSupport.records(5, 5, 4, 0));
        SonFilmReviewFg fragment = new SonFilmReviewFg();
        AppCompatActivity host = FeedTestSupport.host(fragment);
        waitFor(() -> SonFilmReviewFg.getAdapter(fragment).getItemCount() == 5);
        BtFilmReviewAdapter.ImageHolder image = (BtFilmReviewAdapter.ImageHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        BtFilmReviewAdapter.EssayHolder essay = (BtFilmReviewAdapter.EssayHolder) fragment.recyclerView.findViewHolderForAdapterPosition(1);

        // 0 image and 1 essay with two photos each, 2 text, 3 image and 4 essay without
        BtFilmReviewAdapter adapter = new BtFilmReviewAdapter(host, host);
        // Rows are appended as given, not reversed: 0 is id 1 (image), 1 is id 2 (essay), 2 is id
        // 3 (text), 3 is id 8 (image, empty photo) and 4 is id 9 (essay, no photo field at all).
        adapter.films.addAll(Arrays.asList(new Gson().fromJson(FeedTestSupport.records(3, 1, 2, 0), BtFilmReview[].class)));
        adapter.films.addAll(Arrays.asList(new Gson().fromJson(
                "[{\"id\":8,\"type\":2,\"photo\":\"\"},{\"id\":9,\"type\":3}]", BtFilmReview[].class)));
        // Each holder first shows two photos and is then bound to a row without any, as a recycled
        // view would be.
        adapter.onBindViewHolder(image, 0);
        adapter.onBindViewHolder(image, 3);
        adapter.onBindViewHolder(essay, 1);
        adapter.onBindViewHolder(essay, 4);
        // Lets work the binds posted to the main looper run before the grids are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, image.photoGrid.getVisibility());
        assertEquals(View.GONE, essay.photoGrid.getVisibility());
    }

    /** Empties what this test stored: the database outlives a test. */
    @After
    public void cleanUp() {
        FilmHelper.getInstance().deleteTable();
    }
}
