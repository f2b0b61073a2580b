/*
 * Checks the download screen when it is hosted on its own. After setup, its list bar and search
 * bar are hidden, and a two-page pager holds the library list first. The menu icon opens a menu
 * dialog. A second test recreates the activity and checks that exactly one download list fragment
 * is attached and that the activity's mFg field points at it. A third grants storage permission
 * and clicks the file button. It then answers the file picker with a torrent URI and expects the
 * add-torrent screen with that same URI.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.act.download.AddTorrentActivity;
import com.ixrero.arrows.ui.dialog.MenuDialog;
import com.ixrero.arrows.ui.fg.DownloadFg;
import com.ixrero.arrows.ui.fg.LibDownloadFG;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerAct;

/** DownloadAct shows the download tab's two lists and its menu, without the list and search bars; its file button adds a picked .torrent. */
public class DownloadActTest extends AppTestCase {

    @Test
    public void showsListsAndMenuWithoutListAndSearchBars() {
        DownloadAct act = Robolectric.buildActivity(DownloadAct.class).setup().get();
        // Idling the main looper for 100 ms runs work the screen posts with a short delay, so the
        // first page fragment has a view by the time it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(View.GONE, act.findViewById(R.id.fg_new_d_list).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.fg_download_lin).getVisibility());
        ViewPager pager = act.findViewById(R.id.fg_new_d_vp);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // The pager must hold exactly two pages, and the library list is page 0.
        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof LibDownloadFG);
        assertNotNull(pages.getItem(0).getView());

        act.findViewById(R.id.fg_new_d_m_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MenuDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRecreatedScreenKeepsOneListAndItsBackKey() {
        ActivityController<DownloadAct> controller = Robolectric.buildActivity(DownloadAct.class).setup();
        // recreate() destroys and rebuilds the activity, so the restored fragments come back
        // through the fragment manager. If onCreate also added a fresh list, there would be two
        // DownloadFg instances, and the count below would be 2.
        controller.recreate();
        DownloadAct act = controller.get();
        List<Fragment> lists = new ArrayList<>();
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadFg) lists.add(f);
        }
        assertEquals(1, lists.size());
        // mFg must be the very fragment the manager holds, so calls made through the field reach
        // the list that is actually attached.
        assertSame(act.mFg, lists.get(0));
    }

    @Test
    public void pickedTorrentOpensTheAddScreen() {
        // Granted on the application before the activity is built, so no permission request stands
        // between the click and the picker.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadAct act = Robolectric.buildActivity(DownloadAct.class).setup().get();
        act.findViewById(R.id.fg_fb_edit).performClick();
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(FileManagerAct.class.getName(), pick.getComponent().getClassName());
        // The file is never created; only its URI travels through the result and on into the add
        // screen's intent.
        File torrent = new File(context.getFilesDir(), "a.torrent");
        // receiveResult delivers the result to the activity as if the picker had returned it for
        // the intent that was started, which triggers the activity's result handling.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(torrent)));
        Intent added = shadowOf(act).getNextStartedActivity();
        assertEquals(AddTorrentActivity.class.getName(), added.getComponent().getClassName());
        assertEquals(Uri.fromFile(torrent), added.getParcelableExtra("uri"));
    }
}
