/*
 * Maps the 0–100 seek bar onto a play position. While the bar is dragged, the time label shows the
 * target. On release, the video seeks there and progress updates start again.
 */
package app.arrows.core.ui.player.listener;

import android.widget.SeekBar;

import com.ixrero.arrows.ui.act.download.PlayActivity;

/**
 * 拖动进度条（0–100）：拖动时显示目标时间，松手后跳转
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final PlayActivity act;

    public SeekBarListener(PlayActivity act) {
        this.act = act;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A one-hour timeout keeps the controls up during the drag. Removing message 1 stops the
        // periodic refresh from moving the thumb back.
        act.show(3600000);
        act.handler.removeMessages(1);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code rather than by the user are ignored.
        if (!fromUser) {
            return;
        }
        act.currentTimeText.setText(act.formatTime(position(progress)));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        act.videoView.seekTo(position(seekBar.getProgress()));
        act.show(act.controlsTimeout);
        act.handler.sendEmptyMessage(1);
    }

    private int position(int progress) {
        // The cast to long comes before the multiply. For example, 30000000 ms × 80 would overflow
        // an int, while as a long it gives 2400000000 / 100 = 24000000.
        return (int) ((long) act.videoView.getDuration() * progress / 100);
    }
}
