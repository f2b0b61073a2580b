/*
 * Tests DlDetailAct on a task whose single file has already been downloaded from the swarm. It
 * covers the file row and its type, opening through the file provider, favouriting with a remark,
 * help, sharing the magnet link, reporting to the server, and deleting the task with its files.
 * open() builds that task and waits until its row is laid out and progress reads 100%. Further
 * cases check the third-party player path for a finished video, and that DlDetailAdapter shows the
 * open button again on a reused row.
 */
package com.ixrero.arrows.ui.act.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.ixrero.arrows.R;
import com.ixrero.arrows.TaskTestCase;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DlCompleteDBHelper;
import com.ixrero.arrows.db.DlTaskHelper;
import com.ixrero.arrows.dbHelper.DBCollectHelper;
import com.ixrero.arrows.model.AddTaskInfo;
import com.ixrero.arrows.model.BtCollect;
import com.ixrero.arrows.model.CompleteInfo;
import com.ixrero.arrows.model.DlDetailInfo;
import com.ixrero.arrows.ui.adapter.DlDetailAdapter;
import com.ixrero.arrows.ui.dialog.HelpDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;

/** DlDetailAct on a task downloaded from the swarm: its files, open, favourite, share, report, delete. */
public class DlDetailActTest extends TaskTestCase {

    /**
     * Two lines of UTF-8 text, so the file is typed as a document and opened as text/plain.
     */
    private static final byte[] DATA = "第一行\nsecond line\n".getBytes(StandardCharsets.UTF_8);

    private AddTaskInfo task;
    private DlDetailAct act;

    private void open() throws Exception {
        task = downloadedTask("notes.txt", DATA);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mAddTaskInfo", task);
        // The task travels as a Serializable inside the b_data bundle, and isShowDeleteBtn set to
        // "show" makes the delete button visible.
        Intent intent = new Intent(context, DlDetailAct.class).putExtra("b_data", bundle).putExtra("isShowDeleteBtn", "show");
        act = Robolectric.buildActivity(DlDetailAct.class, intent).setup().get();
        RecyclerView rv = act.findViewById(R.id.ac_download_detail_rv);
        // RecyclerView rows exist only after a layout pass, so each poll lays the list out before
        // it counts rows and reads the progress label.
        waitFor(() -> {
            layout(rv);
            return rv.getChildCount() == 1 && text(R.id.ac_detail_pb_tv).equals("100%");
        });
    }

    @Test
    public void listsFilesOpensFavouritesAndShares() throws Exception {
        open();
        assertEquals("notes.txt", text(R.id.ac_download_detail_name_tv));
        assertEquals(Formatter.formatFileSize(context, DATA.length), text(R.id.ac_download_detail_size_tv));
        View row = ((RecyclerView) act.findViewById(R.id.ac_download_detail_rv)).getChildAt(0);
        assertEquals("notes.txt", ((TextView) row.findViewById(R.id.item_download_name_tv)).getText().toString());
        assertEquals("类型：文档", ((TextView) row.findViewById(R.id.item_download_type_tv)).getText().toString());

        // 打开: the finished file goes to another app through the file provider
        row.findViewById(R.id.item_download_play_btn).performClick();
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertTrue(view.getData().toString(), view.getData().toString().startsWith("content://com.zenvivo.kd.fileProvider/"));
        assertTrue(view.getData().getPath().endsWith("/notes.txt"));

        // 收藏 with a remark: stored where the favourites page (StarFg) reads
        act.findViewById(R.id.ac_download_detail_star_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.choosepage_edittext)).setText("学习资料");
        dialog.findViewById(R.id.choosepage_sure).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        BtCollect star = DBCollectHelper.getInstance().selectCollect().get(0);
        assertEquals(task.getTorrentPath(), star.getPath());
        assertEquals("学习资料", star.getRemark());

