/*
 * Walks the help and feedback screen through one session. Submitting with the contact field empty
 * is refused with a toast, while a filled form is posted and confirmed by an alert. The refund
 * radio button relabels the input, shows a help link, and sends the typed order number through the
 * same feedback record. Tapping that help link ends at the VIP dialog, and no activity is started.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.dialog.VIPDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback or refund request to the server; the order-number help link goes through the browser's gate. */
public class HelpFeedBackActTest extends AppTestCase {

    @Test
    public void feedbackAndRefundReachTheServerAndEmptyFieldsAreRefused() throws Exception {
        HelpFeedBackAct act = Robolectric.buildActivity(HelpFeedBackAct.class).setup().get();
        EditText problem = act.findViewById(R.id.problem_et);
        EditText relation = act.findViewById(R.id.relation_et);
        problem.setText("下载很慢");
        act.findViewById(R.id.commit_tv).performClick();
        // Only the problem field is filled so far, so the empty contact field alone triggers the
        // refusal toast.
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        relation.setText("tom@example.com");
        act.findViewById(R.id.commit_tv).performClick();
        // Submission completes asynchronously, so the check waits until the result alert exists.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("意见提交成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // serverData reads the server's feedback.json, whose stored form has a space after each
        // colon, so the match includes it.
        assertTrue(serverData("feedback.json").contains("\"problem\": \"下载很慢\""));

        act.findViewById(R.id.ac_help_rb1).performClick();
        assertEquals("支付订单号：", ((TextView) act.findViewById(R.id.ac_help_change_tv)).getText().toString());
        View help = act.findViewById(R.id.ac_feedback_help_tv);
        assertEquals(View.VISIBLE, help.getVisibility());
        problem.setText("2024010122001");
        // Clearing the earlier alert makes the wait below see the refund alert rather than the
        // feedback one left over from before.
        ShadowAlertDialog.reset();
        act.findViewById(R.id.commit_tv).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("退款申请已经提交"));
        assertTrue(serverData("feedback.json").contains("\"problem\": \"2024010122001\""));

        help.performClick(); // the browser is behind the gate, which refuses
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VIPDialog);
        // A null next activity shows the gate kept the browser from starting.
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
