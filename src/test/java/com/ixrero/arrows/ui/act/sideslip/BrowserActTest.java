/*
 * Starts BrowserAct with an "open_url" extra through open(), which keeps controller, act and the
 * inner android.webkit.WebView in fields. Each test drives that view through ShadowWebView: its
 * history, its WebChromeClient and WebViewClient, and its download listener. closeBrowser destroys
 * whatever controller is still set after each test. The tests cover the navigation buttons and
 * progress bar, address-bar hints and search, which URL schemes are handled, page downloads and
 * copied links, bookmarks and history, the plus menu, and choosing the search engine.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DBBrowserStarHelper;
import com.ixrero.arrows.db.DBHistoryHelper;
import com.ixrero.arrows.db.DBSearchRecordHelper;
import com.ixrero.arrows.ui.act.download.AddMagnetAct;
import com.ixrero.arrows.ui.act.download.AddTorrentActivity;
import com.ixrero.arrows.ui.dialog.AddCustomDialog;
import com.ixrero.arrows.ui.dialog.VIPDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The in-app browser started with its own intent; the X5 WebView runs as the system WebView. */
public class BrowserActTest extends AppTestCase {

    private static final String MAGNET = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567";

    /**
     * Set by open(); a test that destroys it itself sets it to null so closeBrowser does not
     * destroy it a second time.
     */
    private ActivityController<BrowserAct> controller;
    private BrowserAct act;
    /**
     * The first child of act.mWv; Robolectric's shadow for android.webkit.WebView works on this
     * inner view.
     */
    private android.webkit.WebView web;

    @After
    public void closeBrowser() {
        // Null when no browser was opened, or when the test already destroyed and cleared it.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void loadsTheAddressGoesBackForwardReloadsStopsAndShowsProgress() throws Exception {
        String page = APICommon.SERVER_PATH + "getdd/";
        open(page);
        // The first open shows an AlertDialog tip and records "1" under first_open_brow.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // first-run tip about bookmarks
        assertEquals("1", SPUtils.getData("first_open_brow"));
        assertEquals(page, act.mWv.getUrl());

        // With no history, both arrows only show a toast and make no call on the WebView.
        act.findViewById(R.id.ac_browser_left_iv).performClick();
        assertEquals("没有可回退内容", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.ac_browser_right_iv).performClick();
        assertEquals("没有可前进内容", ShadowToast.getTextOfLatestToast());
        // Two history entries give back and forward something to act on; the shadow counts each
        // goBack and goForward call.
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(APICommon.SERVER_PATH + "files/a"); // a link was followed
        act.findViewById(R.id.ac_browser_left_iv).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        act.findViewById(R.id.ac_browser_right_iv).performClick();
        assertEquals(1, shadowOf(web).getGoForwardInvocations());

        // The refresh icon's tag tracks its state: a click while loading stops and sets "r", and
        // the next click reloads and sets "c".
        View refresh = act.findViewById(R.id.ac_browser_ref_iv);
        refresh.performClick(); // loading: stop
        assertEquals("r", refresh.getTag());
        refresh.performClick(); // stopped: reload
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals("c", refresh.getTag());

        ProgressBar progress = act.findViewById(R.id.progressBar1);
        // Below 100 the bar is VISIBLE with that value; at 100 it becomes INVISIBLE, not GONE.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void theAddressBarSuggestsStoresTheRecordAndSearchesThroughTheGate() throws Exception {
        // The text after "%%%" is a comma list of hot searches, here two items, which is why the
        // hot list shows 2 rows.
        SPUtils.putData("search_data_new_list", "[]%%%纪录片,公开课");
        open("http://127.0.0.1:9/");
        EditText address = act.findViewById(R.id.general_title_ed);
        // Typing shows the hints and the hot list and hides the WebView; cancel reverses this.
        address.setText("ubuntu");
        RecyclerView hints = act.findViewById(R.id.ac_brow_hint_rv);
        assertEquals(View.VISIBLE, hints.getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.ac_brow_eyone_lin).getVisibility());
        assertEquals(2, ((RecyclerView) act.findViewById(R.id.ac_new_search_everyone_rv)).getAdapter().getItemCount());
        assertEquals(View.GONE, act.mWv.getVisibility());

