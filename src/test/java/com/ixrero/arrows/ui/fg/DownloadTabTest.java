/*
 * Before each test, MainAct is built with the save path set to files/dl, the write permission
 * granted and three free downloads. tearDown destroys the activity and stops every Swarm seed.
 * Torrents enter either through AddTorrentActivity or directly through the TorrentEngine
 * singleton. The tab's two LibDownloadFG pages, found by their ViewPager fragment tags, are read
 * by row position. Page 0 holds running torrents and page 1 finished ones. Because rows appear
 * asynchronously, checks wait through until for the expected count or text before asserting. The
 * restart test clears the engine's private singleton by reflection to build a second engine.
 */
package com.ixrero.arrows.ui.fg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DlRecordDBHelper;
import com.ixrero.arrows.service.TorrentAppService;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.download.AddTorrentActivity;
import com.ixrero.arrows.ui.dialog.MenuDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;
import org.zenvivo.retorrentlib.core.model.data.TorrentStateCode;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerAct;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerConfig;
import org.zenvivo.retorrentlib.ui.settings.SettingsActivity;

import stub.swarm.Swarm;

/**
 * The download tab on the real engine, with the swarm stand-in on loopback: lists, menu,
 * multi-select delete, drawer, the file FAB, free memory, an unserved magnet.
 */
public class DownloadTabTest extends AppTestCase {

    /**
     * No seed serves this hash, so the torrent never gets metadata. Its dn parameter supplies the
     * name "nobody" shown until then.
     */
    private static final String UNSERVED = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=nobody";

    private ActivityController<MainAct> controller;
    private MainAct main;
    private File saveDir;
    private TorrentEngine engine;

