/*
 * Opens the share-report screen with a share parsed from JSON as its dataBean extra, and checks
 * that the link field is prefilled from webUrl. It then submits a cause and checks the stored
 * report. The test registers itself on the default EventBus only around the dialog's positive
 * click, so onReported records the ShareInformEB that the confirmation posts. Last, it checks that
 * the screen is finishing.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.model.ShareListResult;
import com.ixrero.arrows.model.even.ShareInformEB;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Reporting a shared link: the report and its reason reach the server, the confirmation closes the screen and tells the lists. */
public class ReportShareLinkActTest extends AppTestCase {

    /**
     * This holds the share id of the last ShareInformEB received, and stays null until onReported
     * runs.
     */
    private String reported;

    @Subscribe
    public void onReported(ShareInformEB event) {
        reported = event.getShareId();
    }

    @Test
    public void reportsTheShare() throws Exception {
        // Parsed with DataParseTools.gson, this bean carries id 7 and the webUrl that the link
        // field must show.
        ShareListResult.DataBean bean = DataParseTools.gson.fromJson(
                "{\"id\":\"7\",\"userId\":\"other\",\"webUrl\":\"http://127.0.0.1:9/s7\",\"createtime\":\"1\"}",
                ShareListResult.DataBean.class);
        ReportShareLinkAct act = Robolectric.buildActivity(ReportShareLinkAct.class,
                new Intent(context, ReportShareLinkAct.class).putExtra("dataBean", bean)).setup().get();
        assertEquals("http://127.0.0.1:9/s7", act.mLinkEd.getText().toString());
        act.mCauseEd.setText("违规内容");
        act.mCommitBtn.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String reports = serverData("reports.json");
        assertTrue(reports.contains("\"shareId\": \"7\""));
        // For a share, hash_data carries the web URL itself, not a hash.
        assertTrue(reports.contains("\"hash_data\": \"http://127.0.0.1:9/s7\""));
        assertTrue(reports.contains("\"edittext\": \"违规内容\""));

        // Registering only now means no event from the submit step is counted. Unregistering
        // afterwards keeps this test object out of the bus.
        EventBus.getDefault().register(this);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pending main-thread work is drained so that the posted event and the finish have
        // happened before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        assertEquals("7", reported);
        assertTrue(act.isFinishing());
    }
}
