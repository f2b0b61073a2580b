/*
 * Clears the record table, stores one RecordInfo and hosts RecordFg. It then expects one list item
 * and a hidden empty hint, and clears the table again afterwards.
 */
package com.ixrero.arrows.ui.fg;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.db.DlRecordDBHelper;
import com.ixrero.arrows.model.RecordInfo;
import com.ixrero.arrows.ui.fg.son.FeedTestSupport;

import org.junit.After;
import org.junit.Test;

/** 下载记录 page: the stored records are listed, the empty hint hidden. */
public class RecordFgTest extends AppTestCase {

    @Test
    public void listsRecords() throws Exception {
        // Cleared first so that the count of 1 covers only the record inserted here.
        DlRecordDBHelper.getInstance().deleteAll();
        RecordInfo info = new RecordInfo();
        info.setFileName("a.mp4");
        info.setFileUrl("magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567");
        info.setDataType(1);
        info.setEndTime("2024-01-01");
        DlRecordDBHelper.getInstance().insert(info);
        RecordFg fragment = new RecordFg();
        FeedTestSupport.host(fragment);
        // Checked right after hosting, so the records have to be read while the fragment is set
        // up.
        assertEquals(1, fragment.mRv.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.mHintlin.getVisibility());
    }

    /** Empties what this test stored: the database outlives a test. */
    @After
    public void cleanUp() {
        DlRecordDBHelper.getInstance().deleteAll();
    }
}
