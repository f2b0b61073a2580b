/*
 * Toggles the player lock. When locked, everything is hidden except the lock button. When
 * unlocked, the controls come back with the normal timeout.
 */
package app.arrows.core.ui.player.listener;

import android.view.View;

import com.ixrero.arrows.ui.act.download.PlayActivity;

/**
 * 锁屏：锁定时只留锁按钮，手势和控制栏都不响应；解锁后重新显示控制栏
 */
public class LockClickListener implements View.OnClickListener {

    private final PlayActivity act;

    public LockClickListener(PlayActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.locked = !act.locked;
        act.lockButton.setSelected(act.locked);
        if (act.locked) {
            // The lock button is made visible after hide(true), so it stays on screen whatever
            // hide did to it.
            act.hide(true);
            act.lockButton.setVisibility(View.VISIBLE);
        } else {
            act.show(act.controlsTimeout);
        }
    }
}
