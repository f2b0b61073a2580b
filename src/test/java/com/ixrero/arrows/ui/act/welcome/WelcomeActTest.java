/*
 * Builds WelcomeAct under Robolectric after serverData has set the update list and the notice. It
 * then replays the Intent that WelcomeAct started into MainAct to check that the notice is shown
 * once a day. The first test pumps the main looper in a timed loop, because the answers arrive
 * asynchronously. The second test destroys the activity before any answer is processed, then reads
 * its private handler by reflection to check that no message 1 is still queued.
 */
package com.ixrero.arrows.ui.act.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.ui.act.MainAct;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The welcome screen: the update list and the notice are fetched, then MainAct opens and shows the notice once a day. */
public class WelcomeActTest extends AppTestCase {

    @Test
    public void fetchesUpdateAndNoticeThenOpensMain() throws Exception {
        serverData("versions.json", "[{\"update_version\":\"99.0\",\"update_version_url\":\"x\",\"message\":\"新版本\",\"is_update\":0}]");
        serverData("informs.json", "[{\"message\":\"今日通知\",\"type_name\":\"string\"}]");
        WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        // The 20-second deadline bounds the wait. If nothing has started by then,
        // getNextStartedActivity returns null and the test fails on the next lines instead of
        // hanging.
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(act).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            // Advancing the looper clock by 500 ms runs delayed posts. The short real sleep gives
            // background threads time to hand their results back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
        assertTrue(SPUtils.getData("data").contains("99.0"));
        assertTrue(SPUtils.getData("inform").contains("今日通知"));
        assertTrue(act.isFinishing());

        // With no update offered and the stored list cleared, the only alert expected from MainAct
        // below is the notice.
        serverData("versions.json", "[]");
        SPUtils.putData("data", "");
        SPUtils.putData("one_opne_app", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reusing the exact Intent WelcomeAct started makes MainAct open as it does after the
        // welcome screen, and the notice appears.
        Robolectric.buildActivity(MainAct.class, next).setup();
        assertEquals("今日通知", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // reset clears the recorded latest dialog, so the null check below sees only what the
        // second MainAct shows on the same day.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainAct.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void leftBeforeTheAnswerStopsWaiting() throws Exception {
        ActivityController<WelcomeAct> controller = Robolectric.buildActivity(WelcomeAct.class).setup();
        // The whole teardown runs before the looper is idled, so any answer that was still pending
        // must have been removed from the handler.
        controller.pause().stop().destroy();
        // The handler is a private field read by reflection. Renaming it in WelcomeAct makes
        // getDeclaredField throw NoSuchFieldException here.
        Field handler = WelcomeAct.class.getDeclaredField("handler");
        handler.setAccessible(true);
        assertFalse(((Handler) handler.get(controller.get())).hasMessages(1));
    }
}