        act.findViewById(R.id.ac_brow_cancel_tv).performClick();
        assertEquals(View.VISIBLE, act.mWv.getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.ac_brow_eyone_lin).getVisibility());
        address.setText("debian");
        assertEquals(View.VISIBLE, hints.getVisibility()); // shown again on the next typing
        assertEquals(View.VISIBLE, act.findViewById(R.id.ac_brow_eyone_lin).getVisibility());
        // Enter on key up stores "debian" as the newest search record. Because the user is not
        // VIP, it then shows VIPDialog and starts no activity.
        address.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("debian", DBSearchRecordHelper.getInstance().getAllData().get(0).getRecord_str());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VIPDialog);
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void anEmptyHotListStillLetsTheAddressBarSuggest() throws Exception {
        // Covers an empty list after "%%%" and a value with no "%%%" at all. Each browser is
        // destroyed and cleared inside the loop so the next open starts fresh.
        for (String data : new String[]{"[]%%%", "[]"}) {
            SPUtils.putData("search_data_new_list", data);
            open("http://127.0.0.1:9/");
            ((EditText) act.findViewById(R.id.general_title_ed)).setText("ubuntu");
            assertEquals(View.VISIBLE, act.findViewById(R.id.ac_brow_hint_rv).getVisibility());
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Test
    public void magnetAndThunderLinksGoToTheAddScreenFtpIsSwallowedOtherSchemesGoToOtherApps() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("http://127.0.0.1:9/");
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // magnet and thunder links both return true and start AddTorrentActivity with the same
        // magnet Uri; the thunder link is unwrapped as in ExternalActTest.
        assertTrue(client.shouldOverrideUrlLoading(web, MAGNET));
        assertAddTorrent();
        String thunder = "thunder://" + Base64.encodeToString(("AA" + MAGNET + "ZZ").getBytes("UTF-8"), Base64.NO_WRAP);
        assertTrue(client.shouldOverrideUrlLoading(web, thunder));
        assertAddTorrent();

        // ftp and ed2k links return true but start nothing, so the WebView neither loads them nor
        // hands them to another app.
        assertTrue(client.shouldOverrideUrlLoading(web, "ftp://files.example/a.iso"));
        assertTrue(client.shouldOverrideUrlLoading(web, "ed2k://|file|a.iso|1|0123|/"));
        assertNull(shadowOf(act).getNextStartedActivity());
        // Other non-http schemes return true and become an ACTION_VIEW intent with the same data
        // for another app; https returns false, so the WebView loads it itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        Intent other = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("weixin://dl/chat", other.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.example.org/next"));
    }

    @Test
    public void aPageDownloadAsksFirstAndACopiedMagnetIsOffered() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("http://127.0.0.1:9/");
        // A page-started download first shows an AlertDialog, and nothing starts until its
        // positive button is pressed. Idling the main looper is needed before the ACTION_VIEW
        // intent for the file URL shows up.
        shadowOf(web).getDownloadListener().onDownloadStart("https://files.example/a.apk", "ua", "", "application/octet-stream", 10);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该网页想调起下载，是否允许？", shadowOf(ask).getTitle().toString());
        assertNull(shadowOf(act).getNextStartedActivity());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://files.example/a.apk", view.getDataString());

        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // Setting the clip alone brings up the offer dialog, so BrowserAct listens to the
        // clipboard. Accepting it and idling starts AddTorrentActivity with the magnet.
        clipboard.setPrimaryClip(ClipData.newPlainText("", MAGNET));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您复制了一个下载链接，是否进行下载？", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertAddTorrent();
    }

    @Test
    public void aClosedBrowserNoLongerOffersCopiedLinks() throws Exception {
        open("http://127.0.0.1:9/");
        controller.pause().stop().destroy();
        // Only one dialog may be added by the copy, so the destroyed first browser must no longer
        // react to the clipboard.
        open("http://127.0.0.1:9/"); // opened again: only this one offers the link
        int shown = ShadowDialog.getShownDialogs().size();
        ((ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", MAGNET));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theStarBookmarksThePageAndEveryVisitLandsInHistory() throws Exception {
        open("https://www.example.org/some/page");
        // The star stores the exact page URL as a bookmark and confirms with an AlertDialog.
        act.findViewById(R.id.ac_browser_star_iv).performClick();
        assertTrue(DBBrowserStarHelper.getInstance().isStar("https://www.example.org/some/page"));
        assertEquals("加入书签成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // (the test WebView takes the injected script as the new address, so this comes last)
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.example.org/some/page");
        assertEquals("https://www.example.org", DBHistoryHelper.getInstance().getAllData().get(0).getWebsiteUrl());
    }

    @Test
    public void thePlusMenuAddsADownloadOrThePageAsSearchEngine() throws Exception {
        open("https://find.example/?q=kd123");
        act.findViewById(R.id.ac_brow_add_btn).performClick();
        item("新增下载");
        Intent add = shadowOf(act).getNextStartedActivity();
        assertEquals(AddMagnetAct.class.getName(), add.getComponent().getClassName());
        // AddMagnetAct is told it came from the browser with open_s "borw". Its back press
        // restarts BrowserAct, which is declared singleTask, so delivering that intent to the
        // existing controller keeps the same page.
        assertEquals("borw", add.getStringExtra("open_s"));
        AddMagnetAct magnet = Robolectric.buildActivity(AddMagnetAct.class, add).setup().get();
        magnet.onBackPressed(); // back in the same browser, on the same page
        Intent again = shadowOf(magnet).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, context.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        controller.newIntent(again);
        assertEquals("https://find.example/?q=kd123", act.mWv.getUrl());

        act.findViewById(R.id.ac_brow_add_btn).performClick();
        // This menu item opens AddCustomDialog with the current page URL already filled in.
        item("添加页面为搜索引擎");
        AddCustomDialog custom = (AddCustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://find.example/?q=kd123",
                ((TextView) custom.findViewById(R.id.dialog_add_engine_url_ed)).getText().toString());
    }

    @Test
    public void theDownloadIconOpensTheDownloadsAndTheEngineCanBeChanged() throws Exception {
        open("http://127.0.0.1:9/");
        act.findViewById(R.id.ac_browser_download_iv).performClick();
        assertEquals(DownloadAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        TextView engine = act.findViewById(R.id.ac_brow_engine_tv);
        // The default engine label is "微磁力". Choosing "bd磁力" updates both the label and the saved
        // name read by SPUtils.getSearchEngineName.
        assertEquals("微磁力", engine.getText().toString());
        act.findViewById(R.id.ac_brow_engine_lin).performClick();
        item("bd磁力");
        assertEquals("bd磁力", engine.getText().toString());
        assertEquals("bd磁力", SPUtils.getSearchEngineName());
    }

    // ---- helpers ----

    private void open(String url) {
        controller = Robolectric.buildActivity(BrowserAct.class, new Intent(context, BrowserAct.class).putExtra("open_url", url)).setup();
        act = controller.get();
        web = (android.webkit.WebView) ((ViewGroup) act.mWv).getChildAt(0);
        // The shadow must have received the given URL as its last load, so the browser loads
        // "open_url" during setup.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    private void item(String text) {
        // Rows are read from the list of the latest dialog, so the menu must already be open; a
        // text with no matching row fails with AssertionError.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_type_select_rv);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView row = (TextView) SearchFgTest.row(list, i);
            if (row.getText().toString().equals(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private void assertAddTorrent() {
        Intent add = shadowOf(act).getNextStartedActivity();
        assertEquals(AddTorrentActivity.class.getName(), add.getComponent().getClassName());
        // The extra is compared as a Uri parsed from the magnet, not as a string.
        assertEquals(Uri.parse(MAGNET), add.getParcelableExtra("uri"));
    }
}
