/*
 * Drives DownloadingFg in a bare FragmentActivity through the EventBus, the task table and the
 * torrent engine. The first test adds a finished task through downloadedTask and a magnet task
 * that keeps fetching. It waits for the list to show only the pending one, checks that the
 * finished one reached the completed table and started the service, then opens the detail screen
 * and deletes the selected row. The second test holds the engine's monitor while deleting and
 * leaving, so the wait dialog has to close after the fragment is gone. Rows arrive asynchronously,
 * so both tests poll by idling the main looper and laying out the RecyclerView.
 */
package com.ixrero.arrows.ui.fg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.TaskTestCase;
import com.ixrero.arrows.db.DlCompleteDBHelper;
import com.ixrero.arrows.db.DlTaskHelper;
import com.ixrero.arrows.model.AddTaskInfo;
import com.ixrero.arrows.model.CompleteInfo;
import com.ixrero.arrows.model.MessageEvent;
import com.ixrero.arrows.service.TorrentAppService;
import com.ixrero.arrows.ui.act.download.DlDetailAct;

import java.net.URLEncoder;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;

import stub.swarm.Swarm;

/**
 * The older downloading list: rows from the task table and the engine, a finished task moves to
 * the completed list, open, select and delete.
 */
public class DownloadingFgTest extends TaskTestCase {

    @Test
    public void listsTasksMovesFinishedOpensAndDeletesSelected() throws Exception {
        // Three thousand zero bytes; the completed record below is expected to carry the formatted
        // size of exactly 3000.
        AddTaskInfo finished = downloadedTask("clip.bin", new byte[3000]);
        // a magnet no peer serves stays fetching; it reaches the list through "showDownloadInfo"
        String magnet = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=nobody&tr="
                + URLEncoder.encode(Swarm.trackerUrl(), "UTF-8");
        AddTaskInfo pending = new AddTaskInfo();
        // The hash returned by addTorrent is kept so the test can check, after deletion, that the
        // engine no longer has info for it.
        pending.setTorrentHash(TorrentEngine.getInstance(context).addTorrent(magnet, null, null));
        pending.setTorrentPath(magnet);
        pending.setSelectFileSize("0");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadingFg fg = new DownloadingFg();
        // commitNow attaches the fragment synchronously, so its view exists before the event is
        // posted and before findViewById runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fg).commitNow();
        EventBus.getDefault().post(new MessageEvent("showDownloadInfo", pending));
        // The id is looked up only after posting, so the test relies on the event having stored
        // the task; the detail intent's extra is later compared with it.
        pending.setId(DlTaskHelper.getInstance().dataExistTask(pending));

        RecyclerView rv = fg.getView().findViewById(R.id.fg_download_rv);
        // Each poll advances the main looper by one second and lays out the list, since rows are
        // only bound during layout. The poll ends once exactly one row shows the fetching state,
        // which means the finished task has left the list.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            layout(rv);
            return rv.getChildCount() == 1 && text(rv.getChildAt(0), R.id.item_download_detail_state_tv).startsWith("下载源获取中");
        });
        assertEquals("nobody", text(rv.getChildAt(0), R.id.item_download_detail_name_tv));
        // get(0) takes the first completed record as the one moved from clip.bin, so the completed
        // table should hold nothing older.
        CompleteInfo complete = DlCompleteDBHelper.getInstance().getAllData().get(0);
        assertEquals("clip.bin", complete.getFileName());
        assertEquals(Formatter.formatFileSize(context, 3000), complete.getFileSize());
        // The finished task is expected to still be found by its id under state 2.
        assertNotNull(DlTaskHelper.getInstance().getDownloadInfoByIdAndState(finished.getId(), 2));
        // Moving the task is expected to start TorrentAppService with the task-count update
        // action.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TorrentAppService.class.getName(), service.getComponent().getClassName());
        assertEquals("org.zenvivo.retorrentlib.receivers.NotificationReceiver.UPDATE_TASK_COUNT", service.getAction());

        // Outside selection mode, a row click opens DlDetailAct with the task under "mAddTaskInfo"
        // in the "b_data" bundle.
        rv.getChildAt(0).findViewById(R.id.item_download_detail_re).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DlDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(pending.getId(), ((AddTaskInfo) detail.getBundleExtra("b_data").get("mAddTaskInfo")).getId());

        // Once the checkboxes are shown, the same click selects the row instead of opening it.
        fg.getmDlInfoAdapter().showCB(true);
        layout(rv);
        rv.getChildAt(0).findViewById(R.id.item_download_detail_re).performClick();
        assertTrue(fg.isSelect());
        // After deletion the empty hint becomes visible, the task row is gone and the engine has
        // no info for the hash.
        fg.deleteEditData(true);
        View hint = fg.getView().findViewById(R.id.fg_download_hint_lin);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertNull(DlTaskHelper.getInstance().getDownloadInfoById(pending.getId()));
        assertNull(TorrentEngine.getInstance(context).makeInfoSync(pending.getTorrentHash()));
    }

    @Test
    public void leavingWhileDeletingClosesTheWaitDialog() throws Exception {
        // getInstance hands back the engine whose monitor the synchronized block below takes.
        TorrentEngine engine = TorrentEngine.getInstance(context);
        String magnet = "magnet:?xt=urn:btih:1123456789abcdef0123456789abcdef01234567&dn=gone";
        AddTaskInfo task = new AddTaskInfo();
        task.setTorrentHash(engine.addTorrent(magnet, null, null));
        task.setTorrentPath(magnet);
        task.setSelectFileSize("0");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadingFg fg = new DownloadingFg();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fg).commitNow();
        EventBus.getDefault().post(new MessageEvent("showDownloadInfo", task));
        RecyclerView rv = fg.getView().findViewById(R.id.fg_download_rv);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            layout(rv);
            return rv.getChildCount() == 1;
        });
        fg.getmDlInfoAdapter().showCB(true);
        layout(rv);
        rv.getChildAt(0).findViewById(R.id.item_download_detail_re).performClick();
        // the engine's lock holds the deletion until the screen has been left
        synchronized (engine) {
            fg.deleteEditData(true);
            host.getSupportFragmentManager().beginTransaction().remove(fg).commitNow();
        }
        // The latest dialog is taken to be the wait dialog opened by deleteEditData. The test
        // passes only if it closes after the fragment was removed and the torrent is gone from the
        // engine.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        assertNull(engine.makeInfoSync(task.getTorrentHash()));
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView in the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
