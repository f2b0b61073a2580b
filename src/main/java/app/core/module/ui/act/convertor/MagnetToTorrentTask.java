/*
 * Fetches a magnet link's torrent metadata from the engine, blocking until it arrives, and writes
 * the torrent bytes to a .torrent file in the converter folder. It then dismisses the loading
 * dialog on the UI thread and shows either the saved path or a failure message. Any exception
 * during the fetch or the write leads to the failure message.
 */
package app.core.module.ui.act.convertor;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.ui.act.convertor.ConvertorAct;
import com.ixrero.arrows.ui.dialog.LoadDialog;
import com.kongzue.dialog.v2.MessageDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.zenvivo.retorrentlib.core.model.TorrentEngine;
import org.zenvivo.retorrentlib.core.model.data.metainfo.TorrentMetaInfo;

/**
 * 磁力链接转种子（后台线程）：通过引擎从节点获取种子信息，保存为 FileCommon.CONVERTOR_PATH 下的 .torrent，
 * 然后在主线程关闭加载框并提示结果
 */
public class MagnetToTorrentTask implements Runnable {

    private final ConvertorAct act;
    private final String magnet;
    private final LoadDialog dialog;

    public MagnetToTorrentTask(ConvertorAct act, String magnet, LoadDialog dialog) {
        this.act = act;
        this.magnet = magnet;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String message;
        try {
            // blockingGet waits for the result, so this must run on a background thread.
            TorrentMetaInfo meta = TorrentEngine.getInstance(ApplicationData.globalContext).fetchMagnet(magnet).second.blockingGet();
            File dir = new File(FileCommon.CONVERTOR_PATH);
            // The result of mkdirs is not checked. If the folder is missing, opening the file
            // below throws and the failure message is shown.
            dir.mkdirs();
            // getName keeps only the last path segment, so a name "a/b" gives "b.torrent" inside
            // the folder. An existing file with the same name is overwritten.
            File file = new File(dir, new File(meta.torrentName).getName() + ".torrent");
            // try-with-resources closes the stream even if the write throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(meta.torrentData);
            }
            message = "转换成功，种子已保存到：" + file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            message = "转换失败";
        }
        // message is assigned in two places, so a final copy is made for the lambda.
        final String result = message;
        act.runOnUiThread(() -> {
            dialog.dismiss();
            MessageDialog.show(act, "提示", result);
        });
    }
}
