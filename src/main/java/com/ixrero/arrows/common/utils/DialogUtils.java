/*
 * Builds app dialogs. The CommonDialog overloads all end in the nine-argument builder, which
 * copies each option onto a new dialog. Only the two void overloads call show(); the others return
 * the dialog unshown, so the caller can adjust it and then show it. Load, progress and checkbox
 * dialogs are created directly.
 */
package com.ixrero.arrows.common.utils;

import android.app.Activity;
import android.content.Context;

import com.ixrero.arrows.ui.dialog.CheckDialog;
import com.ixrero.arrows.ui.dialog.CirclePressDialog;
import com.ixrero.arrows.ui.dialog.CommonDialog;
import com.ixrero.arrows.ui.dialog.LoadDialog;

/**
 * 对话框工厂
 * mesCenter：内容居中；mesTop：居中时改为左对齐（长文本）；dismiss：点按钮后关闭
 */
public class DialogUtils {

    /**
     * 创建并显示
     */
    public static void getCommonDialog(Context context, boolean mesCenter, boolean mesTop, String message,
                                       String leftStr, String rightStr, CommonDialog.ICommonListen yesListen) {
        // Has no "no" listener and dismisses on any button, through the defaults filled in by the
        // overloads below.
        getCommonDialog(context, mesCenter, mesTop, message, leftStr, rightStr, yesListen, null).show();
    }

    public static CommonDialog getCommonDialog(Context context, boolean mesCenter, boolean mesTop, String message,
                                               String leftStr, String rightStr, CommonDialog.ICommonListen yesListen,
                                               CommonDialog.ICommonListen noListen) {
        // The dismiss-on-click default is true.
        return getCommonDialog(context, mesCenter, mesTop, message, leftStr, rightStr, yesListen, noListen, true);
    }

    public static CommonDialog getCommonDialog(Context context, boolean mesCenter, boolean mesTop, String message,
                                               String leftStr, String rightStr, CommonDialog.ICommonListen yesListen,
                                               CommonDialog.ICommonListen noListen, boolean dismiss) {
        // Each setter only stores its option; any null text or listener is passed through
        // unchanged.
        CommonDialog dialog = new CommonDialog(context);
        dialog.setbMesCenter(mesCenter);
        dialog.setbMesTop(mesTop);
        dialog.setmMessage(message);
        dialog.setmLeftStr(leftStr);
        dialog.setmRightStr(rightStr);
        dialog.setmICommonListen(yesListen);
        dialog.setmICommonNoListen(noListen);
        dialog.setbDm(dismiss);
        return dialog;
    }

    public static CommonDialog getCommonDialog(Context context, String leftColor, boolean mesCenter, boolean mesTop,
                                               String message, String leftStr, String rightStr,
                                               CommonDialog.ICommonListen yesListen, CommonDialog.ICommonListen noListen) {
        // Builds through the eight-argument overload and then sets the left button colour, so the
        // colour overrides whatever the base setup gives.
        CommonDialog dialog = getCommonDialog(context, mesCenter, mesTop, message, leftStr, rightStr, yesListen, noListen);
        dialog.setmLeftColor(leftColor);
        return dialog;
    }

    /**
     * 创建并显示，右按钮用布局里的文字
     */
    public static void getCommonDialog(Context context, String message, String leftStr, CommonDialog.ICommonListen yesListen) {
        // Always shows centred text that is not top-aligned, and has no "no" listener.
        getCommonDialog(context, true, false, message, leftStr, null, yesListen, null).show();
    }

    public static LoadDialog getLoadDialog(Context context, String text) {
        // Null text is replaced with "" before it reaches the dialog.
        return new LoadDialog(context, text == null ? "" : text);
    }

    public static CirclePressDialog getCirclePressDialog(Context context, String text) {
        return new CirclePressDialog(context, text == null ? "" : text);
    }

    /**
     * 带“同时删除文件”勾选框的确认框
     */
    public static void selectDialog(Activity activity, ISelectCall selectCall) {
        // Shows the dialog at once; the choice comes back through selectCall.
        new CheckDialog(activity, selectCall).show();
    }

    /**
     * Returns the checkbox dialog's result: onYes carries whether the box was ticked, and onCancel
     * is called when the user declines.
     */
    public interface ISelectCall {
        void onYes(boolean checked);

        void onCancel();
    }
}
