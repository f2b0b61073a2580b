/*
 * Drives ConvertorAct both ways against a local swarm. A magnet link typed into the box becomes a
 * .torrent saved under a convertor folder, and that file, returned from the file picker, gives its
 * magnet link for the clipboard or a share chooser. Results are read from the latest shown alert
 * dialog through message(). A second case checks that an unparsable .torrent ends in the failure
 * message with no loading dialog left up.
 */
package com.ixrero.arrows.ui.act.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixrero.arrows.R;
import com.ixrero.arrows.TaskTestCase;
import com.ixrero.arrows.ui.dialog.LoadDialog;
import com.leon.lfilepickerlibrary.LFilePickerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.zenvivo.retorrentlib.core.model.data.metainfo.TorrentMetaInfo;

import stub.swarm.Swarm;

/** 资源转换: a magnet link becomes a saved .torrent (metadata from the swarm), a .torrent gives its magnet link. */
public class ConvertorActTest extends TaskTestCase {

    @Test
    public void convertsMagnetToTorrentAndBack() throws Exception {
        // The 5000-byte file is written under the cache folder and seeded, so the magnet link
        // below can only succeed by fetching metadata from that seed.
        File source = new File(context.getCacheDir(), "seed/report.pdf");
        source.getParentFile().mkdirs();
        Files.write(source.toPath(), new byte[5000]);
        seed = Swarm.seed(source);
        ConvertorAct act = Robolectric.buildActivity(ConvertorAct.class).setup().get();
        EditText magnetEd = act.findViewById(R.id.magnet_ed);

        // Empty input is refused at once with a toast. Text that is not a link still runs the
        // conversion and ends in the 转换失败 dialog.
        act.findViewById(R.id.magnet_btn).performClick();
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        magnetEd.setText("not a link");
        act.findViewById(R.id.magnet_btn).performClick();
        waitFor(() -> message().equals("转换失败"));

        magnetEd.setText(seed.magnet);
        act.findViewById(R.id.magnet_btn).performClick();
        waitLong(() -> message().startsWith("转换成功"));
        // The success message carries the saved path after a full-width colon. For example,
        // 转换成功：/x/convertor/report.pdf.torrent gives /x/convertor/report.pdf.torrent, and the info
        // hash of that file must match the seed.
        String path = message().substring(message().indexOf('：') + 1);
        assertTrue(path, path.endsWith("/convertor/report.pdf.torrent"));
        assertEquals(seed.hash, new TorrentMetaInfo(new File(path)).sha1Hash);

        // back: the saved .torrent, chosen in the file picker, gives the magnet link to copy or share
        act.findViewById(R.id.torrent_iv).performClick();
        Intent picker = shadowOf(act).getNextStartedActivity();
        assertEquals(LFilePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker hands back its choice as a "paths" string list, which here holds only the
        // saved path.
        Intent result = new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(path)));
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, result);
        // The positive button copies the magnet link. Idling the main looper lets the copy and its
        // toast run before they are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        String magnet = "magnet:?xt=urn:btih:" + seed.hash;
        assertEquals(magnet, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // The same picker result is delivered again so that a fresh dialog appears. Its negative
        // button shares, and the share intent arrives wrapped in a chooser as EXTRA_INTENT.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, result);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(magnet, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unreadableTorrentShowsFailureAndNoLoading() throws Exception {
        File bad = new File(context.getCacheDir(), "bad.torrent");
        // These bytes are bencoded, but their info value is not a dictionary, so reading the
        // torrent fails.
        Files.write(bad.toPath(), "d4:info4:nonee".getBytes("UTF-8"));
        ConvertorAct act = Robolectric.buildActivity(ConvertorAct.class).setup().get();
        Intent result = new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(bad.getPath())));
        // Calls onActivityResult directly with request code 1 instead of going through the picker.
        act.onActivityResult(1, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("转换失败", message());
        // Every dialog shown during the run is checked, so a LoadDialog left open after the
        // failure fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof LoadDialog && dialog.isShowing());
        }
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns an empty string when no alert dialog exists or it is hidden, so polling
        // predicates can compare safely before any dialog appears.
        return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }
}
