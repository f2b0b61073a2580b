/*
 * Seeds three history entries, opens the history screen and runs each row action against the same
 * list. A tap on a row's data area hits the VIP gate and starts nothing. The add button copies an
 * entry into the bookmark table. The delete button removes one row from both the adapter and the
 * database. The clear button asks for confirmation before emptying both.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.db.DBBrowserStarHelper;
import com.ixrero.arrows.db.DBHistoryHelper;
import com.ixrero.arrows.ui.dialog.VIPDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The visit history: list, open (through the gate), add to bookmarks, delete one, clear all. */
public class HistoryActTest extends AppTestCase {

    @Test
    public void listsOpensBookmarksDeletesAndClears() throws Exception {
        DBHistoryHelper.getInstance().insertStar("开源中国", "https://www.oschina.net");
        DBHistoryHelper.getInstance().insertStar("", "https://a.example");
        DBHistoryHelper.getInstance().insertStar("维基百科", "https://zh.wikipedia.org");
        HistoryAct act = Robolectric.buildActivity(HistoryAct.class).setup().get();
        RecyclerView list = act.findViewById(R.id.ac_bookmarks_rv);
        // All three inserts are listed, including the one with an empty name.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = SearchFgTest.row(list, 0);
        // The newest entry comes first, so the third insert is row 0, and its name is shown with
        // "..." appended.
        assertEquals("维基百科...", SearchFgTest.text(first, R.id.item_h_add_d_name_tv));
        // The entry inserted with an empty name gets a placeholder label instead of a blank one.
        assertEquals("未知", SearchFgTest.text(SearchFgTest.row(list, 1), R.id.item_h_add_d_name_tv));

        first.findViewById(R.id.item_h_add_d_data_lin).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VIPDialog);
        assertNull(shadowOf(act).getNextStartedActivity());

        // Row 1 is the entry with the empty name, so the bookmark is stored under its URL, and the
        // placeholder label is stored as its name.
        SearchFgTest.row(list, 1).findViewById(R.id.item_h_add_d_add_lin).performClick();
        assertTrue(DBBrowserStarHelper.getInstance().isStar("https://a.example"));
        assertEquals("未知", DBBrowserStarHelper.getInstance().getAllData().get(0).getWebsiteName());

        // first still refers to the view of the newest entry, so deleting through it leaves two
        // rows in the list and two records in the table.
        first.findViewById(R.id.item_h_add_d_delete_lin).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, DBHistoryHelper.getInstance().getAllData().size());

        act.findViewById(R.id.ac_main_clear_tv).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要清空历史？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed clear run and the adapter refresh before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(DBHistoryHelper.getInstance().getAllData().isEmpty());
    }
}