        // The help dialog's button dismisses it.
        act.findViewById(R.id.ac_detail_help_lin).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof HelpDialog);
        help.findViewById(R.id.dialog_help_btn).performClick();
        assertFalse(help.isShowing());

        // 分享: the magnet link of the torrent
        act.findViewById(R.id.ac_download_detail_share_btn).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("magnet:?xt=urn:btih:" + task.getTorrentHash()));
    }

    @Test
    public void reportsToServerAndDeletes() throws Exception {
        open();
        act.findViewById(R.id.ac_detail_report_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming an empty report only shows a toast and keeps the dialog. With text, the
        // dialog closes, and the server's reports.json must then hold both the magnet link and the
        // text.
        dialog.findViewById(R.id.choosepage_sure).performClick();
        assertEquals("请输入举报信息", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.choosepage_edittext)).setText("侵权");
        dialog.findViewById(R.id.choosepage_sure).performClick();
        waitFor(() -> !dialog.isShowing());
        String reports = serverData("reports.json");
        assertTrue(reports, reports.contains("magnet:?xt=urn:btih:" + task.getTorrentHash()) && reports.contains("侵权"));

        File file = new File(task.getFileSavePath(), "notes.txt");
        assertTrue(file.exists());
        FloatingActionButton delete = act.findViewById(R.id.ac_download_detail_delete_btn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertNotNull(delete.getDrawable()); // the delete mark, white on the red button
        assertEquals(Color.WHITE, delete.getImageTintList().getDefaultColor());
        // Confirming removes the task record and the engine's torrent before the screen finishes.
        // The file itself may be removed later, so the test waits for it.
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_check_yes_tv).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
        assertNull(DlTaskHelper.getInstance().getDownloadInfoById(task.getId()));
        assertNull(TorrentEngine.getInstance(context).makeInfoSync(task.getTorrentHash()));
        waitFor(() -> !file.exists());
        assertFalse(file.exists());
    }

    /** 第三方播放器 on a finished video hands the player the file as a content Uri. */
    @Test
    public void thirdPartyPlayerGetsFileUri() throws Exception {
        // The same data is saved as clip.mp4, and a completion record is added for the task. With
        // that record, the play button offers a dialog whose positive button is 第三方播放器. The delete
        // button is hidden here.
        task = downloadedTask("clip.mp4", DATA);
        CompleteInfo done = new CompleteInfo();
        done.setFileName("clip.mp4");
        done.setFileSize("1 KB");
        done.setAddTaskId(task.getId());
        DlCompleteDBHelper.getInstance().insert(done);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mAddTaskInfo", task);
        act = Robolectric.buildActivity(DlDetailAct.class, new Intent(context, DlDetailAct.class)
                .putExtra("b_data", bundle).putExtra("isShowDeleteBtn", "hide")).setup().get();
        RecyclerView rv = act.findViewById(R.id.ac_download_detail_rv);
        waitFor(() -> {
            layout(rv);
            return rv.getChildCount() == 1;
        });
        rv.getChildAt(0).findViewById(R.id.item_download_play_btn).performClick();
        Button player = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("第三方播放器", player.getText().toString());
        // Provider roots are cleared before the click, so the Uri is built from this test's
        // storage. They are cleared again afterwards so they do not carry into later tests.
        forgetFileProviderRoots();
        player.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        forgetFileProviderRoots();
        Intent view = shadowOf(act).getNextStartedActivity();
        // The completion record is removed before the asserts, so a failed assert does not leave
        // it in the database.
        DlCompleteDBHelper.getInstance().delete(task.getId());
        assertEquals("video/*", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith("/clip.mp4"));
    }

    /** A row shown for a video in no-video mode, reused for a plain file, shows 打开 again. */
    @Test
    public void reusedRowShowsOpenButton() {
        // Storing the current channel and version name under this key puts the adapter in no-video
        // mode for this build.
        SPUtils.putData("sys_cof_data_no_video", SPUtils.getChannel() + "%%%" + SPUtils.getAppVersionName());
        List<Object> rows = new ArrayList<>();
        for (String name : new String[]{"a.mp4", "b.txt"}) {
            DlDetailInfo info = new DlDetailInfo();
            info.setName(name);
            info.setSize("1 KB");
            info.setFilePath(new File(context.getCacheDir(), name).getPath());
            rows.add(info);
        }
        DlDetailAdapter adapter = new DlDetailAdapter(rows, context);
        // One holder is bound first to the video row and then to the plain file. The first bind
        // hides the open button, and the second must show it again.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.item_download_play_btn).getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.item_download_play_btn).getVisibility());
    }

    /** FileProvider keeps the folders of the first test that used it; each test has its own storage. */
    private static void forgetFileProviderRoots() throws Exception {
        // Clears the private static sCache of FileProvider through reflection. getDeclaredField
        // throws if the library in use has no field of that name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
