/*
 * Each test starts from a MainAct built in setUp with the write permission granted. One test
 * clicks the search bar and compares fragment visibility through isHidden. Another posts two
 * "showDownloadDialog" events whose payload is a kind, "%%%" and a value, then reads the uri extra
 * from the AddTorrentActivity Intent. The last one detaches and reattaches DownloadFg and checks
 * that its ViewPager still has two working pages.
 */
package com.ixrero.arrows.ui.fg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.model.MessageEvent;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.download.AddTorrentActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The search bar opens the search tab; the "showDownloadDialog" event adds a link or a .torrent. */
public class DownloadFgTest extends AppTestCase {

    private MainAct main;

    @Before
    public void setUp() {
        SPUtils.putData("one_opne_app", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainAct.class).setup().get();
    }

    @Test
    public void searchBarOpensSearchTab() {
        main.findViewById(R.id.fg_download_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown("SearchFg"));
        assertFalse(shown("DownloadFg"));
    }

    @Test
    public void showDownloadDialogEventAddsMagnetOrTorrent() {
        String magnet = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567";
        // For the magnet kind, the text after "%%%" must arrive unchanged as Uri.parse of the
        // link.
        EventBus.getDefault().post(new MessageEvent("showDownloadDialog", "magnet%%%" + magnet));
        assertEquals(Uri.parse(magnet), added());

        // The file is never created; only its path travels in the event, and it must come out as
        // Uri.fromFile of that path.
        File torrent = new File(context.getFilesDir(), "b.torrent");
        EventBus.getDefault().post(new MessageEvent("showDownloadDialog", "torrentFile%%%" + torrent.getPath()));
        assertEquals(Uri.fromFile(torrent), added());
    }

    @Test
    public void viewRebuiltKeepsTwoPages() {
        Fragment download = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadFg) download = f;
        }
        // Detaching and reattaching destroys and rebuilds the fragment's view while the fragment
        // itself stays. The pager must then get a working adapter again.
        main.getSupportFragmentManager().beginTransaction().detach(download).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(download).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = download.getView().findViewById(R.id.fg_new_d_vp);
        assertEquals(2, pager.getAdapter().getCount());
        // Moving to the second page and idling must settle on index 1, so the rebuilt pager can
        // actually reach it.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Drains the started Intents and returns the uri of the first one aimed at AddTorrentActivity,
     * skipping anything else MainAct started. It returns null when none is queued.
     */
    private Uri added() {
        Intent intent;
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            if (AddTorrentActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent.getParcelableExtra("uri");
            }
        }
        return null;
    }

    /**
     * Matches the first fragment by simple class name and treats it as shown when it is not
     * hidden. A fragment that is not found counts as not shown.
     */
    private boolean shown(String name) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(name)) {
                return !f.isHidden();
            }
        }
        return false;
    }
}
