package com.ixrero.arrows.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.act.sideslip.RecordAct;
import com.ixrero.arrows.ui.act.sideslip.ScanAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerAct;

/** The animated pop-up's three entries: pick a .torrent, scan for torrents, download records. */
public class AddMagnetDialogTest extends AppTestCase {

    @Test
    public void entriesOpenTheirScreens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(FileManagerAct.class.getName(), open(host, R.id.test6));
        assertEquals(ScanAct.class.getName(), open(host, R.id.test8));
        assertEquals(RecordAct.class.getName(), open(host, R.id.test9));
    }

    private static String open(FragmentActivity host, int entry) {
        AddMagnetDialog dialog = new AddMagnetDialog(host);
        dialog.show(host.getSupportFragmentManager(), "add");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        view.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(null, dialog.getDialog());
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }
}
