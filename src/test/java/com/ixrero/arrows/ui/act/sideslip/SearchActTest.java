/*
 * Seeds the cached site list, one search record and one bookmark, then opens SearchAct and checks
 * the counts of its three lists. It checks that typing swaps the lower block for suggestions, that
 * searching raises the membership dialog, and that records clear after confirmation. The second
 * test opens the screen from cached data whose part after %%% is empty or absent. cleanUp removes
 * this test's rows from the shared database.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DBBrowserStarHelper;
import com.ixrero.arrows.db.DBSearchRecordHelper;
import com.ixrero.arrows.ui.dialog.VIPDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The older search screen: sites, favourites and records shown; typing shows suggestions; a query goes to the browser's gate; records cleared. */
public class SearchActTest extends AppTestCase {

    @Test
    public void searchRecordsAndQuery() throws Exception {
        // The cached value is a JSON site list, then %%%, then comma-separated hot terms. This one
        // gives one site and two terms.
        SPUtils.putData("search_data_new_list", "[{\"website_name\":\"百度\",\"url\":\"https://m.baidu.com/\"}]%%%热词1,热词2");
        // The table is emptied first so the record list holds exactly the one row inserted below.
        DBSearchRecordHelper.getInstance().deleteAll();
        DBSearchRecordHelper.getInstance().insert("旧记录");
        DBBrowserStarHelper.getInstance().insertStar("收藏", "http://127.0.0.1:9/star");
        SearchAct act = Robolectric.buildActivity(SearchAct.class).setup().get();
        assertEquals(1, act.mSearchRv.getAdapter().getItemCount());
        // Bookmarks from other tests may remain, so the expected count is read from the database.
        assertEquals(DBBrowserStarHelper.getInstance().getAllData().size() + 1, act.mStarRv.getAdapter().getItemCount()); // and "编辑"
        assertEquals(1, act.mRecordRv.getAdapter().getItemCount());

        act.mEdit.setText("电影");
        assertEquals(View.VISIBLE, act.mSearchHintRv.getVisibility());
        assertEquals(View.GONE, act.mBLin.getVisibility());
        act.mSearchTv.performClick();
        // the browser is behind the membership check; the billing stand-in answers unpaid
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VIPDialog);
        // Back, pressed while the suggestions show, brings the lower block back.
        act.onBackPressed();
        assertEquals(View.VISIBLE, act.mBLin.getVisibility());

        act.mClearRecordTv.performClick();
        // The clear button asks first, and only the yes button of that dialog empties the table.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_yes_tv).performClick();
        assertTrue(DBSearchRecordHelper.getInstance().getAllData().isEmpty());
        assertEquals(View.VISIBLE, act.mRecordHintTv.getVisibility());
    }

    @Test
    public void aCachedListWithoutHotTermsStillOpens() throws Exception {
        DBSearchRecordHelper.getInstance().insert("旧记录");
        // Two cached forms are tried: a trailing separator with nothing after it, and no separator
        // at all. Both must still fill the site and record lists.
        for (String data : new String[]{"[{\"website_name\":\"百度\",\"url\":\"https://m.baidu.com/\"}]%%%",
                "[{\"website_name\":\"百度\",\"url\":\"https://m.baidu.com/\"}]"}) {
            SPUtils.putData("search_data_new_list", data);
            SearchAct act = Robolectric.buildActivity(SearchAct.class).setup().get();
            assertEquals(1, act.mSearchRv.getAdapter().getItemCount());
            assertEquals(1, act.mRecordRv.getAdapter().getItemCount());
        }
    }

    /** Empties what this test stored: the database outlives a test. */
    @After
    public void cleanUp() {
        DBSearchRecordHelper.getInstance().deleteAll();
        // Only the bookmark this test inserted is removed, matched by its URL, so other tests'
        // bookmarks remain.
        for (com.ixrero.arrows.model.BrowserStarInfo star : DBBrowserStarHelper.getInstance().getAllData()) {
            if ("http://127.0.0.1:9/star".equals(star.getWebsiteUrl())) {
                DBBrowserStarHelper.getInstance().delete(star.getId());
            }
        }
    }
}
