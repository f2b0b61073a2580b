/*
 * Plants torrent files at three depths under the scan folder, plus one text file. It then follows
 * the main screen's FAB into ScanAct and checks the listed rows by name, path and time. Rows are
 * read by laying the RecyclerView out at a fixed size and keying the children by their file-name
 * text, so all planted files must be laid out at once. Tapping a row must start AddTorrentActivity
 * with that file's Uri. The second test deletes every torrent under the scan folder and checks the
 * empty outcome.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.download.AddTorrentActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The scan FAB opens ScanAct, which lists the .torrent files found under external storage. */
public class ScanActTest extends AppTestCase {

    @Test
    public void scanListsNestedTorrentsAndTapAddsOne() throws Exception {
        // A nanoTime-named folder keeps this run's files apart from those left by earlier runs.
        File root = new File(FileCommon.SCAN_PATH, "scan" + System.nanoTime());
        File[] torrents = {new File(root, "a.torrent"), new File(root, "d1/b.torrent"), new File(root, "d1/d2/d3/c.torrent")};
        for (File f : torrents) {
            f.getParentFile().mkdirs();
            // A tiny bencoded body is enough, since this test checks listing, not parsing.
            Files.write(f.toPath(), "d4:infode".getBytes());
        }
        // This sibling must be left out of the list, so files are filtered by their .torrent
        // suffix, not by folder.
        Files.write(new File(root, "d1/notes.txt").toPath(), "x".getBytes());

        // This flag is set before MainAct is built, as startSearchTab in SearchFgTest also does.
        SPUtils.putData("one_opne_app", "1");
        // The write-storage permission is granted before the FAB click, so the scan runs with
        // storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.findViewById(R.id.fg_fb_start).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanAct.class.getName(), intent.getComponent().getClassName());

        ScanAct scan = Robolectric.buildActivity(ScanAct.class, intent).setup().get();
        RecyclerView rv = scan.findViewById(R.id.scan_rv);
        // The adapter and rows may not be ready right after setup, so the wait repeats until all
        // three names are laid out.
        waitFor(() -> rv.getAdapter() != null && rows(rv).keySet().containsAll(Arrays.asList("a.torrent", "b.torrent", "c.torrent")));

        Map<String, View> rows = rows(rv);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (File f : torrents) {
            View row = rows.get(f.getName());
            String path = text(row, R.id.file_path_tv);
            // The test compares the tail from the scan folder down. For example, with SCAN_PATH
            // /sd and root /sd/scan5, the file /sd/scan5/d1/b.torrent must end with
            // /scan5/d1/b.torrent.
            assertTrue(path, path.endsWith(f.getPath().substring(root.getParent().length())));
            // The time column must equal lastModified, formatted as yyyy-MM-dd HH:mm:ss in the
            // default locale and time zone.
            assertEquals(format.format(new Date(f.lastModified())), text(row, R.id.file_create_time_tv));
        }
        assertFalse(rows.containsKey("notes.txt"));

        rows.get("c.torrent").findViewById(R.id.scan_result_lin).performClick();
        Intent add = shadowOf(scan).getNextStartedActivity();
        assertEquals(AddTorrentActivity.class.getName(), add.getComponent().getClassName());
        // The deepest file, three folders down, is passed on as a file Uri under the uri extra.
        assertEquals(Uri.fromFile(torrents[2]), add.getParcelableExtra("uri"));
    }

    @Test
    public void aScanThatFindsNothingClosesItsDialogAndSaysSo() throws Exception {
        // Every .torrent file is removed so that the scan finds none. If the folder is missing,
        // walk throws, which is caught since there is then nothing to find.
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(new File(FileCommon.SCAN_PATH).toPath())) {
            files.filter(p -> p.toString().endsWith(".torrent")).forEach(p -> p.toFile().delete());
        } catch (java.io.IOException | java.io.UncheckedIOException noStorage) {
            // nothing stored yet
        }
        ScanAct scan = Robolectric.buildActivity(ScanAct.class).setup().get();
        // The loading dialog closing marks the end of the scan, and only then are the toast and
        // the label checked.
        waitFor(() -> !scan.loadDialog.isShowing());
        assertTrue(ShadowToast.showedToast("您本地暂时还没有资源"));
        assertEquals(View.INVISIBLE, scan.findViewById(R.id.scan_tv).getVisibility());
    }

    /** Lays the list out and returns its rows by the name they show. */
    private static Map<String, View> rows(RecyclerView rv) {
        // An exact height of 20000 pixels lets every planted row be laid out. A row outside the
        // laid-out area would have no child view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 20000);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < ((ViewGroup) rv).getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Names are used as keys, so two rows showing the same name would keep only the last.
            rows.put(text(row, R.id.file_name_tv), row);
        }
        return rows;
    }

    /**
     * The view under id must exist and be a TextView, or this throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
