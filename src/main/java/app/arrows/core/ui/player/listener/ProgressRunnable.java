/*
 * Posts updateProgress to the UI thread once per second from a background thread, and stops when
 * the activity is finishing or destroyed.
 */
package app.arrows.core.ui.player.listener;

import com.ixrero.arrows.ui.act.download.PlayActivity;

/**
 * 后台线程：页面关闭前每秒在主线程刷新一次进度和网速（缓冲时控制栏隐藏也刷新）
 */
public class ProgressRunnable implements Runnable {

    private final PlayActivity act;

    public ProgressRunnable(PlayActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        while (!act.isFinishing() && !act.isDestroyed()) {
            // updateProgress changes views, so it is posted to the UI thread instead of running on
            // this thread.
            act.runOnUiThread(act::updateProgress);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the loop at once.
                return;
            }
        }
    }
}
