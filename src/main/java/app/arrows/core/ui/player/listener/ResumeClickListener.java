/*
 * On a tap, looks up the saved play position for this file and episode index, seeks there, and
 * then hides the resume prompt.
 */
package app.arrows.core.ui.player.listener;

import android.view.View;

import com.ixrero.arrows.dbHelper.DBCollectHelper;
import com.ixrero.arrows.ui.act.download.PlayActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * "上次播放到 … 跳转播放"：跳到保存的位置
 */
public class ResumeClickListener implements View.OnClickListener {

    private final PlayActivity act;

    public ResumeClickListener(PlayActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        // The position is stored as text, keyed by the save path and the video index.
        String pos = DBCollectHelper.getInstance().queryPos(act.fileSavePath, String.valueOf(act.videoIndex));
        // A blank or missing position skips the seek, and the prompt still closes. Integer.valueOf
        // throws NumberFormatException on text that is not a number.
        if (StringUtils.isNotBlank(pos)) {
            act.videoView.seekTo(Integer.valueOf(pos));
        }
        act.resumeText.setVisibility(View.GONE);
    }
}
