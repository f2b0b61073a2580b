/*
 * Dialog button handler that passes the magnet link text and the activity to ShareUtils.shareFile.
 * The dialog and button arguments are not used.
 */
package app.core.module.ui.act.convertor;

import android.content.DialogInterface;

import com.ixrero.arrows.common.utils.ShareUtils;
import com.ixrero.arrows.ui.act.convertor.ConvertorAct;

/**
 * 分享磁力链接
 */
public class ShareMagnetListener implements DialogInterface.OnClickListener {

    private final ConvertorAct act;
    private final String magnet;

    public ShareMagnetListener(ConvertorAct act, String magnet) {
        this.act = act;
        this.magnet = magnet;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareUtils.shareFile(act, magnet);
    }
}
