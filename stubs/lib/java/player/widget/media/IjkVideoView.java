// Plain stand-in for the ijkplayer sample's IjkVideoView (lets the app's code run, nothing more): keeps play state and a clock; it decodes nothing.
package player.widget.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {

    private final IMediaPlayer player = new IjkMediaPlayer();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    /** Bumped on every new source or stop, so a late prepare of an old source is dropped. */
    private int openCount;
    private boolean prepared;
    private boolean targetPlaying;
    private boolean playing;
    private int duration;
    /** The position when the clock last started or stopped. */
    private int basePosition;
    private long startedAt;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            basePosition = duration;
            playing = false;
            targetPlaying = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        }
    };

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    /**
     * The sample's version passes every path straight to Uri.parse.
     */
    public void setVideoPath(String path) {
        // A plain path becomes a file Uri, so characters such as '#' stay part of the name.
        setVideoURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
    }

    /** Reads the duration off the main thread (0 when it cannot be read), then reports prepared. */
    public void setVideoURI(final Uri uri) {
        stopClock();
        final int open = ++openCount;
        prepared = false;
        playing = false;
        basePosition = 0;
        duration = 0;
        final String scheme = uri.getScheme();
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int readDuration = 0;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (scheme == null || "file".equals(scheme)) {
                        retriever.setDataSource(uri.getPath());
                    } else if (scheme.startsWith("http")) {
                        retriever.setDataSource(uri.toString(), new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(context, uri);
                    }
                    String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (value != null) {
                        readDuration = Integer.parseInt(value);
                    }
                } catch (RuntimeException e) {
                    // An unreadable source still ends up prepared with duration 0, where the
                    // sample's view would report an error; this stub never calls the error or info
                    // listener.
                    readDuration = 0;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                final int finalDuration = readDuration;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPreparedSource(open, finalDuration);
                    }
                });
            }
        }, "IjkVideoView-prepare").start();
    }

    private void onPreparedSource(int open, int readDuration) {
        if (open != openCount) {
            return;
        }
        duration = readDuration;
        prepared = true;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(player);
        }
        if (targetPlaying && !playing) {
            start();
        }
    }

    public void start() {
        targetPlaying = true;
        if (!prepared || playing) {
            return;
        }
        if (duration > 0 && basePosition >= duration) {
            basePosition = 0;
        }
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        // With duration 0 no completion is scheduled, so the clock runs on without end and the
        // completion listener is never called, unlike a real player, which completes when the
        // media ends.
        if (duration > 0) {
            mainHandler.postDelayed(completion, duration - basePosition);
        }
    }

    public void pause() {
        targetPlaying = false;
        stopClock();
    }

    /** Starts again after a pause (the sample's resume()). */
    public void resume() {
        // The sample's resume() opens the source again and prepares it anew; this one only
        // restarts the clock from the paused position.
        start();
    }

    public void stopPlayback() {
        stopClock();
        openCount++;
        prepared = false;
        targetPlaying = false;
        basePosition = 0;
        duration = 0;
    }

    public void seekTo(int msec) {
        int target = Math.max(0, msec);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        boolean wasPlaying = playing;
        stopClock();
        basePosition = target;
        if (wasPlaying) {
            start();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getDuration() {
        return prepared ? duration : -1;
    }

    public int getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        long position = basePosition + (SystemClock.elapsedRealtime() - startedAt);
        if (duration > 0) {
            position = Math.min(position, duration);
        }
        return (int) position;
    }

    /** No network reading happens here: always 0 bytes per second. */
    public long getTcpSpeed() {
        return 0;
    }

    private void stopClock() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
        }
        mainHandler.removeCallbacks(completion);
    }
}
