/*
 * Routes touches on the video surface. While locked, each finger lift toggles the lock button's
 * visibility and nothing else. Otherwise events go to the gesture detector, and a lift or cancel
 * clears the gesture state so the next gesture starts fresh.
 */
package app.arrows.core.ui.player.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ixrero.arrows.ui.act.download.PlayActivity;

/**
 * 画面上的触摸：锁定时轻点只显示/隐藏锁按钮；否则交给手势（跳转、音量、亮度、显示控制栏），
 * 抬起时结束本次手势
 */
public class TouchListener implements View.OnTouchListener {

    private final PlayActivity act;
    private final GestureDetector detector;

    public TouchListener(PlayActivity act, GestureDetector detector) {
        this.act = act;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (act.locked) {
            if (action == MotionEvent.ACTION_UP) {
                act.lockButton.setVisibility(act.lockButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
            // Returning true consumes ACTION_DOWN, so the rest of the touch sequence keeps coming
            // to this listener.
            return true;
        }
        detector.onTouchEvent(event);
        // CANCEL is included so that an interrupted gesture also resets.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            act.resetGestureState();
        }
        return true;
    }
}
