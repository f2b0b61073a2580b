// Plain stand-in for yjPlay's VideoPlayerManager (lets the app's code run, nothing more): tracks the one list item that "plays".
package chuangyuan.ycj.videolibrary.video;

import android.content.res.Configuration;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private ExoUserPlayer current;
    /** True while current was paused without a reset, so onResume starts it again. */
    private boolean pausedCurrent;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    void setCurrent(ExoUserPlayer player) {
        if (current != null && current != player) {
            current.pause(true);
        }
        current = player;
        pausedCurrent = false;
    }

    /** Pauses the playing item; with isReset it goes back to its preview and is no longer current. */
    public void onPause(boolean isReset) {
        if (current == null) {
            return;
        }
        current.pause(isReset);
        if (isReset) {
            current = null;
            pausedCurrent = false;
        } else {
            pausedCurrent = true;
        }
    }

    public void onResume() {
        if (current != null && pausedCurrent) {
            pausedCurrent = false;
            current.resume();
        }
    }

    public void onDestroy() {
        onPause(true);
    }

    /** No full-screen mode here: nothing to rearrange. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Takes back the position a full-screen screen reached for the item shown in view. */
    public void switchTargetViewResult(VideoPlayerView view, long currPosition, boolean isEnd) {
        if (current == null || view == null || !current.isFor(view)) {
            return;
        }
        if (isEnd) {
            onPause(true);
        } else {
            current.setPosition(currPosition);
        }
    }

    public static class Builder {

        private final VideoPlayerView playerView;

        /** type 0 is the list player the app builds. */
        public Builder(int type, VideoPlayerView playerView) {
            this.playerView = playerView;
        }

        public ExoUserPlayer create() {
            return new ExoUserPlayer(playerView);
        }
    }
}
