package com.ixrero.arrows.ui.fg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.TaskTestCase;
import com.ixrero.arrows.db.DlTaskHelper;
import com.ixrero.arrows.model.AddTaskInfo;
import com.ixrero.arrows.model.MessageEvent;
import com.ixrero.arrows.service.TorrentAppService;
import com.ixrero.arrows.ui.act.download.DlDetailAct;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;

/** The older downloading list: rows from the task table and the engine, open, select and delete. */
public class DownloadingFgTest extends TaskTestCase {

    @Test
    public void listsTasksOpensAndDeletesSelected() throws Exception {
        AddTaskInfo task = downloadedTask("clip.bin", new byte[3000]);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadingFg fg = new DownloadingFg();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fg).commitNow();

        // a task added elsewhere reaches the list through the "showDownloadInfo" event; the engine
        // does not know this one, so its row says so
        AddTaskInfo gone = new AddTaskInfo();
        gone.setTorrentHash("0123456789abcdef0123456789abcdef01234567");
        gone.setTorrentPath("magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=gone");
        gone.setSelectFileSize("10");
        EventBus.getDefault().post(new MessageEvent("showDownloadInfo", gone));

        RecyclerView rv = fg.getView().findViewById(R.id.fg_download_rv);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            layout(rv);
            return rv.getChildCount() == 2;
        });
        assertEquals("clip.bin", text(rv.getChildAt(0), R.id.item_download_detail_name_tv));
        assertEquals(Formatter.formatFileSize(context, 3000), text(rv.getChildAt(0), R.id.item_download_detail_size_tv));
        assertEquals("失效资源", text(rv.getChildAt(1), R.id.item_download_detail_name_tv));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TorrentAppService.class.getName(), service.getComponent().getClassName());
        assertEquals("org.zenvivo.retorrentlib.receivers.NotificationReceiver.UPDATE_TASK_COUNT", service.getAction());

        rv.getChildAt(0).findViewById(R.id.item_download_detail_re).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DlDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(task.getTorrentHash(), ((AddTaskInfo) detail.getBundleExtra("b_data").get("mAddTaskInfo")).getTorrentHash());

        fg.getmDlInfoAdapter().showCB(true);
        layout(rv);
        rv.getChildAt(0).findViewById(R.id.item_download_detail_re).performClick();
        assertTrue(fg.isSelect());
        fg.deleteEditData(true);
        waitFor(() -> {
            layout(rv);
            return rv.getChildCount() == 1;
        });
        assertEquals("失效资源", text(rv.getChildAt(0), R.id.item_download_detail_name_tv));
        assertNull(DlTaskHelper.getInstance().getDownloadInfoById(task.getId()));
        assertNull(TorrentEngine.getInstance(context).makeInfoSync(task.getTorrentHash()));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
