/*
 * Dialog button handler that puts the magnet link on the system clipboard as plain text and shows
 * a toast confirming the copy.
 */
package app.core.module.ui.act.convertor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.ui.act.convertor.ConvertorAct;

/**
 * 复制磁力链接到剪贴板
 */
public class CopyMagnetListener implements DialogInterface.OnClickListener {

    private final ConvertorAct act;
    private final String magnet;

    public CopyMagnetListener(ConvertorAct act, String magnet) {
        this.act = act;
        this.magnet = magnet;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The new clip replaces whatever was on the clipboard. "magnet" is only the clip's label;
        // the pasted text is the link itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("magnet", magnet));
        ToastUtil.showToast(act, "已复制");
    }
}
