/*
 * Drives the report screen through two refused submissions and then a successful one. With a cause
 * but no link, commit is refused; with a link but no cause, it is refused again; with both, the
 * success dialog shows. The stored reports must then hold only the info-hash and not the name the
 * magnet carried.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.widget.EditText;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Report a link: a magnet (also inside a thunder link) is reduced to its info-hash; an empty link is refused. */
public class ReportActTest extends AppTestCase {

    /**
     * This is forty hex characters, the length of a hex info-hash, and the stored report is
     * searched for exactly this string.
     */
    private static final String HASH = "0123456789ABCDEF0123456789ABCDEF01234567";

    @Test
    public void aMagnetIsReportedAsItsInfoHashAndEmptyFieldsAreRefused() throws Exception {
        ReportAct act = Robolectric.buildActivity(ReportAct.class).setup().get();
        EditText link = act.findViewById(R.id.problem_et);
        EditText cause = act.findViewById(R.id.relation_et);
        cause.setText("侵权");
        act.findViewById(R.id.commit_tv).performClick();
        assertEquals("请输入链接", ShadowToast.getTextOfLatestToast());
        String magnet = "magnet:?xt=urn:btih:" + HASH + "&dn=a.iso";
        link.setText("thunder://" + Base64.encodeToString(("AA" + magnet + "ZZ").getBytes("UTF-8"), Base64.NO_WRAP));
        cause.setText("");
        act.findViewById(R.id.commit_tv).performClick();
        // The link is filled here, so this refusal comes from the cleared cause alone.
        assertEquals("请举报原因", ShadowToast.getTextOfLatestToast());
        cause.setText("侵权");
        act.findViewById(R.id.commit_tv).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("举报成功"));
        String reports = serverData("reports.json");
        assertTrue(reports.contains("\"hash_data\": \"" + HASH + "\""));
        // The dn part of the magnet must not reach the report.
        assertFalse(reports.contains("a.iso"));
    }
}
