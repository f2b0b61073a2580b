package com.ixrero.arrows.ui.fg.son;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.dbHelper.ClodHelper;
import com.ixrero.arrows.dbHelper.RecommendHelper;
import com.ixrero.arrows.model.BtCold;
import com.ixrero.arrows.ui.act.convertor.ArticleDetailsAct;
import com.ixrero.arrows.ui.act.convertor.ImagePreviewAct;
import com.ixrero.arrows.ui.act.sideslip.TextDetailAct;
import com.ixrero.arrows.ui.adapter.BtColdAdapter;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The 冷门 feed: first page, pull to refresh, load more, likes, article / text / images, video rows. */
public class SonColdFgTest extends AppTestCase {

    @Test
    public void firstPageRefreshAndLoadMore() throws Exception {
        serverData("btcold.json", FeedTestSupport.records(15, 0, 0, 0));
        SonColdFg fragment = new SonColdFg();
        FeedTestSupport.host(fragment);
        BtColdAdapter adapter = SonColdFg.getAdapter(fragment);
        waitFor(() -> adapter.getItemCount() == 10);
        assertEquals(15, adapter.items.get(0).getId());
        assertEquals(6, (int) StorageUtil.getRefkey(context, "btcold_min"));

        // pull down at the top of the list: the two newer records come in front
        serverData("btcold.json", FeedTestSupport.records(17, 0, 0, 0));
        FeedTestSupport.drag(fragment.refreshLayout, 100, 500);
        waitFor(() -> adapter.getItemCount() == 12);
        assertEquals(17, adapter.items.get(0).getId());

        // at the bottom of the list, a drag asks for the older ones
        RecyclerView list = fragment.recyclerView;
        list.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        FeedTestSupport.drag(fragment.refreshLayout, 500, 300);
        waitFor(() -> adapter.getItemCount() == 17);
        assertEquals(1, adapter.items.get(16).getId());
        assertEquals(1, (int) StorageUtil.getRefkey(context, "btcold_min"));

        // the view is rebuilt while the fragment lives, as a pager page coming back
        FeedTestSupport.rebuildView(fragment);
        assertSame(fragment.rootView, fragment.getView());
    }

    @Test
    public void likesArticleTextImagesAndVideo() throws Exception {
        ClodHelper.getInstance().deleteTable();
        RecommendHelper.getInstance().deleteTable();
        serverData("btcold.json", FeedTestSupport.records(5, 5, 4, 3));
        SonColdFg fragment = new SonColdFg();
        AppCompatActivity host = FeedTestSupport.host(fragment);
        BtColdAdapter adapter = SonColdFg.getAdapter(fragment);
        waitFor(() -> adapter.getItemCount() == 5);
        RecyclerView list = fragment.recyclerView;

        // like an image row (like record of the 冷门 table) and a text row (the 推荐 table), count saved
        BtColdAdapter.ImageHolder image = (BtColdAdapter.ImageHolder) list.findViewHolderForAdapterPosition(0);
        image.actionLayout.performClick();
        assertEquals("1", image.likeCount.getText().toString());
        assertEquals(1, ClodHelper.getInstance().getClickZanClodByCid(5).getClickNum());
        BtColdAdapter.TextHolder text = (BtColdAdapter.TextHolder) list.findViewHolderForAdapterPosition(3);
        text.actionLayout.performClick();
        assertEquals(1, RecommendHelper.getInstance().getClickZanByCid(2).getIsclick());
        text.actionLayout.performClick();
        assertEquals(0, RecommendHelper.getInstance().getClickZanByCid(2).getClickNum());

        // images open the preview at the tapped one
        waitFor(() -> image.photoGrid.getChildCount() == 2);
        image.photoGrid.getChildAt(1).performClick();
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePreviewAct.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getStringArrayListExtra("imageList").size());
        assertEquals(1, preview.getIntExtra("start_item_image_position", -1));

        // the essay opens the article, a text row its detail screen
        ((BtColdAdapter.EssayHolder) list.findViewHolderForAdapterPosition(1)).introduce.performClick();
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleDetailsAct.class.getName(), article.getComponent().getClassName());
        assertEquals("<p>文章4</p>", article.getStringExtra("details"));
        text.introduce.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(TextDetailAct.class.getName(), detail.getComponent().getClassName());
        TextDetailAct detailAct = Robolectric.buildActivity(TextDetailAct.class, detail).setup().get();
        assertEquals("简介2", ((TextView) detailAct.findViewById(R.id.text_detail_content_tv)).getText().toString());

        // the video row plays through the player stand-in and the list learns which row plays
        BtColdAdapter.TestVideoHolder video = (BtColdAdapter.TestVideoHolder) list.findViewHolderForAdapterPosition(2);
        video.videoPlayer.getChildAt(1).performClick();
        assertEquals(2, SonColdFg.getPlayPosition(fragment));
        assertTrue(video.videoPlayer.getChildAt(1).getVisibility() != android.view.View.VISIBLE);
    }

    /** Rows the list reuses show their new item's photos only: none (grid hidden), or a single one. */
    @Test
    public void reusedRowsShowOnlyTheirOwnPhotos() throws Exception {
        serverData("btcold.json", FeedTestSupport.records(5, 5, 4, 3));
        SonColdFg fragment = new SonColdFg();
        AppCompatActivity host = FeedTestSupport.host(fragment);
        waitFor(() -> SonColdFg.getAdapter(fragment).getItemCount() == 5);
        RecyclerView list = fragment.recyclerView;
        BtColdAdapter.ImageHolder image = (BtColdAdapter.ImageHolder) list.findViewHolderForAdapterPosition(0);
        BtColdAdapter.EssayHolder essay = (BtColdAdapter.EssayHolder) list.findViewHolderForAdapterPosition(1);
        waitFor(() -> image.photoGrid.getChildCount() == 2 && essay.photoGrid.getChildCount() == 2);

        // 0 image and 1 essay with two photos each, 2 text, 3 image and 4 essay without, 5 image with one
        BtColdAdapter adapter = new BtColdAdapter(host, host);
        adapter.items.addAll(Arrays.asList(new Gson().fromJson(FeedTestSupport.records(3, 1, 2, 0), BtCold[].class)));
        adapter.items.addAll(Arrays.asList(new Gson().fromJson("[{\"id\":8,\"type\":2,\"photo\":\"\"},"
                + "{\"id\":9,\"type\":3,\"photo\":\"\"},{\"id\":10,\"type\":2,\"photo\":\"http://127.0.0.1:9/c.jpg\"}]", BtCold[].class)));
        adapter.onBindViewHolder(image, 0);
        adapter.onBindViewHolder(image, 3);
        adapter.onBindViewHolder(essay, 1);
        adapter.onBindViewHolder(essay, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, image.photoGrid.getVisibility());
        assertEquals(View.GONE, essay.photoGrid.getVisibility());

        adapter.onBindViewHolder(image, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, image.photoGrid.getVisibility());
        assertEquals(1, image.photoGrid.getChildCount());
    }

    /** Empties what this test stored: the database outlives a test. */
    @After
    public void cleanUp() {
        ClodHelper.getInstance().deleteTable();
        RecommendHelper.getInstance().deleteTable();
    }
}