    @Before
    public void setUp() throws Exception {
        saveDir = new File(context.getFilesDir(), "dl");
        // Downloads land under the files/dl directory, where the first test reads the finished
        // file back.
        SPUtils.putData("data_save_path", saveDir.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        freeDownloads(3);
        controller = Robolectric.buildActivity(MainAct.class).setup();
        main = controller.get();
        engine = TorrentEngine.getInstance(context);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Stopping all seeds keeps one test's swarm from serving torrents added in the next.
        Swarm.stopAll();
    }

    @Test
    public void magnetDownloadsWholeAndMovesToCompletedPage() throws Exception {
        // randomBytes seeds Random with the size, so the same size always yields the same bytes,
        // and the file can be compared byte for byte later.
        byte[] data = randomBytes(300_000);
        Swarm.Seed seed = Swarm.seed(seedFile("movie.bin", data));
        AddTorrentActivity add = addScreen(Uri.parse(seed.magnet));
        // Waiting until the screen shows the seed's hash ensures the magnet has been read before
        // OK is pressed.
        until(() -> seed.hash.equals(text(add, R.id.hash_sum)));
        add.findViewById(R.id.add_torrent_ok).performClick();

        // A finished download moves from page 0 to page 1. Page 1 is therefore waited on, and page
        // 0 must end empty with its empty view visible.
        until(() -> list(1).getChildCount() == 1 && "下载完成".equals(rowText(1, 0, R.id.status)));
        assertEquals("movie.bin", rowText(1, 0, R.id.name));
        // The counter must show the full size, formatted the same way the app formats sizes.
        assertEquals(Formatter.formatFileSize(main, data.length), rowText(1, 0, R.id.download_counter));
        assertEquals(0, list(0).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page(0).getView().findViewById(R.id.empty_view_torrent_list).getVisibility());
        assertArrayEquals(data, Files.readAllBytes(new File(saveDir, "movie.bin").toPath()));
    }

    @Test
    public void menuPausesAllResumesAllAndOpensSettings() throws Exception {
        // Adding through the engine skips the add screen and the free-download gate, so only the
        // list and the menu are under test.
        String hash = engine.addTorrent(UNSERVED, null, null);
        until(() -> "下载源获取中0/0".equals(rowText(0, 0, R.id.status)));

        menu("全部暂停");
        until(() -> "已暂停".equals(rowText(0, 0, R.id.status)));
        // The engine's own state confirms the menu paused the torrent, not just the label.
        assertEquals(TorrentStateCode.PAUSED, engine.makeInfoSync(hash).stateCode);

        menu("全部开始");
        until(() -> "下载源获取中0/0".equals(rowText(0, 0, R.id.status)));

        menu("下载设置");
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void multiSelectDeletesChosenTorrents() throws Exception {
        String a = engine.addTorrent(UNSERVED, null, null);
        String b = engine.addTorrent("magnet:?xt=urn:btih:1111111111111111111111111111111111111111", null, null);
        String c = engine.addTorrent("magnet:?xt=urn:btih:2222222222222222222222222222222222222222", null, null);
        until(() -> list(0).getChildCount() == 3);
        View menuIv = main.findViewById(R.id.fg_new_d_m_iv);

        // A long click enters select mode, which switches the menu icon's tag from "m" to "d".
        // Back leaves the mode and restores "m".
        list(0).getChildAt(0).performLongClick();
        assertEquals("d", menuIv.getTag());
        main.onBackPressed();
        assertEquals("m", menuIv.getTag());

        list(0).getChildAt(0).performLongClick();
        // The long click selects row 0 and the plain click adds row 1. a and b are expected there
        // in the order they were added, and c in the unselected third row.
        list(0).getChildAt(1).performClick();
        // In select mode, the menu icon opens the yes/no dialog, and yes deletes the selected
        // torrents from the engine and leaves select mode.
        menuIv.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_check_yes_tv).performClick();
        assertNull(engine.makeInfoSync(a));
        assertNull(engine.makeInfoSync(b));
        assertNotNull(engine.makeInfoSync(c));
        assertEquals("m", menuIv.getTag());
        until(() -> list(0).getAdapter().getItemCount() == 1);
    }

    @Test
    public void drawerShowsStatsAndSortsList() throws Exception {
        // Two stopped seeds of 1000 and 5000 bytes give the drawer a total of two torrents and
        // 6000 bytes, with no speed because nothing is received.
        File small = unservedTorrent("small.bin", 1000);
        File big = unservedTorrent("big.bin", 5000);
        engine.addTorrent(small.getPath(), null, null);
        engine.addTorrent(big.getPath(), null, null);
        until(() -> list(0).getChildCount() == 2);

        main.findViewById(R.id.fg_new_d_list).performClick();
        until(() -> "2个".equals(text(main, R.id.drawer_item_sum)));
        assertEquals(Formatter.formatFileSize(main, 6000), text(main, R.id.drawer_item_size));
        assertEquals("暂无", text(main, R.id.drawer_item_speed));

        main.findViewById(R.id.drawer_item_sort_size1).performClick();
        // The size-descending sort is stored as 3 under drawer_sorting_data and puts big.bin
        // first; sort_size0 puts small.bin first.
        assertEquals(3, SPUtils.getData("drawer_sorting_data", 0));
        until(() -> "big.bin".equals(rowText(0, 0, R.id.name)));
        main.findViewById(R.id.drawer_item_sort_size0).performClick();
        until(() -> "small.bin".equals(rowText(0, 0, R.id.name)));

        main.findViewById(R.id.fg_new_d_list).performClick();
        // When the drawer is opened again, the item for the current sort must carry that highlight
        // background.
        until(() -> ((ColorDrawable) main.findViewById(R.id.drawer_item_sort_size0).getBackground()).getColor() == 0xffebebeb);
    }

    @Test
    public void fileFabPicksTorrentThenAddTorrentAddsIt() throws Exception {
        File torrent = unservedTorrent("film.mkv", 2000);
        // The copy sits in external storage, where the file manager started below is expected to
        // list it.
        File picked = new File(Environment.getExternalStorageDirectory(), "film.mkv.torrent");
        Files.copy(torrent.toPath(), picked.toPath());

        main.findViewById(R.id.fg_fb_edit).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(FileManagerAct.class.getName(), pick.getComponent().getClassName());
        // The picker is asked to highlight "torrent" files first.
        assertEquals("torrent", ((FileManagerConfig) pick.getSerializableExtra("config")).highlightFileTypes.get(0));
        FileManagerAct files = Robolectric.buildActivity(FileManagerAct.class, pick).setup().get();
        until(() -> ((RecyclerView) files.findViewById(R.id.file_manager_list)).getChildCount() > 0);
        clickRowNamed(files.findViewById(R.id.file_manager_list), "film.mkv.torrent");
        assertTrue(files.isFinishing());

        // The picker's result code and Intent are handed back to MainAct by hand. MainAct must
        // then start AddTorrentActivity with the picked file's Uri.
        shadowOf(main).receiveResult(pick, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.fromFile(picked), next.getParcelableExtra("uri"));
        AddTorrentActivity add = Robolectric.buildActivity(AddTorrentActivity.class, next).setup().get();
        until(() -> "film.mkv".equals(text(add, R.id.name)));
        add.findViewById(R.id.add_torrent_ok).performClick();
        until(() -> "已添加到下载列表".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> "film.mkv".equals(rowText(0, 0, R.id.name)));
    }

    @Test
    public void memoryLineFollowsSetting() {
        TextView memory = main.findViewById(R.id.ac_main_memory_tv);
        assertEquals(View.VISIBLE, memory.getVisibility());
        assertTrue(memory.getText().toString().startsWith("手机剩余内存："));
        SPUtils.putData("is_show_memory", "n");
        controller.pause().resume();
        assertEquals(View.GONE, memory.getVisibility());
        SPUtils.putData("is_show_memory", "y");
        controller.pause().resume();
        assertEquals(View.VISIBLE, memory.getVisibility());
    }

    @Test
    public void unservedMagnetStaysFetchingAndServiceCountsIt() throws Exception {
        AddTorrentActivity add = addScreen(Uri.parse(UNSERVED));
        // Before metadata arrives, the screen shows the fetching state and takes the name from the
        // magnet's dn.
        assertEquals("正在获取种子信息...", text(add, R.id.add_torrent_state_tv));
        assertEquals("nobody", text(add, R.id.name));
        add.findViewById(R.id.add_torrent_ok).performClick();
        until(add::isFinishing);
        // The record table keeps the magnet exactly as added, parameters included.
        assertEquals(UNSERVED, DlRecordDBHelper.getInstance().getAllData().get(0).getFileUrl());
        until(() -> "下载源获取中0/0".equals(rowText(0, 0, R.id.status)));

        // Adding a task starts TorrentAppService with ACTION_UPDATE_TASK_COUNT. Running that
        // command posts a notification counting the one task.
        Intent service = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(TorrentAppService.ACTION_UPDATE_TASK_COUNT, service.getAction());
        Robolectric.buildService(TorrentAppService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) context.getSystemService(Activity.NOTIFICATION_SERVICE);
        assertEquals("正在下载 1 个任务",
                shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));

        // With notification_on_off set to "close", the same command must post nothing. cancelAll
        // first clears the earlier notification, so the empty check only covers the second run.
        SPUtils.putData("notification_on_off", "close");
        nm.cancelAll();
        Robolectric.buildService(TorrentAppService.class, service).create().startCommand(0, 2);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void torrentsAndTheirStateSurviveARestart() throws Exception {
        String hash = engine.addTorrent(UNSERVED, null, null);
        // The pause is done on the engine directly, and the wait confirms it took effect before
        // the engine is torn down.
        engine.pauseTorrent(hash);
        until(() -> engine.makeInfoSync(hash).stateCode == TorrentStateCode.PAUSED);

        // a new process: the engine is made again from what it saved
        java.lang.reflect.Method stop = TorrentEngine.class.getDeclaredMethod("stopRuntimes");
        stop.setAccessible(true);
        stop.invoke(engine);
        java.lang.reflect.Field instance = TorrentEngine.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TorrentEngine again = TorrentEngine.getInstance(context);
        assertNotSame(engine, again);
        assertEquals("nobody", again.makeInfoSync(hash).name);
        assertEquals(TorrentStateCode.PAUSED, again.makeInfoSync(hash).stateCode);
    }

    /** waitFor, failing with the engine's torrents. */
    private void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        try {
            waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError("engine: " + engine.makeInfoListSync(), e);
        }
    }

