/*
 * Runs AddTorrentActivity on real .torrent files made by a local swarm, and on a file that is not
 * a torrent. The first case checks the shown name, hash, size and file count, unticks one file,
 * picks another folder, and waits for only the ticked file to finish there. The second case checks
 * that a bad file and an add with no file ticked both fail without using the single free download,
 * that the next add uses it, and that a later add opens VIPDialog with a price from the server's
 * vip.json. open() keeps the current controller so each screen can be torn down.
 */
package com.ixrero.arrows.ui.act.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.dialog.VIPDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;
import org.zenvivo.retorrentlib.core.model.data.TorrentStateCode;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerAct;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerConfig;

import stub.swarm.Swarm;

/** The add screen: a .torrent's facts and files, an unticked file, another folder; refused input; the download trial. */
public class AddTorrentActivityTest extends AppTestCase {

    private ActivityController<AddTorrentActivity> controller;

    @After
    public void tearDown() {
        // Destroys the last opened screen, if there is one, and stops every seed the test started.
        // The controller is null when a test fails before opening a screen.
        if (controller != null) controller.pause().stop().destroy();
        Swarm.stopAll();
    }

    @Test
    public void showsTorrentAndAddsChosenFilesToChosenFolder() throws Exception {
        File pack = new File(Files.createTempDirectory("seed").toFile(), "pack");
        pack.mkdirs();
        // Two files of 1000 and 3000 bytes under one folder give a two-file torrent named pack,
        // 4000 bytes in total.
        byte[] a = bytes(1000);
        Files.write(new File(pack, "a.bin").toPath(), a);
        Files.write(new File(pack, "b.bin").toPath(), bytes(3000));
        Swarm.Seed seed = Swarm.seed(pack);
        // One free download is allowed, which is enough for this single add.
        freeDownloads(1);

        AddTorrentActivity add = open(Uri.fromFile(seed.torrentFile));
        waitFor(() -> "pack".equals(text(add, R.id.name)));
        assertEquals(seed.hash, text(add, R.id.hash_sum));
        assertEquals(Formatter.formatFileSize(add, 4000), text(add, R.id.torrent_size));
        assertEquals("2", text(add, R.id.file_count));
        RecyclerView files = add.findViewById(R.id.file_list);
        waitFor(() -> files.getChildCount() == 2);
        assertEquals("b.bin", ((TextView) files.getChildAt(1).findViewById(R.id.item_torrent_name_tv)).getText().toString());
        // Tapping the second row, b.bin, unticks it, so only the 1000 bytes of a.bin are added
        // below.
        files.getChildAt(1).performClick();

        add.findViewById(R.id.dir_name).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(FileManagerAct.class.getName(), pick.getComponent().getClassName());
        // The folder button must open the file manager in directory chooser mode. The returned Uri
        // becomes the shown save folder.
        assertEquals(FileManagerConfig.DIR_CHOOSER_MODE, ((FileManagerConfig) pick.getSerializableExtra("config")).mode);
        File dir = new File(context.getFilesDir(), "other");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(dir)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dir.getPath(), text(add, R.id.dir_name));
        assertTrue(text(add, R.id.free_space).startsWith("可用空间："));

        add.findViewById(R.id.add_torrent_ok).performClick();
        waitFor(() -> "已添加到下载列表".equals(ShadowToast.getTextOfLatestToast()));
        TorrentEngine engine = TorrentEngine.getInstance(context);
        // totalBytes counts only ticked files, so it is 1000 instead of 4000. The finished a.bin
        // must then match the seeded bytes exactly inside the chosen folder.
        assertEquals(1000, engine.makeInfoSync(seed.hash).totalBytes);
        waitFor(() -> engine.makeInfoSync(seed.hash).stateCode == TorrentStateCode.FINISHED);
        assertArrayEquals(a, Files.readAllBytes(new File(dir, "pack/a.bin").toPath()));
    }

    @Test
    public void refusedAddsUseNoTrialAndWithNoneLeftTheVipDialogShowsTheServersPrices() throws Exception {
        freeDownloads(1);
        serverData("vip.json", "{\"cards\":{\"月卡VIP\":\"8\",\"年卡VIP\":\"30\"}}");
        File bad = new File(context.getFilesDir(), "bad.torrent");
        // 100 random bytes do not parse as a torrent, so the state text reports the failure and OK
        // ends in 添加失败.
        Files.write(bad.toPath(), bytes(100));
        AddTorrentActivity add = open(Uri.fromFile(bad));
        waitFor(() -> text(add, R.id.add_torrent_state_tv).startsWith("无法解析种子文件"));
        add.findViewById(R.id.add_torrent_ok).performClick();
        waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));

        File one = new File(Files.createTempDirectory("seed").toFile(), "one.bin");
        Files.write(one.toPath(), bytes(500));
        Swarm.Seed seed = Swarm.seed(one);
        // The earlier screen is torn down before the next open replaces the controller, which
        // would otherwise leave it running.
        controller.pause().stop().destroy();
        AddTorrentActivity add2 = open(Uri.fromFile(seed.torrentFile));
        RecyclerView files = add2.findViewById(R.id.file_list);
        waitFor(() -> files.getChildCount() == 1);
        // Unticking the only file makes OK refuse with a toast and leaves the engine without any
        // torrent.
        files.getChildAt(0).performClick();
        add2.findViewById(R.id.add_torrent_ok).performClick();
        waitFor(() -> "请至少选择一个文件".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TorrentEngine.getInstance(context).makeInfoListSync().isEmpty());

        // the one free download is still there, and this add uses it
        files.getChildAt(0).performClick();
        add2.findViewById(R.id.add_torrent_ok).performClick();
        waitFor(() -> "已添加到下载列表".equals(ShadowToast.getTextOfLatestToast()));
        // The regex waits until freecounts.json holds download 1. The \b stops values such as 10
        // or 12 from matching.
        waitFor(() -> serverData("freecounts.json").matches("(?s).*\"download\":\\s*1\\b.*"));
        controller.pause().stop().destroy();
        AddTorrentActivity add3 = open(Uri.fromFile(seed.torrentFile));
        waitFor(() -> "one.bin".equals(text(add3, R.id.name)));
        // With the free download used, OK on the same torrent opens VIPDialog instead of adding,
        // and the engine still holds only the one torrent.
        add3.findViewById(R.id.add_torrent_ok).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VIPDialog);
        Dialog vip = ShadowDialog.getLatestDialog();
        // The shown price is ￥ followed by the 月卡VIP value from vip.json, which is 8.
        assertEquals("￥8", ((TextView) vip.findViewById(R.id.dl_tu_new_tv2)).getText().toString());
        assertEquals(View.GONE, vip.findViewById(R.id.dl_tu_new_tv0).getVisibility());
        assertEquals(1, TorrentEngine.getInstance(context).makeInfoListSync().size());
    }

    private AddTorrentActivity open(Uri uri) {
        controller = Robolectric.buildActivity(AddTorrentActivity.class,
                new Intent(context, AddTorrentActivity.class).putExtra("uri", uri)).setup();
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static byte[] bytes(int size) {
        byte[] data = new byte[size];
        // Seeding Random with the size makes each size give the same bytes on every run.
        new Random(size).nextBytes(data);
        return data;
    }
}
