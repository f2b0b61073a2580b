/*
 * Calls DialogUtils.selectDialog twice with one ISelectCall that appends each answer to a
 * StringBuilder. The single final assertion therefore checks both the content and the order of the
 * callbacks. The first round ticks the box and answers yes, expecting onYes(true) and the dialog
 * dismissed. The second round answers no, expecting onCancel.
 */
package com.ixrero.arrows.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DialogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The yes/no dialog with a box: the answer, and the box with a yes, reach the caller. */
public class CheckDialogTest extends AppTestCase {

    @Test
    public void choiceReachesCaller() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder answers = new StringBuilder();
        DialogUtils.ISelectCall call = new DialogUtils.ISelectCall() {
            @Override
            public void onCancel() {
                answers.append("no;");
            }

            @Override
            public void onYes(boolean b) {
                answers.append("yes ").append(b).append(';');
            }
        };
        DialogUtils.selectDialog(host, call);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.dialog_check_ck)).setChecked(true);
        dialog.findViewById(R.id.dialog_check_yes_tv).performClick();
        assertFalse(dialog.isShowing());

        DialogUtils.selectDialog(host, call);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_check_no_tv).performClick();
        assertEquals("yes true;no;", answers.toString());
    }
}
