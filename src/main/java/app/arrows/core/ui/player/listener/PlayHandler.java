/*
 * Carries out the player page's timed UI messages on the given looper. It works directly on the
 * activity's fields and views, while other classes decide which codes to post and when.
 */
package app.arrows.core.ui.player.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ixrero.arrows.ui.act.download.PlayActivity;

/**
 * 播放页消息：1 刷新进度（控制栏显示时每秒一次），2 隐藏控制栏，3 执行手势/按键拖动的跳转，
 * 4 隐藏音量、亮度、跳转提示，5 隐藏"上次播放到"提示
 */
public class PlayHandler extends Handler {

    private final PlayActivity act;

    public PlayHandler(PlayActivity act, Looper looper) {
        super(looper);
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                act.updateProgress();
                // Message 1 posts itself again every 1000 ms only while the controls are visible.
                // The loop stops once they hide, and a new message 1 has to be sent to restart it.
                if (act.controlsVisible) {
                    sendEmptyMessageDelayed(1, 1000);
                }
                break;
            case 2:
                act.hide(false);
                break;
            case 3:
                // A seekTarget of -1 means no seek is pending. It is reset after seeking so that a
                // repeated message 3 does not seek a second time.
                if (act.seekTarget >= 0) {
                    act.videoView.seekTo(act.seekTarget);
                    act.seekTarget = -1;
                }
                act.seekLayout.setVisibility(View.GONE);
                break;
            case 4:
                act.volumeLayout.setVisibility(View.GONE);
                act.brightnessLayout.setVisibility(View.GONE);
                // Message codes other than 1 to 5 fall through the switch and are ignored.
                act.seekLayout.setVisibility(View.GONE);
                break;
            case 5:
                act.resumeText.setVisibility(View.GONE);
                break;
        }
    }
}
