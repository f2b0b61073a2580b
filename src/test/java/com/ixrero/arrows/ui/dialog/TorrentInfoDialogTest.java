/*
 * Seeds a two-file folder through Swarm and gives its magnet to a TorrentInfoDialog hosted in
 * RecordAct. The test clicks download before any metadata arrives, waits for the file list, then
 * keeps only sub/b.txt checked. It clicks download twice under different free-download counts.
 * With none left, the VIP dialog appears and the engine holds no torrent. With one left, an
 * EventBus Catcher receives the added task and the engine holds it.
 */
package com.ixrero.arrows.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.TaskTestCase;
import com.ixrero.arrows.model.AddTaskInfo;
import com.ixrero.arrows.model.MessageEvent;
import com.ixrero.arrows.ui.act.sideslip.RecordAct;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;

import stub.swarm.Swarm;

/** A magnet's file list from the swarm; the chosen files are downloaded once the trial gate lets them. */
public class TorrentInfoDialogTest extends TaskTestCase {

    /**
     * Keeps the AddTaskInfo from the latest "showDownloadInfo" event and ignores every other
     * message. It is registered only around the second download click and unregistered in finally,
     * so it cannot catch events from later tests.
     */
    public static class Catcher {
        public AddTaskInfo added;

        @Subscribe
        public void on(MessageEvent e) {
            if (e.getMessage().equals("showDownloadInfo")) added = (AddTaskInfo) e.getObj();
        }
    }

    @Test
    public void listsFilesAndDownloadsChosenThroughGate() throws Exception {
        File folder = new File(context.getCacheDir(), "seed/album");
        new File(folder, "sub").mkdirs();
        // Files of 1000 and 2000 bytes let the expected selected size "2000" tell b.txt alone
        // apart from both files together, which would be 3000.
        Files.write(new File(folder, "a.txt").toPath(), new byte[1000]);
        Files.write(new File(folder, "sub/b.txt").toPath(), new byte[2000]);
        seed = Swarm.seed(folder);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecordAct host = Robolectric.buildActivity(RecordAct.class).setup().get();

        TorrentInfoDialog dialog = new TorrentInfoDialog(host, seed.magnet);
        dialog.show();
        dialog.getMagnetInfo();
        RecyclerView rv = dialog.findViewById(R.id.dialog_torrent_rv);
        // Downloading with nothing chosen only shows the toast; it must not add anything.
        dialog.findViewById(R.id.dialog_torrent_download_btn).performClick();
        assertEquals("请选择需要下载的文件", ShadowToast.getTextOfLatestToast());
        waitLong(() -> rv.getVisibility() == View.VISIBLE);
        layout(rv);
        assertEquals(2, rv.getChildCount());
        // b is 0 or 1, whichever row holds sub/b.txt, because the list order is not fixed. 1 - b
        // is then the a.txt row.
        int b = text(rv.getChildAt(0), R.id.item_torrent_name_tv).equals("sub/b.txt") ? 0 : 1;
        assertEquals("sub/b.txt", text(rv.getChildAt(b), R.id.item_torrent_name_tv));

        // 全选, then untick a.txt
        dialog.findViewById(R.id.dialog_torrent_select_tv).performClick();
        layout(rv);
        // After select-all, clicking the a.txt row unticks it, leaving b.txt as the only checked
        // file.
        rv.getChildAt(1 - b).findViewById(R.id.item_torrent_info_lin).performClick();
        assertTrue(((CheckBox) rv.getChildAt(b).findViewById(R.id.item_torrent_check_rb)).isChecked());

        // no trial downloads left: the VIP offer, nothing added
        freeDownloads(0);
        dialog.findViewById(R.id.dialog_torrent_download_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VIPDialog);
        // makeInfoSync returning null for the seed's hash shows that the gate stopped the torrent
        // from being added to the engine.
        assertNull(TorrentEngine.getInstance(context).makeInfoSync(seed.hash));

        freeDownloads(1);
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            dialog.findViewById(R.id.dialog_torrent_download_btn).performClick();
            waitFor(() -> catcher.added != null);
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        assertEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(seed.hash, catcher.added.getTorrentHash());
        assertEquals("2000", catcher.added.getSelectFileSize());
        // The save path must end in a directory named after the torrent's hash.
        assertTrue(catcher.added.getFileSavePath().endsWith("/" + seed.hash + "/"));
        assertNotNull(TorrentEngine.getInstance(context).makeInfoSync(seed.hash));
        // The torrent file the task points at must have been written to disk by the time the event
        // is posted.
        assertTrue(new File(catcher.added.getTorrentPath()).isFile());
        // the trial used is counted
        waitFor(() -> serverData("freecounts.json").matches("(?s).*\"download\":\\s*1\\b.*"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
