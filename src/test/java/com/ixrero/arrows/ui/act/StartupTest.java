/*
 * Robolectric tests of the app's start. Each test first writes the server's JSON files or
 * preferences, then builds SplashActivity or MainAct. waitFor drives the main looper until network
 * callbacks land, and the test checks started intents, stored preferences, dialogs and toasts.
 * "one_opne_app" set to "1" means privacy consent is already given; without it MainAct shows
 * PriDialog. FileProvider's root cache is cleared after every test.
 */
package com.ixrero.arrows.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.ui.act.sideslip.PriAct;
import com.ixrero.arrows.ui.act.sideslip.StatementAct;
import com.ixrero.arrows.ui.act.welcome.SplashActivity;
import com.ixrero.arrows.ui.dialog.CirclePressDialog;
import com.ixrero.arrows.ui.dialog.LoadDialog;
import com.ixrero.arrows.ui.dialog.PriDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;

/** Start-up, daily notice, privacy consent, update prompt, the three tabs and the back key. */
public class StartupTest extends AppTestCase {

    @Test
    public void splashFetchesStartUpDataThenOpensMain() throws Exception {
        // The search_state value is expected under "sys_cof_data_search_state" exactly as served.
        serverData("sysconf.json", "{\"search_state\":\"other%%%1.0\"}");
        // Of these two entries, the test expects only 31.0 to end up in the stored "data".
        serverData("versions.json", "[{\"update_version\":\"31.0\",\"update_version_url\":\"/files/app.apk\","
                + "\"message\":\"新版本\",\"is_update\":0},{\"update_version\":\"30.0\",\"update_version_url\":\"x\","
                + "\"message\":\"旧\",\"is_update\":0}]");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting for the next start means the splash's HTTP replies have been handled.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
        assertEquals("other%%%1.0", SPUtils.getData("sys_cof_data_search_state", ""));
        assertTrue(SPUtils.getData("data").contains("31.0"));
        assertFalse(SPUtils.getData("data").contains("30.0"));
        // The splash finishes itself once it has started MainAct.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashFetchesTheDailyNoticeThatMainShows() throws Exception {
        serverData("versions.json", "[]");
        serverData("informs.json", "[{\"message\":\"今日通知\",\"type_name\":\"string\"}]");
        // With consent already given, MainAct's latest alert dialog is the notice, not PriDialog.
        SPUtils.putData("one_opne_app", "1");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both are needed: the next activity can be started before the notice is stored.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null && !SPUtils.getData("inform", "").isEmpty());
        // MainAct is built from the very intent the splash started.
        Robolectric.buildActivity(MainAct.class, shadowOf(splash).getNextStartedActivity()).setup();
        assertEquals("今日通知", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void splashWaitsWithToastWhenServerIsDown() throws Exception {
        // serverDown stops the server and restarts it on the same port after this body, even if it
        // fails.
        serverDown(() -> {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // requests of earlier tests' screens may fail now too, with their own toast
            waitFor(() -> ShadowToast.showedToast("网络错误，请您开启网络后，重启app"));
            // Five more seconds of looper time with no activity started shows the splash stays and
            // waits.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
            return null;
        });
    }

    @Test
    public void privacyConsentAcceptStartsEngineAndIsNotShownAgain() throws Exception {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PriDialog);
        // The two links open the service statement and the privacy screen while the dialog stays
        // up.
        dialog.findViewById(R.id.dialog_pri_service_text).performClick();
        assertEquals(StatementAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.dialog_pri_pri_text).performClick();
        assertEquals(PriAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // accepting needs the agreement ticked
        dialog.findViewById(R.id.dialog_pri_btn).performClick();
        assertEquals("请先勾选同意服务协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // Still "0", meaning the default: a refused accept stores nothing.
        assertEquals("0", SPUtils.getData("one_opne_app", "0"));
        assertTrue(dialog.isShowing());
        // Ticks the agreement so that the next accept goes through.
        dialog.findViewById(R.id.dialog_pri_lin).performClick();
        dialog.findViewById(R.id.dialog_pri_btn).performClick();
        assertEquals("1", SPUtils.getData("one_opne_app", "0"));
        assertFalse(dialog.isShowing());
        assertNotNull(TorrentEngine.getInstance(context));

        // The reset ensures the latest dialog can only come from the second MainAct; null then
        // shows the consent dialog is not shown again.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainAct.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyConsentRefuseClosesTheApp() throws Exception {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        SecurityManager old = System.getSecurityManager();
        // Any System.exit becomes a SecurityException instead of stopping the JVM. The empty
        // checkPermission lets every other check pass, including restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pri_close_btn).performClick();
        } finally {
            // Restored in finally so later tests run without this manager.
            System.setSecurityManager(old);
        }
        assertTrue(main.isFinishing());
        assertEquals("0", SPUtils.getData("one_opne_app", "0"));
    }

    @Test
    public void newerVersionPromptsAndDownloadsTheApkForTheInstaller() throws Exception {
        // The bytes only need to match after download; they are not a real package.
        byte[] apk = "not really an apk".getBytes("UTF-8");
        // Served under /files/app.apk, the path that versions.json below points to.
        serverData("files/app.apk", new String(apk, "UTF-8"));
        serverData("versions.json", "[{\"update_version\":\"31.0\",\"update_version_url\":\"/files/app.apk\","
                + "\"message\":\"新版本\",\"is_update\":1}]");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storageOfFileCommon();
        SPUtils.putData("one_opne_app", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainAct main = Robolectric.buildActivity(MainAct.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本", ((TextView) dialog.findViewById(R.id.dialog_common_tv)).getText().toString());
        // With is_update 1, the test expects a prompt that cannot be cancelled.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.dialog_common_yes_tv).performClick();
        // The download is saved as southwind.apk in FileCommon.APK_DOWNLOAD_FOLDER.
        File file = new File(FileCommon.APK_DOWNLOAD_FOLDER + "southwind.apk");
        // Only an ACTION_VIEW start counts, since that is the installer intent.
        waitFor(() -> {
            Intent started = shadowOf(main).peekNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction());
        });
        Intent install = shadowOf(main).getNextStartedActivity();
        // The standard MIME type of an Android package.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new String(apk, "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void updateSentWithoutLengthIsInstalledThroughTheFileProvider() throws Exception {
        byte[] apk = "not really an apk".getBytes("UTF-8");
        // A separate server on a free loopback port (0 lets the system pick it), so the response
        // can be sent without a length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0); // chunked: no Content-Length
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            // Stores the version list directly; MainAct reads it from "data" without any splash
            // fetch.
            SPUtils.putData("data", "[{\"update_version\":\"31.0\",\"update_version_url\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/app.apk\",\"message\":\"新版本\",\"is_update\":0}]");
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            storageOfFileCommon();
            SPUtils.putData("one_opne_app", "1");
            MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_yes_tv).performClick();
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // Android 7 and later refuse a file Uri that leaves the app
            assertEquals("content", install.getData().getScheme());
            // The read grant lets the installer open the content Uri.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertTrue(install.getData().getPath().endsWith("/arrows/apk/southwind.apk"));
            File file = new File(FileCommon.APK_DOWNLOAD_FOLDER + "southwind.apk");
            assertEquals(new String(apk, "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void loadingDotsKeepToTheirOwnDialogAndStopWithIt() throws Exception {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // Two dialogs with empty text animate their dots; one with fixed text keeps it.
        CirclePressDialog circle = DialogUtils.getCirclePressDialog(main, "");
        circle.show();
        LoadDialog dots = DialogUtils.getLoadDialog(main, "");
        dots.show();
        LoadDialog fixed = DialogUtils.getLoadDialog(main, "请稍等..");
        fixed.show();
        TextView circleTv = circle.findViewById(R.id.circlePress_tv);
        TextView dotsTv = dots.findViewById(R.id.tv);
        // Waits until each animated text reaches its three-dot form.
        waitFor(() -> circleTv.getText().toString().equals("正在加载中..."));
        waitFor(() -> dotsTv.getText().toString().equals("正在加载中..."));
        assertEquals("请稍等..", ((TextView) fixed.findViewById(R.id.tv)).getText().toString());

        circle.dismiss();
        dots.dismiss();
        // Cleared after dismiss. If the animation kept running, it would write dots back during
        // the wait below.
        circleTv.setText("");
        dotsTv.setText("");
        // 2.2 s of wall time and then an idle looper give any pending dot update the chance to
        // run.
        Thread.sleep(2200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", circleTv.getText().toString());
        assertEquals("", dotsTv.getText().toString());
    }

    @Test
    public void tabsSwitchAndBackGoesHome() throws Exception {
        SPUtils.putData("one_opne_app", "1");
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        MainAct main = controller.get();
        // Each click is followed by idle so that the fragment transaction commits.
        main.findViewById(R.id.new_main_fg1_rb).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(visible(main, "SearchFg"));
        main.findViewById(R.id.new_main_fg2_rb).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(visible(main, "MyFg"));
        assertFalse(visible(main, "SearchFg"));
        main.findViewById(R.id.new_main_complete_rb).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(visible(main, "DownloadFg"));

        // On MainAct, back starts the HOME intent rather than finishing the activity.
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void recreatedMainKeepsOneFragmentPerTab() throws Exception {
        SPUtils.putData("one_opne_app", "1");
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        // Recreating restores the fragments from saved state; the check below shows none are added
        // twice.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MainAct main = controller.get();
        main.findViewById(R.id.new_main_fg2_rb).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StringBuilder tabs = new StringBuilder();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            tabs.append(f.getClass().getSimpleName()).append(f.isHidden() ? " " : "+ ");
        }
        // One fragment per tab in this order, with "+" marking the only visible one, MyFg.
        assertEquals("DownloadFg SearchFg MyFg+ ", tabs.toString());
    }

    /**
     * FileCommon's folders stay those of the JVM's first test and the FileProvider keeps the roots
     * it read first: a test that installs an update points both at the same storage.
     */
    private void storageOfFileCommon() throws Exception {
        // Points external storage at the parent of FileCommon.ROOT, so the APK folder lies under
        // the storage the shadow reports.
        ShadowEnvironment.setExternalStorageDirectory(new File(FileCommon.ROOT).getParentFile().toPath());
        forgetFileProviderRoots();
    }

    /**
     * Also runs after every test, because FileProvider keeps the roots it read first.
     */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is FileProvider's private static map of roots, so it is reached by reflection.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Returns false when no fragment of that simple name has been added.
     */
    private static boolean visible(MainAct main, String name) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(name)) {
                return !f.isHidden();
            }
        }
        return false;
    }
}
