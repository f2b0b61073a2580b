/*
 * Handles the player's buttons: rewind or fast-forward by ten seconds, toggle play and pause, or
 * close the page. Each of the three playback actions also shows the controls again with the normal
 * auto-hide timeout.
 */
package app.arrows.core.ui.player.listener;

import android.view.View;

import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.act.download.PlayActivity;

/**
 * 快退、快进（各 10 秒）、播放/暂停、返回
 */
public class ClickListener implements View.OnClickListener {

    /**
     * Seek step in milliseconds: 10 * 1000 = 10000.
     */
    private static final int STEP = 10 * 1000;
    private final PlayActivity act;

    public ClickListener(PlayActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.quickPreviousButton) {
            // The result is clamped at 0, so rewinding from 4000 ms seeks to 0 rather than to
            // -6000.
            act.videoView.seekTo(Math.max(0, act.getCurrentPosition() - STEP));
            act.show(act.controlsTimeout);
        } else if (id == R.id.quickNextButton) {
            act.videoView.seekTo(act.getCurrentPosition() + STEP);
            act.show(act.controlsTimeout);
        } else if (id == R.id.playButton) {
            act.togglePlayback();
            act.show(act.controlsTimeout);
        } else if (id == R.id.common_back) {
            act.finish();
        }
    }
}
