/*
 * Three tests share the stored search data: a JSON array of sites, optionally followed by "%%%"
 * and search terms. The first test covers history, sites, the hint list and Enter, which records
 * the query and opens the VIPDialog. The second stores no terms part, and the third rebinds one
 * site tile to check that a reused holder drops old text.
 */
package com.ixrero.arrows.ui.fg;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DBHistoryHelper;
import com.ixrero.arrows.db.DBSearchRecordHelper;
import com.ixrero.arrows.model.NewWebSite;
import com.ixrero.arrows.ui.adapter.SearchDataAdapter;
import com.ixrero.arrows.ui.dialog.VIPDialog;
import com.ixrero.arrows.ui.fg.son.FeedTestSupport;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The search tab page: history and sites shown; Enter records the query and goes to the browser's gate. */
public class SearchFgTest extends AppTestCase {

    @Test
    public void enterRecordsQuery() throws Exception {
        // One site before "%%%" feeds the navigation list, and "热词1" follows as the terms part.
        SPUtils.putData("search_data_new_list", "[{\"website_name\":\"百度\",\"url\":\"https://m.baidu.com/\"}]%%%热词1");
        DBHistoryHelper.getInstance().deleteAll();
        DBHistoryHelper.getInstance().insertStar("看过", "http://127.0.0.1:9/h");
        SearchFg fragment = new SearchFg();
        FeedTestSupport.host(fragment);
        assertEquals(2, fragment.mSearchRv.getAdapter().getItemCount()); // the history and "编辑查看所有"
        assertEquals(1, fragment.mNavigationRv.getAdapter().getItemCount());

        fragment.mEdit.setText("电影");
        // Typing alone is enough to show the hint list.
        assertEquals(View.VISIBLE, fragment.mSearchHintRv.getVisibility());
        fragment.mEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The stored record is the typed query with " magnet xt urn btih" appended.
        assertEquals("电影 magnet xt urn btih", DBSearchRecordHelper.getInstance().getAllData().get(0).getRecord_str());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VIPDialog);
        assertEquals(View.VISIBLE, fragment.mBLin.getVisibility());
    }

    @Test
    public void dataWithoutTermsStillShowsTheLists() {
        // No "%%%" part, so there are no terms; the site list should still show its one entry.
        SPUtils.putData("search_data_new_list", "[{\"website_name\":\"百度\",\"url\":\"https://m.baidu.com/\"}]");
        SearchFg fragment = new SearchFg();
        FeedTestSupport.host(fragment);
        assertEquals(1, fragment.mNavigationRv.getAdapter().getItemCount());
        // The record hint shows because cleanUp leaves no search records behind.
        assertEquals(View.VISIBLE, fragment.mRecordHintTv.getVisibility());
    }

    /** A site tile reused for a site without a name drops the previous site's name and badge. */
    @Test
    public void reusedSiteTileDropsOldName() {
        // Two sites; the second has only a url, so its name and badge have nothing to show.
        SearchDataAdapter adapter = new SearchDataAdapter(new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"website_name\":\"百度\",\"url\":\"https://m.baidu.com/\"},{\"url\":\"http://127.0.0.1:9/n\"}]", NewWebSite[].class))), context);
        // Binding one holder twice copies what recycling does; the second bind must reset both
        // texts to "".
        RecyclerView.ViewHolder tile = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(tile, 0);
        adapter.onBindViewHolder(tile, 1);
        assertEquals("", ((TextView) tile.itemView.findViewById(R.id.item_new_search_name_tv)).getText().toString());
        assertEquals("", ((TextView) tile.itemView.findViewById(R.id.item_new_search_img_tv)).getText().toString());
    }

    /** Empties what this test stored: the database outlives a test. */
    @After
    public void cleanUp() {
        DBHistoryHelper.getInstance().deleteAll();
        DBSearchRecordHelper.getInstance().deleteAll();
    }
}
