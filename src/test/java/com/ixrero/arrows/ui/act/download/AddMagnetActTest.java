/*
 * Exercises AddMagnetAct as reached from MainAct. A typed link is normalised to a magnet URI and
 * handed to AddTorrentActivity, and the three type buttons open a torrent file picker, the
 * scanner, or MainAct's search page. setUp builds a fresh MainAct for each test after storing a
 * preference and granting storage write permission. submit() types one input and reports the "uri"
 * that would be passed on, and shown() tells whether a fragment of MainAct is visible.
 */
package com.ixrero.arrows.ui.act.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.sideslip.ScanAct;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerAct;

/** Add by link, the three entries of AddMagnetFg. */
public class AddMagnetActTest extends AppTestCase {

    private static final String HASH = "0123456789abcdef0123456789abcdef01234567";
    private static final String MAGNET = "magnet:?xt=urn:btih:" + HASH;

    private ActivityController<MainAct> main;

    @Before
    public void setUp() {
        // The preference is stored before MainAct is built, so the activity starts with it in
        // place.
        SPUtils.putData("one_opne_app", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainAct.class).setup();
    }

    @Test
    public void everyLinkFormReachesAddTorrentAsMagnet() {
        // Two entries open the same screen. The add icon is used for the tests, and the floating
        // button is only checked to target AddMagnetAct.
        main.get().findViewById(R.id.fg_new_d_add_iv).performClick();
        AddMagnetAct add = open(shadowOf(main.get()).getNextStartedActivity());
        main.get().findViewById(R.id.fg_fb_add).performClick();
        assertEquals(AddMagnetAct.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // A thunder link here is Base64 of the magnet link wrapped in AA and ZZ. The expected
        // result shows the wrapper dropped after decoding.
        String thunder = "thunder://" + Base64.encodeToString(("AA" + MAGNET + "ZZ").getBytes(), Base64.NO_WRAP);
        // Each pair is an input and its expected uri. All whitespace is removed, even inside dn. A
        // bare hash keeps its case, a missing magnet:? prefix is added, and a hash is taken out of
        // surrounding text.
        String[][] cases = {
                {" " + MAGNET + "&dn=a b\n", MAGNET + "&dn=ab"},
                {HASH.toUpperCase(), "magnet:?xt=urn:btih:" + HASH.toUpperCase()},
                {"xt=urn:btih:" + HASH, MAGNET},
                {thunder, MAGNET},
                {"wind?:" + HASH + "/", MAGNET},
        };
        for (String[] c : cases) {
            assertEquals(c[1], submit(add, c[0]));
        }

        // Input made only of whitespace starts nothing and shows 内容不能为空.
        assertNull(submit(add, "  \n"));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickTorrentFileScanAndSearchEntries() {
        main.get().findViewById(R.id.fg_new_d_add_iv).performClick();
        AddMagnetAct add = open(shadowOf(main.get()).getNextStartedActivity());

        // The torrent file entry opens FileManagerAct with a toast. The Uri it returns is passed
        // on unchanged as "uri", and the file is never created for that.
        add.findViewById(R.id.fg_add_type_01).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(FileManagerAct.class.getName(), pick.getComponent().getClassName());
        assertEquals("请选择种子文件", ShadowToast.getTextOfLatestToast());
        File torrent = new File(context.getFilesDir(), "a.torrent");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(torrent)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent added = shadowOf(add).getNextStartedActivity();
        assertEquals(AddTorrentActivity.class.getName(), added.getComponent().getClassName());
        assertEquals(Uri.fromFile(torrent), added.getParcelableExtra("uri"));

        add.findViewById(R.id.fg_add_type_02).performClick();
        assertEquals(ScanAct.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        // The search entry starts MainAct and finishes itself. Delivering that intent to the live
        // MainAct through newIntent must bring SearchFg forward and hide DownloadFg.
        add.findViewById(R.id.fg_add_type_03).performClick();
        Intent search = shadowOf(add).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), search.getComponent().getClassName());
        assertTrue(add.isFinishing());
        main.newIntent(search);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main.get(), "SearchFg"));
        assertFalse(shown(main.get(), "DownloadFg"));
    }

    /**
     * Returns whether the first fragment with that simple class name is not hidden, and false when
     * no such fragment is attached.
     */
    static boolean shown(MainAct main, String name) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(name)) {
                return !f.isHidden();
            }
        }
        return false;
    }

    private AddMagnetAct open(Intent intent) {
        assertEquals(AddMagnetAct.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddMagnetAct.class, intent).setup().get();
    }

    /** Types the text, taps OK and returns the "uri" that AddTorrentActivity gets (null: none started). */
    private static String submit(AddMagnetAct add, String text) {
        ((EditText) add.findViewById(R.id.ac_add_magnet_ed)).setText(text);
        add.findViewById(R.id.ac_add_magnet_ok).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        assertEquals(AddTorrentActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("uri").toString();
    }
}
