/*
 * Seeds the stored search data, the search engine and one old record, then hosts SearchFgOld.
 * Typing a query and sending Enter is expected to open the VIPDialog. A manual onResume then
 * reloads the record list, which should hold the old record and the new one.
 */
package com.ixrero.arrows.ui.fg;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DBSearchRecordHelper;
import com.ixrero.arrows.model.EngineData;
import com.ixrero.arrows.ui.dialog.VIPDialog;
import com.ixrero.arrows.ui.fg.son.FeedTestSupport;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The first search page: Enter records the query and sends it, through the chosen engine, to the browser's gate. */
public class SearchFgOldTest extends AppTestCase {

    @Test
    public void enterRecordsQueryWithEngine() throws Exception {
        SPUtils.putData("search_data_new_list", "x%%%热词1");
        SPUtils.setSearchEngine(new EngineData("bd磁力", "https://m.baidu.com/s?wd=kd123"));
        DBSearchRecordHelper.getInstance().deleteAll();
        DBSearchRecordHelper.getInstance().insert("旧记录");
        SearchFgOld fragment = new SearchFgOld();
        FeedTestSupport.host(fragment);
        // Only the one old record inserted above.
        assertEquals(1, fragment.mRecordRv.getAdapter().getItemCount());

        fragment.mEdit.setText("电影");
        // Only an ACTION_UP Enter event is dispatched, and it alone is expected to start the
        // search.
        fragment.mEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VIPDialog);
        // onResume is called by hand to reload the list; 2 means the old record plus "电影".
        fragment.onResume();
        assertEquals(2, fragment.mRecordRv.getAdapter().getItemCount());
    }

    /** Empties what this test stored: the database outlives a test. */
    @After
    public void cleanUp() {
        DBSearchRecordHelper.getInstance().deleteAll();
    }
}
