/*
 * Shows AddMagnetDialog as a DialogFragment tagged "add" on a plain FragmentActivity. The show
 * helper idles the looper so the fragment's view exists before any click. Entries are clicked by
 * view id, and the started Intent is read from the host's shadow. After a 400 ms idle, getDialog()
 * returning null means the popup has closed. The pick test checks that the popup stays open while
 * the file manager is out and closes only after the chosen file has gone to AddTorrentActivity.
 */
package com.ixrero.arrows.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.act.download.AddTorrentActivity;
import com.ixrero.arrows.ui.act.sideslip.RecordAct;
import com.ixrero.arrows.ui.act.sideslip.ScanAct;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerAct;

/** The animated pop-up's three entries: pick a .torrent, scan for torrents, download records. */
public class AddMagnetDialogTest extends AppTestCase {

    @Test
    public void entriesOpenTheirScreens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Each call shows a fresh popup on the same host. R.id.test8 must lead to ScanAct and
        // R.id.test9 to RecordAct.
        assertEquals(ScanAct.class.getName(), open(host, R.id.test8));
        assertEquals(RecordAct.class.getName(), open(host, R.id.test9));
    }

    @Test
    public void chosenTorrentGoesToTheAddScreenThenThePopupCloses() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AddMagnetDialog dialog = show(host);
        // R.id.test6 is the entry that starts FileManagerAct to pick a .torrent file.
        dialog.getView().findViewById(R.id.test6).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(FileManagerAct.class.getName(), pick.getComponent().getClassName());
        // Idling past the close delay proves the popup does not close itself while the picker is
        // still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNotNull(dialog.getDialog());

        // The file does not need to exist; only its file Uri is passed back and compared.
        Uri torrent = Uri.fromFile(new File(context.getCacheDir(), "film.torrent"));
        // The picker's RESULT_OK with the Uri in the data is delivered back to the host. The
        // dialog must turn it into an AddTorrentActivity Intent carrying the same Uri as "uri".
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(torrent));
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(AddTorrentActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(torrent, add.getParcelableExtra("uri"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(null, dialog.getDialog());
    }

    @Test
    public void popupOutlivesRotation() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        show(controller.get());
        // recreate destroys and rebuilds the activity, as a rotation does. The old dialog
        // reference is no longer the attached fragment.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored popup is found again only through its "add" tag. Its view must still have
        // working click handlers.
        AddMagnetDialog again = (AddMagnetDialog) controller.get().getSupportFragmentManager().findFragmentByTag("add");
        again.getView().findViewById(R.id.test9).performClick();
        assertEquals(RecordAct.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Shows the dialog under the "add" tag and idles the main looper, so the fragment's view is
     * inflated when the caller reaches getView.
     */
    private static AddMagnetDialog show(FragmentActivity host) {
        AddMagnetDialog dialog = new AddMagnetDialog(host);
        dialog.show(host.getSupportFragmentManager(), "add");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Clicks one entry on a freshly shown popup and checks that the popup is gone after 400 ms. It
     * returns the class name of the activity the host was asked to start.
     */
    private static String open(FragmentActivity host, int entry) {
        AddMagnetDialog dialog = show(host);
        View view = dialog.getView();
        view.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(null, dialog.getDialog());
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }
}
