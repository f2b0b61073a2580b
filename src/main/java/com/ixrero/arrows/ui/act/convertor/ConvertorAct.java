/*
 * Lets the user convert between magnet links and torrent files in both directions. A magnet typed
 * into the text field is trimmed, checked for emptiness and handed to magnetToTorrent, which shows
 * a loading dialog and runs MagnetToTorrentTask on the TaskExecutor instance. Tapping the torrent
 * image opens a single-file picker filtered to .torrent files. The picker's result arrives in
 * onActivityResult, which passes the chosen path to torrentConvertorMagnet. That method computes
 * the magnet link on the calling thread and then offers copy or share actions in a dialog.
 */
package com.ixrero.arrows.ui.act.convertor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.Sha1Hash;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.dialog.LoadDialog;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.leon.lfilepickerlibrary.LFilePicker;

import app.core.module.common.util.TaskExecutor;
import app.core.module.ui.act.convertor.CopyMagnetListener;
import app.core.module.ui.act.convertor.MagnetToTorrentTask;
import app.core.module.ui.act.convertor.ShareMagnetListener;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Magnet-Torrent Convertor
 */
public class ConvertorAct extends BaseActivity {
    @BindView(R.id.magnet_ed)
    public EditText mMagnetEd;
    @BindView(R.id.magnet_btn)
    public Button mMagnetBtn;
    @BindView(R.id.torrent_iv)
    public ImageView mTorrentIv;
    @BindView(R.id.path_hint_tv)
    public TextView mPathHintTv;

    @Override
    public int getLayoutId() {
        return R.layout.act_convertor;
    }

    @Override
    public void initView() {
        setTitle("资源转换");
    }

    @Override
    public void initListen() {
        setBackListenInGeneralTitle();
        // Trimming runs before the empty check, so input of only spaces is rejected with a toast,
        // the same as a blank field.
        mMagnetBtn.setOnClickListener(v -> {
            String sMagnet = mMagnetEd.getText().toString().trim();
            if (StringUtils.isEmpty(sMagnet)) {
                ToastUtil.show(ConvertorAct.this, "地址不能为空");
                return;
            }
            magnetToTorrent(sMagnet);
        });
        mTorrentIv.setOnClickListener(v -> {
            ToastUtil.show(getApplication(), "请选择种子文件(.torrent)");
            // Request code 1 must match the case handled in onActivityResult; single-selection
            // mode is requested there, and only the first returned path is used.
            new LFilePicker()
                    .withActivity(ConvertorAct.this)
                    .withRequestCode(1)
                    .withMutilyMode(false)
                    .withFileFilter(new String[]{".torrent"})
                    .withBackgroundColor("#3E83D1")
                    .withStartPath("/storage/emulated/0")
                    .start();
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * The catch only covers exceptions thrown while submitting the task. The loading dialog is
     * handed to the task, and this method does not dismiss it once submission succeeds.
     */
    public void magnetToTorrent(String magnet) {
        StatService.onEvent(this, "magnet_to_torrent", "无", 1);
        final LoadDialog loadDigLo = DialogUtils.getLoadDialog(this, "");
        loadDigLo.show();
        try {
            TaskExecutor.getInstance().execute(new MagnetToTorrentTask(this, magnet, loadDigLo));
        } catch (Exception e1) {
            loadDigLo.dismiss();
            MessageDialog.show(this, "提示", "转换失败");
            e1.printStackTrace();
        }
    }

    /**
     * 将种子转化为磁力链接
     */
    public void torrentConvertorMagnet(String torrentPath) {
        // The dialog is shown, the hash is read and the dialog is dismissed within this one call,
        // before any result dialog appears.
        final LoadDialog loadDigLo = DialogUtils.getLoadDialog(this, "");
        loadDigLo.show();

        // Gives "magnet:?xt=urn:btih:<hash>", or null when the file is not a torrent; a torrent
        // whose info is no dictionary throws, and is taken as null too.
        String magnetByTorrent = null;
        try {
            magnetByTorrent = Sha1Hash.getMagnetByTorrent(torrentPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadDigLo.dismiss();
        // A null or empty result, including the null left by a caught exception, ends with a
        // failure message and no copy/share dialog.
        if (StringUtils.isEmpty(magnetByTorrent)) {
            MessageDialog.show(this, "提示", "转换失败");
            return;
        }

        final SelectDialog sucDia = SelectDialog.build(this, "提示", "您复制了一个下载链接，是否进行下载？", "复制", new CopyMagnetListener(this, magnetByTorrent), "分享", new ShareMagnetListener(this, magnetByTorrent));
        sucDia.setCanCancel(true);
        sucDia.showDialog();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Any exception here, such as null data or an empty path list, is printed and
                    // otherwise ignored, so the user gets no feedback in that case.
                    try {
                        List<String> list = data.getStringArrayListExtra("paths");
                        torrentConvertorMagnet(list.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
