package com.ixrero.arrows.ui.act.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.welcome.SplashActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The second external entry works as ExternalAct: a magnet while the app runs is added; a cold start goes through SplashActivity. */
public class ExternalAct2Test extends AppTestCase {

    private static final String MAGNET = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567";

    @Test
    public void magnetAddedOrColdStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainAct.context = context;
        assertEquals(MAGNET, added(Uri.parse(MAGNET)));
        // a .torrent file of ordinary storage (its path not under "/root")
        Uri torrent = Uri.fromFile(new File(context.getFilesDir(), "Download/a.torrent"));
        assertEquals(torrent.toString(), added(torrent));

        MainAct.context = null;
        ExternalAct2 cold = Robolectric.buildActivity(ExternalAct2.class, new Intent(Intent.ACTION_VIEW, Uri.parse(MAGNET))).setup().get();
        Intent splash = shadowOf(cold).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("add", splash.getStringExtra("intent_type"));
        assertTrue(cold.isFinishing());
    }

    /** The "uri" that ExternalAct2, opened on the given data, gives to AddTorrentActivity. */
    private static String added(Uri data) {
        ExternalAct2 act = Robolectric.buildActivity(ExternalAct2.class, new Intent(Intent.ACTION_VIEW, data)).setup().get();
        Intent added = null;
        Intent intent;
        while ((intent = shadowOf(act).getNextStartedActivity()) != null) {
            if (AddTorrentActivity.class.getName().equals(intent.getComponent().getClassName())) {
                added = intent;
            }
        }
        return added == null ? null : added.getParcelableExtra("uri").toString();
    }
}
