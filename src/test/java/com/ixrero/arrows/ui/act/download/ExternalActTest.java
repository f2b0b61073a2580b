/*
 * Drives ExternalAct with VIEW intents under Robolectric and judges it only by the activities it
 * starts, which added and next read by draining the activity shadow's started-activity queue.
 * There are three cases. When MainAct is built first, each link form ends up as the "uri" extra of
 * an AddTorrentActivity start. When MainAct.context is null, the link goes to SplashActivity, then
 * MainAct, then back to ExternalAct. Without the write-storage permission, a dialog and
 * AcpActivity come before any add. grant() must run before the intent is delivered for the add to
 * happen.
 */
package com.ixrero.arrows.ui.act.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.welcome.SplashActivity;
import com.ixrero.arrows.ui.dialog.ReqPerissionDialog;
import com.mylhyl.acp.AcpActivity;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.swarm.Swarm;

/** Another app's VIEW intent (magnet, thunder, .torrent file or shared stream) reaches AddTorrentActivity through ExternalAct. */
public class ExternalActTest extends AppTestCase {

    private static final String MAGNET = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567";

    @Test
    public void magnetThunderAndTorrentFileWhileTheAppRuns() throws Exception {
        SPUtils.putData("one_opne_app", "1");
        grant();
        // Building MainAct before ExternalAct is what makes this the running-app case; the
        // cold-start test sets MainAct.context to null instead.
        Robolectric.buildActivity(MainAct.class).setup();

        // Each later link is delivered with newIntent on this same controller, so ExternalAct has
        // to handle a new intent as well as the one it was created with.
        ActivityController<ExternalAct> external = Robolectric.buildActivity(ExternalAct.class, view(MAGNET)).setup();
        assertEquals(MAGNET, added(external.get()));

        // The thunder link is "AA" + magnet + "ZZ", Base64-encoded with NO_WRAP. The assert
        // expects exactly the magnet back, so the two-character ends must be dropped after
        // decoding.
        external.newIntent(view("thunder://" + Base64.encodeToString(("AA" + MAGNET + "ZZ").getBytes(), Base64.NO_WRAP)));
        assertEquals(MAGNET, added(external.get()));

        File torrent = new File(context.getFilesDir(), "Download/a.torrent");
        external.newIntent(view(Uri.fromFile(torrent).toString()));
        assertEquals(Uri.fromFile(torrent).toString(), added(external.get()));
        external.newIntent(view("content://other.app.provider/root" + torrent.getPath()));
        assertEquals(Uri.fromFile(torrent).toString(), added(external.get()));

        // a mail attachment: a content URI with no file path behind it
        File film = new File(context.getFilesDir(), "film.bin");
        // The 3000 zero bytes only give Swarm a file to build a torrent from. The seed is stopped
        // at once because only its torrentFile is used after this.
        Files.write(film.toPath(), new byte[3000]);
        Swarm.Seed seed = Swarm.seed(film);
        seed.stop();
        // The content resolver now returns the torrent's bytes for this URI, so ExternalAct can
        // only reach the torrent through the stream, not through a file path.
        shadowOf(context.getContentResolver()).registerInputStream(Uri.parse("content://mail.provider/attachment/7"),
                new FileInputStream(seed.torrentFile));
        external.newIntent(view("content://mail.provider/attachment/7"));
        // The returned string is parsed back into a Uri for a real AddTorrentActivity. The name
        // "film.bin" can only appear once that screen has read and parsed the torrent copied from
        // the stream.
        Intent add = new Intent(context, AddTorrentActivity.class).putExtra("uri", Uri.parse(added(external.get())));
        AddTorrentActivity screen = Robolectric.buildActivity(AddTorrentActivity.class, add).setup().get();
        waitFor(() -> "film.bin".equals(((TextView) screen.findViewById(R.id.name)).getText().toString()));
    }

    @Test
    public void coldStartGoesThroughSplashAndMain() throws Exception {
        serverData("sysconf.json", "{\"search_state\":\"other%%%1.0\"}");
        SPUtils.putData("one_opne_app", "1");
        grant();
        // With MainAct.context null, ExternalAct forwards to SplashActivity and finishes instead
        // of adding.
        MainAct.context = null;

        ExternalAct first = Robolectric.buildActivity(ExternalAct.class, view(MAGNET)).setup().get();
        Intent toSplash = shadowOf(first).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertTrue(first.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // Each poll advances the main looper one second, so the splash's timed move to MainAct can
        // fire. peek leaves the intent queued for the getNextStartedActivity call below.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        MainAct main = Robolectric.buildActivity(MainAct.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // MainAct may start other activities first; next skips them, and the intent for
        // ExternalAct must still carry the original magnet as its data.
        Intent toExternal = next(main, ExternalAct.class);
        assertEquals(MAGNET, toExternal.getDataString());

        // The ExternalAct started by MainAct now finds the app running and adds the magnet.
        assertEquals(MAGNET, added(Robolectric.buildActivity(ExternalAct.class, toExternal).setup().get()));
    }

    @Test
    public void withoutStoragePermissionItAsksFirst() {
        SPUtils.putData("one_opne_app", "1");
        Robolectric.buildActivity(MainAct.class).setup();
        // Reset so that the latest dialog checked below is the one ExternalAct shows.
        ShadowDialog.reset();

        // grant() is not called here, so ExternalAct stops at the permission step.
        ActivityController<ExternalAct> external = Robolectric.buildActivity(ExternalAct.class, view(MAGNET)).setup();
        assertEquals("首次使用需要您先授予必要权限，用于下载", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReqPerissionDialog);
        assertNull(added(external.get()));
        // The dialog's permission button starts AcpActivity from the acp library to request the
        // permission.
        ShadowDialog.getLatestDialog().findViewById(R.id.get_read_permission).performClick();
        assertEquals(AcpActivity.class.getName(), shadowOf(external.get()).getNextStartedActivity().getComponent().getClassName());

        grant();
        // After granting, the same activity adds a newly delivered link, so the first refusal does
        // not block later links.
        external.newIntent(view(MAGNET));
        assertEquals(MAGNET, added(external.get()));
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Intent view(String data) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(data));
    }

    /** The first started activity of the given class, skipping others. */
    private static Intent next(Activity activity, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // Throwing AssertionError turns a missing start into a clear failure rather than a null
        // dereference later.
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** The "uri" given to AddTorrentActivity (null: it was not started). */
    private static String added(Activity activity) {
        Intent intent;
        // The loop consumes every intent up to the first AddTorrentActivity, so a later call only
        // sees starts made after this one.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (AddTorrentActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent.getParcelableExtra("uri").toString();
            }
        }
        return null;
    }
}
