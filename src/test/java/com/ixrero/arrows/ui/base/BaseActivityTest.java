/*
 * Each test opens MainAct, puts text on the system clipboard and cycles pause and resume so the
 * resume-time clipboard check runs. It then clicks the offer's positive button and reads the
 * Intent the activity started. The second test lowers Build.VERSION.SDK_INT to 22 inside
 * try/finally and puts only an xt=urn:btih: line on the clipboard. It expects AddTorrentActivity
 * to receive a full magnet URI built from that line. The third test hands loadData a task that
 * throws and polls until the loading dialog closes.
 */
package com.ixrero.arrows.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.download.AddTorrentActivity;
import com.ixrero.arrows.ui.dialog.LoadDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A magnet link copied to the clipboard is offered once on the next resume. */
public class BaseActivityTest extends AppTestCase {

    @Test
    public void copiedMagnetIsOfferedOnceAndAcceptOpensAddTorrent() {
        String magnet = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567";
        SPUtils.putData("one_opne_app", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainAct> main = Robolectric.buildActivity(MainAct.class).setup();
        // Idling after setup runs any posted startup work first, so the null check proves that
        // nothing is offered while the clipboard is still empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", magnet));
        // pause then resume triggers the clipboard check on the same activity instance without
        // rebuilding it.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您复制了一个下载链接，是否进行下载？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Intent is read from the MainAct shadow, because the offer dialog starts
        // AddTorrentActivity from its host activity.
        Intent added = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AddTorrentActivity.class.getName(), added.getComponent().getClassName());
        // The uri extra must equal Uri.parse of the copied text exactly, with nothing added or
        // stripped.
        assertEquals(Uri.parse(magnet), added.getParcelableExtra("uri"));

        // After reset, a second resume with the same magnet still on the clipboard must show no
        // dialog. This is the "offered once" rule.
        ShadowAlertDialog.reset();
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void belowApi23AcceptOpensAddTorrentToo() {
        String hash = "0123456789abcdef0123456789abcdef01234567";
        SPUtils.putData("one_opne_app", "1");
        ActivityController<MainAct> main = Robolectric.buildActivity(MainAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "xt=urn:btih:" + hash));
        int sdk = Build.VERSION.SDK_INT;
        // ReflectionHelpers overwrites the static final field, so code that branches on the API
        // level takes its pre-23 path. Unlike the first test, no runtime permission is granted
        // here.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            main.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The level is restored in finally, so a failing click cannot leave the faked level
            // behind for later tests in the same run.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent added = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AddTorrentActivity.class.getName(), added.getComponent().getClassName());
        assertEquals(Uri.parse("magnet:?xt=urn:btih:" + hash), added.getParcelableExtra("uri"));
    }

    /** A task of loadData that throws still takes the loading dialog away. */
    @Test
    public void loadDataDismissesTheDialogWhenTheTaskThrows() throws Exception {
        SPUtils.putData("one_opne_app", "1");
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // The lambda throws at once; the exception message itself is never checked.
        main.loadData(() -> {
            throw new IllegalStateException("网络错误");
        });
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must already be showing when loadData returns. waitFor then polls,
        // because the dismissal after the failure is not expected to be synchronous.
        assertTrue(loading instanceof LoadDialog && loading.isShowing());
        waitFor(() -> !loading.isShowing());
    }
}
