/*
 * Inserts one magnet record into the download-record table and opens the records screen. The row
 * shows the record's name, link and end time. A tap on the row starts the add-torrent screen with
 * the magnet parsed as a URI. The title bar's right button asks for confirmation, then empties the
 * list and shows the hint.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.TaskTestCase;
import com.ixrero.arrows.db.DlRecordDBHelper;
import com.ixrero.arrows.model.RecordInfo;
import com.ixrero.arrows.ui.act.download.AddTorrentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Download records: listed, a tap adds the magnet again, "清空" clears them. */
public class RecordActTest extends TaskTestCase {

    @Test
    public void listsReAddsAndClearsRecords() {
        String magnet = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=ubuntu";
        RecordInfo record = new RecordInfo();
        record.setFileName("ubuntu");
        record.setFileUrl(magnet);
        record.setDataType(1);
        record.setEndTime("2024-05-01 10:00");
        DlRecordDBHelper.getInstance().insert(record);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        RecordAct act = Robolectric.buildActivity(RecordAct.class).setup().get();
        RecyclerView rv = act.findViewById(R.id.fg_record_data_rv);
        // RecyclerView creates its row views only during layout, so getChildAt has rows only after
        // this runs.
        layout(rv);
        View row = rv.getChildAt(0);
        assertEquals("ubuntu", text(row, R.id.item_download_record_name_tv));
        assertEquals(magnet, text(row, R.id.item_download_record_url_tv));
        assertEquals("2024-05-01 10:00", text(row, R.id.item_download_record_time_tv));

        row.findViewById(R.id.item_download_record_re).performClick();
        Intent add = shadowOf(act).getNextStartedActivity();
        assertEquals(AddTorrentActivity.class.getName(), add.getComponent().getClassName());
        // The stored link is passed on parsed into a Uri, with no change to its text.
        assertEquals(Uri.parse(magnet), add.getParcelableExtra("uri"));

        act.findViewById(R.id.general_right_tv).performClick();
        // The confirm dialog's yes view clears the records, and a second layout is needed before
        // the child count reflects the empty adapter.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_yes_tv).performClick();
        layout(rv);
        assertEquals(0, rv.getChildCount());
        // The empty-state hint becomes visible once no rows are left.
        assertEquals(View.VISIBLE, act.findViewById(R.id.fg_record_hint_lin).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
