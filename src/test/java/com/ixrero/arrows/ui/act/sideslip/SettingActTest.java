/*
 * Checks that the settings screen writes its choices through SPUtils and shows them when opened
 * again. The notification switch saves after its confirm dialog, the memory switch saves at once,
 * and the engine time is set through an EngineSettingDialog. The second test checks the toast on
 * the picker row of ChangeDownloadPathAct at this Android level. It then feeds the folder picker's
 * answer straight into onActivityResult and checks the saved path.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.ui.dialog.EngineSettingDialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the switches and the engine choice are saved and read back; the save folder changes. */
public class SettingActTest extends AppTestCase {

    @Test
    public void switchesAndEngineChoiceAreSaved() {
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        act.findViewById(R.id.ac_setting_notification_lin).performClick();
        // The notification switch saves only after the dialog's positive button, and the looper is
        // idled so the value and the toast exist before they are read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("close", SPUtils.getData("notification_on_off", ""));
        assertEquals("关闭完成", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.ac_setting_memory_lin).performClick();
        // The memory switch saves without a dialog. The default y is passed so that an unsaved key
        // fails the check.
        assertEquals("n", SPUtils.getData("is_show_memory", "y"));

        act.findViewById(R.id.ac_setting_engine_lin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(EngineSettingDialog.class, dialog.getClass());
        RecyclerView rv = dialog.findViewById(R.id.dialog_type_select_rv);
        // measure(0, 0) uses UNSPECIFIED specs, and the fixed layout then creates the children so
        // that the third one can be clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 2000);
        // The third entry stores five minutes, which is 5 * 60 * 1000 = 300000 ms, under
        // engine2_use_time. If nothing were saved, the default 60000 would come back.
        rv.getChildAt(2).findViewById(R.id.item_type_select_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(5 * 60 * 1000, SPUtils.getData("engine2_use_time", 60000));

        // opened again, the screen shows what was saved
        SettingAct again = Robolectric.buildActivity(SettingAct.class).setup().get();
        // A second instance reads the stored values, so these labels show that the choices
        // persisted.
        assertEquals("打开通知（当前状态：关闭）", text(again, R.id.ac_setting_notification_tv));
        assertEquals("打开内存显示（当前状态：关闭）", text(again, R.id.ac_setting_memory_tv));
        assertEquals("5分钟", text(again, R.id.ac_setting_engine_tv1));

        again.findViewById(R.id.ac_setting_change_path_lin).performClick();
        assertEquals(ChangeDownloadPathAct.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeDownloadPathSavesPickedFolder() {
        ChangeDownloadPathAct act = Robolectric.buildActivity(ChangeDownloadPathAct.class).setup().get();
        // Android 10 and later (this host): the picker is not offered
        act.findViewById(R.id.ac_setting_change_save_path_rv).performClick();
        assertEquals("大于或等于Android 10的系统更改保存目录正在开发中", ShadowToast.getTextOfLatestToast());

        // the folder picker's answer
        File folder = new File(context.getCacheDir(), "films");
        // Request code 1001 with a path extra stands for the picker's answer. The saved path gets
        // a trailing slash, so .../cache/films becomes .../cache/films/.
        act.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("path", folder.getPath()));
        assertEquals(folder.getPath() + "/", FileCommon.getSavePath());
        assertEquals(folder.getPath() + "/", text(act, R.id.ac_setting_save_path_tv));
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
