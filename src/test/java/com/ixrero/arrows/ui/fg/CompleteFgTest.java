/*
 * Stores a task with DlTaskHelper and moves it to the completed table through
 * DownloadUtils.moveToComplete. CompleteFg is then attached to a plain FragmentActivity with
 * commitNow, so its view exists on return. The test reads the first row, clicks it to open
 * DlDetailAct, and detaches and reattaches the fragment to rebuild its view. Finally it turns on
 * select mode, selects all and deletes. layout(rv) is called before rows are read and after each
 * change, so the children reflect the current adapter data.
 */
package com.ixrero.arrows.ui.fg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.TaskTestCase;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.db.DlCompleteDBHelper;
import com.ixrero.arrows.db.DlTaskHelper;
import com.ixrero.arrows.model.AddTaskInfo;
import com.ixrero.arrows.ui.act.download.DlDetailAct;
import com.ixrero.arrows.ui.adapter.DlInfoAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The older completed list: a finished task's row, open its detail, select all and delete. */
public class CompleteFgTest extends TaskTestCase {

    @Test
    public void listsCompletedOpensAndDeletesSelected() throws Exception {
        AddTaskInfo task = new AddTaskInfo();
        task.setTorrentHash("89abcdef0123456789abcdef0123456789abcdef");
        task.setTorrentPath("/sdcard/film.torrent");
        task.setFileSavePath("/sdcard/film/");
        DlTaskHelper.getInstance().insertOrUpdate(task);
        // The id of the stored row is read back through dataExistTask and set on task, so the
        // completed item and the detail Intent can refer to it.
        task.setId(DlTaskHelper.getInstance().dataExistTask(task));
        DlInfoAdapter.DlItemInfo item = new DlInfoAdapter.DlItemInfo();
        item.setAddTaskInfoId(task.getId());
        item.setFileName("film");
        item.setSize("1.00 MB");
        // what the app does when a task finishes
        DownloadUtils.moveToComplete(task, item);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CompleteFg fg = new CompleteFg();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fg).commitNow();
        RecyclerView rv = fg.getView().findViewById(R.id.fg_complete_data_rv);
        layout(rv);
        View row = rv.getChildAt(0);
        assertEquals("film", ((TextView) row.findViewById(R.id.item_download_complete_name_tv)).getText().toString());
        assertEquals("大小：1.00 MB", ((TextView) row.findViewById(R.id.item_download_complete_size_tv)).getText().toString());

        row.findViewById(R.id.item_download_complete_re).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DlDetailAct.class.getName(), detail.getComponent().getClassName());
        // The detail screen must receive the same stored task inside the "b_data" bundle.
        assertEquals(task.getId(), ((AddTaskInfo) detail.getBundleExtra("b_data").get("mAddTaskInfo")).getId());
        // complete_id must be the id of the single completed row. The default -1 makes a missing
        // extra fail the comparison.
        assertEquals(DlCompleteDBHelper.getInstance().getAllData().get(0).getId(), detail.getIntExtra("complete_id", -1));

        // the view is rebuilt while the fragment lives (a pager page coming back): the row is listed again
        host.getSupportFragmentManager().beginTransaction().detach(fg).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fg).commitNow();
        rv = fg.getView().findViewById(R.id.fg_complete_data_rv);
        layout(rv);
        // Exactly one row after reattaching shows that the rebuilt view lists the data again
        // without duplicating it.
        assertEquals(1, rv.getChildCount());

        // setMode(true) enters selection mode. selectAll then sets isSelect, and delete must empty
        // both the list and the completed table.
        fg.setMode(true);
        fg.selectAll();
        assertTrue(fg.isSelect());
        fg.delete();
        layout(rv);
        assertEquals(0, rv.getChildCount());
        // With no rows left, the hint layout replaces the empty list.
        assertEquals(View.VISIBLE, fg.getView().findViewById(R.id.fg_complete_hint_lin).getVisibility());
        assertTrue(DlCompleteDBHelper.getInstance().getAllData().isEmpty());
    }
}