    /**
     * Opens the menu from its icon and idles so the dialog's list is laid out, then clicks the row
     * with exactly that text.
     */
    private void menu(String row) {
        main.findViewById(R.id.fg_new_d_m_iv).performClick();
        MenuDialog dialog = (MenuDialog) ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        clickRowNamed(dialog.findViewById(R.id.dialog_type_select_rv), row);
    }

    /**
     * A row may be the TextView itself or contain one. The row is clicked when it has its own
     * listener, otherwise the text. No match throws, so a misspelled label fails at once.
     */
    private static void clickRowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView tv = row instanceof TextView ? (TextView) row : findText(row, name);
            if (tv != null && name.contentEquals(tv.getText())) {
                (row.hasOnClickListeners() ? row : tv).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. Returns null
     * when none is found.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private AddTorrentActivity addScreen(Uri uri) {
        Intent intent = new Intent(context, AddTorrentActivity.class).putExtra("uri", uri);
        return Robolectric.buildActivity(AddTorrentActivity.class, intent).setup().get();
    }

    /**
     * Picks the last DownloadFg found, then finds a page through the "android:switcher:<pager
     * id>:<index>" tag under which FragmentPagerAdapter registers its pages.
     */
    private LibDownloadFG page(int i) {
        DownloadFg fg = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadFg) fg = (DownloadFg) f;
        }
        return (LibDownloadFG) fg.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.fg_new_d_vp + ":" + i);
    }

    private RecyclerView list(int page) {
        return page(page).getView().findViewById(R.id.torrent_list);
    }

    /**
     * Returns null while the row does not exist yet. The until conditions call equals on a
     * literal, so they stay false instead of throwing.
     */
    private String rowText(int page, int row, int id) {
        RecyclerView list = list(page);
        return list.getChildCount() > row ? ((TextView) list.getChildAt(row).findViewById(id)).getText().toString() : null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static byte[] randomBytes(int size) {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        return data;
    }

    /**
     * Each seed file goes into a fresh temporary directory, so nothing else sits beside it when it
     * is seeded.
     */
    private static File seedFile(String name, byte[] data) throws Exception {
        File file = new File(Files.createTempDirectory("seed").toFile(), name);
        Files.write(file.toPath(), data);
        return file;
    }

    /** A .torrent whose only seed has stopped: it stays downloading with nothing received. */
    private static File unservedTorrent(String name, int size) throws Exception {
        // The seed only serves long enough to produce the .torrent file; the size makes the file's
        // bytes, and so its info-hash, repeatable.
        Swarm.Seed seed = Swarm.seed(seedFile(name, randomBytes(size)));
        seed.stop();
        return seed.torrentFile;
    }
}
