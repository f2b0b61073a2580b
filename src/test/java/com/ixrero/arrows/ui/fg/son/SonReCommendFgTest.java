/*
 * Runs the 推荐 feed fragment against canned server records and checks the rows, the play position,
 * the like table and the stored lowest id. The first test plays the video row and likes a text row
 * before it refreshes and loads more, because the positions it uses hold only on the first page.
 * The second test binds an essay holder to a separate adapter to check that a reused row hides
 * photos it no longer has.
 */
package com.ixrero.arrows.ui.fg.son;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.dbHelper.RecommendHelper;
import com.ixrero.arrows.model.BtRecommend;
import com.ixrero.arrows.ui.adapter.BRVAHAdapter;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** The 推荐 feed: first page, pull to refresh, load more, a like, the video row. */
public class SonReCommendFgTest extends AppTestCase {

    @Test
    public void feedRefreshLoadMoreLikeAndVideo() throws Exception {
        // The like table outlives a test, so it starts empty and the count checked below is this
        // click's alone.
        RecommendHelper.getInstance().deleteTable();
        // Twelve records with id 12 the video row; the list shows newest first, so position 0 is
        // the video and position 1 is text row id 11.
        serverData("recommend.json", FeedTestSupport.records(12, 0, 0, 12));
        SonReCommendFg fragment = new SonReCommendFg();
        FeedTestSupport.host(fragment);
        BRVAHAdapter adapter = SonReCommendFg.getAdapter(fragment);
        waitFor(() -> adapter.getItemCount() == 10);
        assertEquals(12, adapter.recommends.get(0).getId());

        // the video row (id 12) plays; the list learns its position
        BRVAHAdapter.TestVideoHolder video = (BRVAHAdapter.TestVideoHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        // Child 1 of the player view is its play button, the second view it adds; a click there
        // makes this row the one that plays.
        video.videoPlayer.getChildAt(1).performClick();
        assertEquals(0, SonReCommendFg.getPlayPosition(fragment));

        // like a text row: count shown and saved
        BRVAHAdapter.TextHolder text = (BRVAHAdapter.TextHolder) fragment.recyclerView.findViewHolderForAdapterPosition(1);
        // A single click on the like layout shows 1 and saves a like record for cid 11 with a
        // count of 1.
        text.likeLayout.performClick();
        assertEquals("1", text.likeCount.getText().toString());
        assertEquals(1, RecommendHelper.getInstance().getClickZanByCid(11).getClickNum());

        // One newer record, id 13, comes in front on the pull down: 10 + 1 = 11 rows.
        serverData("recommend.json", FeedTestSupport.records(13, 0, 0, 12));
        FeedTestSupport.drag(fragment.refreshLayout, 100, 500);
        waitFor(() -> adapter.getItemCount() == 11);
        assertEquals(13, adapter.recommends.get(0).getId());

        // Scrolls to the last of the 11 rows so that the upward drag loads ids 2 and 1: 13 rows,
        // and the stored lowest id becomes 1.
        fragment.recyclerView.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        FeedTestSupport.drag(fragment.refreshLayout, 500, 300);
        waitFor(() -> adapter.getItemCount() == 13);
        assertEquals(1, adapter.recommends.get(12).getId());
        assertEquals(1, (int) StorageUtil.getRefkey(context, "recommend_id_min"));

        // the view is rebuilt while the fragment lives, as a pager page coming back
        FeedTestSupport.rebuildView(fragment);
        assertSame(fragment.rootView, fragment.getView());
    }

    /** An essay row the list reuses for an essay without photos hides the old photos. */
    @Test
    public void reusedEssayRowDropsOldPhotos() throws Exception {
        serverData("recommend.json", FeedTestSupport.records(5, 5, 4, 0));
        SonReCommendFg fragment = new SonReCommendFg();
        AppCompatActivity host = FeedTestSupport.host(fragment);
        waitFor(() -> SonReCommendFg.getAdapter(fragment).getItemCount() == 5);
        BRVAHAdapter.EssayHolder essay = (BRVAHAdapter.EssayHolder) fragment.recyclerView.findViewHolderForAdapterPosition(1);

        BRVAHAdapter adapter = new BRVAHAdapter(host, host);
        // Appended as given: 0 is id 1 (essay, two photos), 1 is id 2 (text), 2 is id 9 (essay,
        // empty photo).
        adapter.recommends.addAll(Arrays.asList(new Gson().fromJson(FeedTestSupport.records(2, 0, 1, 0), BtRecommend[].class)));
        adapter.recommends.addAll(Arrays.asList(new Gson().fromJson("[{\"id\":9,\"type\":3,\"photo\":\"\"}]", BtRecommend[].class)));
        // The holder first shows id 1's photos and is then rebound to id 9, as a recycled row
        // would be.
        adapter.onBindViewHolder(essay, 0);
        adapter.onBindViewHolder(essay, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, essay.photoGrid.getVisibility());
    }

    /** Empties what this test stored: the database outlives a test. */
    @After
    public void cleanUp() {
        RecommendHelper.getInstance().deleteTable();
    }
}
