// Plain stand-in for yjPlay's ExoUserPlayer (lets the app's code run, nothing more): the play state of one VideoPlayerView; it decodes nothing.
package chuangyuan.ycj.videolibrary.video;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

public class ExoUserPlayer {

    private final VideoPlayerView playerView;
    private final List<VideoInfoListener> listeners = new ArrayList<>();
    private String playUri;
    private int tag;
    private long position;
    private boolean playing;

    ExoUserPlayer(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    public void setPlayUri(String uri) {
        playUri = uri;
    }

    /** The list position this player stands for. */
    public void setTag(int tag) {
        this.tag = tag;
    }

    public void addVideoInfoListener(VideoInfoListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Becomes the one playing item: the previous one is reset. */
    public void startPlayer() {
        VideoPlayerManager.getInstance().setCurrent(this);
        playing = true;
        playerView.showPlayButton(false);
        for (VideoInfoListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStart(position);
            listener.isPlaying(true);
        }
    }

    void pause(boolean reset) {
        if (playing) {
            playing = false;
            for (VideoInfoListener listener : new ArrayList<>(listeners)) {
                listener.isPlaying(false);
            }
        }
        if (reset) {
            position = 0;
            playerView.showPlayButton(true);
        }
    }

    void resume() {
        if (!playing) {
            startPlayer();
        }
    }

    void setPosition(long position) {
        this.position = position;
    }

    boolean isFor(VideoPlayerView view) {
        return playerView == view;
    }
}
