/*
 * Plays a video from a path passed in the launching intent while a download task for the same
 * source runs, with touch, key and seek-bar controls laid over an IjkVideoView. onCreate binds
 * views, then initPlayer reads the extras, starts the download task and the player, and shows a
 * resume hint from a position saved under the (fileSavePath, videoIndex) pair; onDestroy writes
 * the current position back under that same pair. Player callbacks and the gesture listener change
 * playState and call show, hide and refreshControls, which post numbered messages to a handler on
 * the main looper. The handler, progress runnable and click listeners are separate classes built
 * with this activity, and they reach its public fields and methods directly.
 */
package com.ixrero.arrows.ui.act.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DownloadHelper;
import com.ixrero.arrows.dbHelper.DBCollectHelper;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import app.arrows.core.base.helper.ReportManager;
import app.arrows.core.base.helper.WindowHelper;
import app.arrows.core.ui.player.listener.TouchListener;
import app.arrows.core.ui.player.listener.ProgressRunnable;
import app.arrows.core.ui.player.listener.PlayHandler;
import app.arrows.core.ui.player.listener.ClickListener;
import app.arrows.core.ui.player.listener.SeekBarListener;
import app.arrows.core.ui.player.listener.ResumeClickListener;
import app.arrows.core.ui.player.listener.LockClickListener;

import task.DownloadTaskManager;

import org.apache.commons.lang3.StringUtils;

import player.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is its own prepared, completion, error and info listener for videoView, registered
 * in bindListeners.
 */
public class PlayActivity extends Activity implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener {

    public final String tag = PlayActivity.class.getSimpleName();
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    public ImageView backButton;
    public ImageView playButton;
    public ImageView forwardButton;
    public ImageView rewindButton;
    public SeekBar progressBar;
    public TextView titleText;
    public TextView currentTimeText;
    public TextView durationText;
    public ImageView volumeIcon;
    public LinearLayout brightnessLayout;
    public LinearLayout volumeLayout;
    public TextView volumeText;
    public TextView brightnessText;
    public TextView speedText;
    public LinearLayout seekLayout;
    public TextView seekDeltaText;
    public TextView seekTimeText;
    public TextView seekTotalText;
    public IjkVideoView videoView;
    public TextView resumeText;
    public ImageView lockButton;

    /**
     * These three come from the intent extras; fileSavePath together with videoIndex is the key
     * for the saved playback position.
     */
    public String videoPath;
    public String fileSavePath;
    public int videoIndex;
    /**
     * Set by show and cleared by hide; hide does nothing while this is false unless it is forced.
     */
    public boolean controlsVisible = false;
    public View touchOverlay;
    public int screenWidth;
    public AudioManager audioManager;
    public int maxVolume;
    /**
     * A value of -1 means no baseline has been captured for the current gesture. adjustBrightness
     * and adjustVolume capture one on their first call, and resetGestureState sets both back to
     * -1, so each swipe is measured from the level it started at.
     */
    public float originalBrightness = -1;
    public int originalVolume = -1;
    /**
     * Holds -1 when no seek is pending, otherwise a clamped target in milliseconds written by
     * seekByPercent; resetGestureState posts message 3 only when this is 0 or more.
     */
    public int seekTarget = -1;
    public boolean pendingFlag = false;
    /**
     * Delay in milliseconds that show passes to its delayed message 2.
     */
    public int controlsTimeout = 3000;
    public boolean wasPlaying = false;
    public boolean isLoading = false;
    public boolean locked;
    public PowerManager.WakeLock wakeLock = null;
    /**
     * State codes written by setPlayState; playState starts at STATE_PLAYING (0), not STATE_NONE.
     */
    public int STATE_NONE = -1;
    public int STATE_PLAYING = 0;
    public int STATE_BUFFERING = 1;
    public int STATE_READY = 2;
    public int STATE_PAUSED = 3;
    public int STATE_ENDED = 4;
    public int playState = STATE_PLAYING;
    /**
     * Position in milliseconds, saved when pausing and passed to seekTo in onResume.
     */
    public int lastPosition;
    public DownloadTaskManager taskManager = DownloadTaskManager.getInstance();
    public boolean wasStopped = false;
    public int duration;
    public long resumeHintTime = 0;
    /**
     * Makes refreshControls show the controls and the resume hint on its first call only.
     */
    public boolean isFirstShow = true;
    /**
     * onKeyUp reads both: a DPAD_DOWN release after more than 20 counted repeats resumes the
     * video, and a left or right release with isSeekKeyDown set ends the seek gesture.
     */
    public boolean isSeekKeyDown = false;
    public int keyRepeatCount = 0;
    /**
     * Makes the speed report in updateProgress fire only the first time the TCP speed is above the
     * threshold.
     */
    public boolean speedChecked = true;
    /**
     * Bound to the main looper, so its messages run on the UI thread whichever thread posts them.
     */
    public Handler handler = new PlayHandler(this, Looper.getMainLooper());
    public final View.OnClickListener clickListener = new ClickListener(this);
    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_douyin);
        WindowHelper.apply(this);
        Log.e(tag, "onCreate");

        // bindViews has to run first, because startPlayback inside initPlayer uses videoView and
        // the resume hint uses resumeText.
        this.bindViews();
        this.initPlayer();
        this.bindListeners();
        this.startProgressThread();
        // Posts message 5 to the handler after 5000 ms.
        handler.sendEmptyMessageDelayed(5, 5000);
    }

    public final void bindViews() {
        topLayout = findViewById(R.id.top_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        backButton = findViewById(R.id.common_back);
        playButton = findViewById(R.id.playButton);
        forwardButton = findViewById(R.id.quickNextButton);
        rewindButton = findViewById(R.id.quickPreviousButton);
        progressBar = findViewById(R.id.seekBar);
        titleText = findViewById(R.id.play_douyin_title);
        currentTimeText = findViewById(R.id.currentTime);
        durationText = findViewById(R.id.totalTime);
        volumeIcon = findViewById(R.id.volumIcon);
        brightnessLayout = findViewById(R.id.brightness_layout);
        volumeLayout = findViewById(R.id.voiceLayout);
        volumeText = findViewById(R.id.volumeText);
        brightnessText = findViewById(R.id.brightnessText);
        speedText = findViewById(R.id.realTimeSpeed);
        seekLayout = findViewById(R.id.seek_layout);
        seekDeltaText = findViewById(R.id.seek_tv_pos);
        seekTimeText = findViewById(R.id.seek_tv_current);
        seekTotalText = findViewById(R.id.seek_tv_total);
        videoView = findViewById(R.id.video_view);
        resumeText = findViewById(R.id.douyin_resume_play);
        lockButton = findViewById(R.id.controller_play_pause_lock_screen2);
        // Controls start hidden; bottomLayout and resumeText are not touched here.
        setControlsVisible(false);
    }

    public final void bindListeners() {
        rewindButton.setOnClickListener(clickListener);
        forwardButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        progressBar.setOnSeekBarChangeListener(seekListener);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        resumeText.setOnClickListener(new ResumeClickListener(this));
        lockButton.setOnClickListener(new LockClickListener(this));
    }

    public final void initPlayer() {
        // Native ijkplayer libraries must be loaded before the video view creates a player.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        this.taskManager.init(this.getApplicationContext());
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Upper bound of the music stream, used by adjustVolume to scale swipe fractions into
        // volume steps.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("videoPath");
        fileSavePath = intent.getStringExtra("fileSavePath");
        videoIndex = intent.getIntExtra("videoIndex", 0);
        // A null or empty path shows a toast and finishes before the player or the position lookup
        // is touched.
        if (StringUtils.isEmpty(videoPath)) {
            Toast.makeText(PlayActivity.this, "没有视频播放资源，退出播放任务，您可再重试一次.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Rewrites the external-storage prefix, for example "/storage/emulated/0/Movies/a.mp4"
        // becomes "/sdcard/Movies/a.mp4".
        videoPath = videoPath.replace("/storage/emulated/0/", "/sdcard/");
        startPlayback(videoPath, videoIndex, fileSavePath);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The stored value is the position string written by onDestroy, in milliseconds.
        String pos = DBCollectHelper.getInstance().queryPos(fileSavePath, String.valueOf(videoIndex));
        if (pos != null && !"".equals(pos)) {
            // For example "95000" is formatted as "01:35" for the hint text.
            String time = formatTime(Integer.valueOf(pos));
            if (resumeText != null) {
                // A saved position under one second formats as "00:00", so the hint is cleared
                // rather than offering a jump to the start.
                if ("00:00".equals(time)) {
                    resumeText.setText("");
                } else {
                    resumeText.setText(Html.fromHtml(" <font color= \"#ffffff\">上次播放到 </font>"
                            + time + " <font color= \"#20aae1\">跳转播放</font>"));
                }
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context. The extra keys must match
     * the ones initPlayer reads.
     */
    public static void intentTo(Context context, String videoPath, String fileSavePath, int videoIndex) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoIndex", videoIndex);
        intent.putExtra("fileSavePath", fileSavePath);
        context.startActivity(intent);
    }

    /**
     * Points the current download task at the source and save path, starts it, and then gives the
     * same path to the video view. An index of 0 or less leaves the task's index unchanged.
     */
    public final void startPlayback(String videoPath, int videoIndex, String fileSavePath) {
        if(!TextUtils.isEmpty(videoPath)){
            taskManager.getCurrentTask().setSource(videoPath, fileSavePath);
        } else {
            Toast.makeText(PlayActivity.this, "没有视频播放资源，退出播放任务，您可再重试一次.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        if (videoIndex > 0) {
            taskManager.getCurrentTask().setIndex(videoIndex);
        }
        taskManager.getCurrentTask().start();
        videoView.setVideoPath(videoPath);
    }

    /**
     * Closes the activity when playback reaches the end; onDestroy then saves the position.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        finish();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Buffering start moves to STATE_BUFFERING; buffering end and the first rendered frame
        // both move to STATE_READY. Bandwidth reports are only logged.
        switch (i) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                setPlayState(STATE_BUFFERING);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                setPlayState(STATE_READY);
                break;

            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                setPlayState(STATE_READY);
                break;
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                Log.i(tag, "onInfo : i=" + i + ",i1=" + i1);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // The duration is only reliable once the player is prepared.
        duration = videoView.getDuration();
        GestureDetector gestureDetector =
                new GestureDetector(this, new PlayActivity.GestureListener());
        touchOverlay = this.findViewById(R.id.backgroundLayout);
        touchOverlay.setClickable(true);
        touchOverlay.setOnTouchListener(new TouchListener(this, gestureDetector));
        videoView.start();
    }

    /**
     * Also caches the value in lastPosition as a side effect.
     */
    public int getCurrentPosition() {
        lastPosition = videoView.getCurrentPosition();
        return lastPosition;
    }

    /**
     * At the end it rewinds to 0 and plays; while playing it stores the position and pauses;
     * otherwise it starts. The icon is refreshed last because updatePlayIcon reads isPlaying after
     * the change.
     */
    public final void togglePlayback() {
        if (playState == STATE_ENDED) {
            lastPosition = 0;
            videoView.seekTo(lastPosition);
            videoView.start();
        } else if (videoView.isPlaying()) {
            lastPosition = getCurrentPosition();
            setPlayState(this.STATE_PAUSED);
            videoView.pause();
        } else {
            videoView.start();
        }
        updatePlayIcon();
    }

    /**
     * Every state except PLAYING and PAUSED refreshes the controls. READY also clears the title
     * text and resumeHintTime and sets wasStopped; ENDED resets lastPosition to 0.
     */
    public final void setPlayState(int newStatus) {
        playState = newStatus;
        if (newStatus == STATE_ENDED) {
            lastPosition = 0;
            refreshControls();
        } else if (newStatus == STATE_NONE) {
            refreshControls();
        } else if (newStatus == STATE_BUFFERING) {
            refreshControls();
            // Made visible after refreshControls, which hides bottomLayout, so it stays shown
            // while buffering.
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (newStatus == STATE_READY) {
            refreshControls();
            resumeHintTime = 0;
            titleText.setText("");
            wasStopped = true;
        }
    }

    public final void startProgressThread() {
        // Runs ProgressRunnable on its own thread, apart from the UI thread.
        new Thread(new ProgressRunnable(this)).start();
    }

    public final void refreshControls() {
        // Sends message 4 and hides bottomLayout; on the first call only it also shows the
        // controls for controlsTimeout and reveals the resume hint.
        handler.sendEmptyMessage(4);
        bottomLayout.setVisibility(View.GONE);
        if (isFirstShow) {
            show(controlsTimeout);
            resumeText.setVisibility(View.VISIBLE);
            isFirstShow = false;
        }
    }

    /**
     * force hides the controls even when controlsVisible is false; a pending message 1 is dropped
     * either way.
     */
    public void hide(boolean force) {
        if (force || controlsVisible) {
            handler.removeMessages(1);
            setControlsVisible(false);
            resumeText.setVisibility(View.GONE);
            controlsVisible = false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up is where key-driven gestures end: the DPAD_DOWN repeat counter is checked and
        // reset, and a left or right release runs resetGestureState once.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (keyRepeatCount > 20) {
                    videoView.resume();
                }
                keyRepeatCount = 0;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isSeekKeyDown) {
                    isSeekKeyDown = false;
                    resetGestureState();
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Message 1 is sent at once, and any pending message 2 is removed before it is posted again
     * after the timeout. For example, two show(3000) calls one second apart leave a single message
     * 2 due 3000 ms after the second call. A timeout of 0 schedules no message 2.
     */
    public void show(int timeout) {
        if (!controlsVisible) {
            setControlsVisible(true);
            controlsVisible = true;
        }
        updatePlayIcon();

        handler.sendEmptyMessage(1);
        handler.removeMessages(2);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(2), timeout);
        }
    }

    /**
     * Covers only the top-bar and transport views; bottomLayout and resumeText are handled by
     * their callers.
     */
    public final void setControlsVisible(boolean show) {
        int mode = show ? View.VISIBLE : View.GONE;
        playButton.setVisibility(mode);
        topLayout.setVisibility(mode);
        currentTimeText.setVisibility(mode);
        durationText.setVisibility(mode);
        progressBar.setVisibility(mode);
        backButton.setVisibility(mode);
        lockButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * percent is the fraction of a full-height swipe, added to the stream volume at gesture start.
     * With maxVolume 15 and a start of 5, 0.2 gives 3 + 5 = 8, shown as 53%; -0.5 gives -7 + 5 =
     * -2, clamped to 0, which shows no text and the muted icon.
     */
    public final void adjustVolume(float percent) {
        if (originalVolume == -1) {
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (originalVolume < 0) {
                originalVolume = 0;
            }
        }
        // Hides the controls while the volume panel is shown.
        hide(true);
        int index = (int) (percent * maxVolume) + originalVolume;
        if (index > maxVolume) {
            index = maxVolume;
        } else if (index < 0) {
            index = 0;
        }
        // Flags of 0 keep the system volume UI from appearing.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        double v = 1.0 * index / maxVolume;
        int i = (int) (v * 100);
        String s = i + "%";
        if (i == 0) {
            s = "";
        }
        volumeIcon.setImageResource(i == 0 ? R.drawable.vico : R.drawable.vico2);
        brightnessLayout.setVisibility(View.GONE);
        volumeLayout.setVisibility(View.VISIBLE);
        volumeText.setText(s);
        volumeText.setVisibility(View.VISIBLE);
    }

    /**
     * percent is added to the window brightness at gesture start and the result is clamped to
     * 0.01..1.0. For example, a start of 0.5 with 0.3 gives 80%, and with 0.7 gives 1.2, clamped
     * to 100%.
     */
    public final void adjustBrightness(float percent) {
        if (originalBrightness < 0) {
            originalBrightness = getWindow().getAttributes().screenBrightness;
            // A window brightness of 0 or less, including the negative "follow system" value, is
            // treated as a 0.50 baseline.
            if (originalBrightness <= 0.00f) {
                originalBrightness = 0.50f;
            } else if (originalBrightness < 0.01f) {
                originalBrightness = 0.01f;
            }
        }
        brightnessLayout.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        lpa.screenBrightness = originalBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        brightnessText.setText(((int) (100 * lpa.screenBrightness)) + "%");
        getWindow().setAttributes(lpa);
    }

    /**
     * Draws playback and download progress as percentages, updates the time and speed labels, and
     * returns the position in milliseconds. For example, 30000 of 120000 ms sets progress to 25,
     * and 40 MB downloaded of 100 MB sets secondary progress to 40.
     */
    public final int updateProgress() {
        XLTaskInfo xlTaskInfo = taskManager.getCurrentTask().getTaskInfo();
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        if (progressBar != null) {
            // An unknown or zero duration leaves the bar as it is, which avoids dividing by zero.
            if (duration > 0) {
                progressBar.setProgress(position * 100 / duration);
                if (null != xlTaskInfo) {
                    progressBar.setSecondaryProgress((int) Math.floor(100 * (double) xlTaskInfo.mDownloadSize / (double) xlTaskInfo.mFileSize));
                }
            }
        }

        this.duration = duration;
        currentTimeText.setText(formatTime(position));
        durationText.setText(formatTime(this.duration));
        String speed = DownloadHelper.getInstance().getMB(videoView.getTcpSpeed()) + "/s";
        // Above 20 * 1024 the first time, a single report is sent and speedChecked is cleared.
        if (videoView.getTcpSpeed() > 20 * 1024 && speedChecked) {
            speedChecked = false;
            ReportManager.getInstance().report(0);
        }
        speedText.setText(speed);
        return position;
    }

    /**
     * Takes milliseconds and drops the hours field below one hour. For example, 3725000 gives
     * "01:02:05" and 95000 gives "01:35".
     */
    public final String formatTime(int time) {
        time = time / 1000;
        int second = time % 60;
        int minute = (time / 60) % 60;
        int hour = time / 3600;
        boolean showHour = hour > 0;
        if (showHour) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    /**
     * percent is the signed fraction of the overlay width swiped. It is scaled by a factor that
     * shrinks as the video gets longer, so the same swipe covers a similar span of time. A
     * 20-minute video (1200000 ms) uses 0.08, so a half-width swipe gives 0.04, or +48000 ms,
     * shown as "+48s".
     */
    public final void seekByPercent(float percent) {
        boolean isPositive;
        if (percent >= 0) {
            isPositive = true;
        } else {
            isPositive = false;
        }
        percent = Math.abs(percent);
        int duration = videoView.getDuration();
        if (duration > 2 * 3600 * 1000) {
            percent = (float) (0.015 * percent);
        } else if (duration > 3600 * 1000) {
            percent = (float) (0.02 * percent);
        } else if (duration > 30 * 60 * 1000) {
            percent = (float) (0.04 * percent);
        } else if (duration > 15 * 60 * 1000) {
            percent = (float) (0.08 * percent);
        } else if (duration > 10 * 60 * 1000) {
            percent = (float) (0.1 * percent);
        } else {
            percent = (float) (0.2 * percent);
        }
        if (!isPositive) {
            percent = -percent;
        }

        // The target is stored in seekTarget for the later message 3; the player is not sought
        // here.
        int currentPosition = videoView.getCurrentPosition();
        int position = (int) (duration * percent);

        Log.e("robin_play", percent + "-------");
        seekTarget = currentPosition + position;
        if (seekTarget > duration) {
            seekTarget = duration;
        } else if (seekTarget <= 0) {
            seekTarget = 0;
            position = -currentPosition;
        }
        int showPosition = position / 1000;
        // The overlay appears only once the delta reaches at least one whole second.
        if (showPosition != 0) {
            seekLayout.setVisibility(View.VISIBLE);
            String text = showPosition > 0 ? ("+" + showPosition) : "" + showPosition;
            seekDeltaText.setText(text + "s");
            seekTimeText.setText(formatTime(seekTarget) + "/");
            seekTotalText.setText(formatTime(duration));
        }
    }


    /**
     * Chooses the icon from the player's live state, so callers must call it after any start or
     * pause.
     */
    public final void updatePlayIcon() {
        int iconRes;
        if (videoView.isPlaying()) {
            iconRes = R.drawable.adv_player_pause_selector;
        } else {
            iconRes = R.drawable.biz_player_video_pause;
        }
        playButton.setImageResource(iconRes);
    }

    /**
     * Ends a gesture: baselines are cleared so the next swipe captures fresh ones. Message 3 is
     * removed and resent so only one is queued. Message 4 is moved to 500 ms from now, so repeated
     * calls keep postponing it.
     */
    public final void resetGestureState() {
        originalVolume = -1;
        originalBrightness = -1.0f;
        if (seekTarget >= 0) {
            handler.removeMessages(3);
            handler.sendEmptyMessage(3);
        }
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(tag, "onPause");

        // Stores the position before pausing so onResume can seek back to it.
        if (videoView.isPlaying()) {
            lastPosition = getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(tag, "onResume");
        WindowHelper.apply(this);
        // Re-acquires the wake lock only when one exists and is not already held.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        // Resumes and returns to lastPosition only when playback is not already running.
        if (!videoView.isPlaying()) {
            videoView.resume();
            videoView.seekTo(lastPosition);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(tag, "onStop");
        // If still playing at stop, lastPosition becomes 0 before pausing, so a later onResume
        // seeks to the start.
        if (videoView.isPlaying()) {
            lastPosition = 0;
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves under the same fileSavePath and index key that initPlayer reads, before playback
        // is stopped and the download task released.
        String curposition = String.valueOf(getCurrentPosition());
        DBCollectHelper.getInstance().insertPos(fileSavePath, String.valueOf(videoIndex), curposition);
        if (videoView != null) {
            videoView.stopPlayback();
        }
        taskManager.getCurrentTask().release();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(tag, "onStart");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.e(tag, "onRestart");
    }
    /**
     * 手势左右滑动改变播放进度, 右侧上下滑动改变音量, 左侧上下滑动改变亮度
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * isFirstEvent is set by onDown. The first scroll of a gesture then fixes the direction
         * and side, and they stay the same until the next down event.
         */
        public boolean isFirstEvent;
        public boolean isRightSide;
        public boolean isHorizontalScroll;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            isFirstEvent = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                float mOldX = e1.getX(), mOldY = e1.getY();
                // Both displacements are measured from the down event. The values are cumulative
                // for the whole gesture, not per scroll step.
                float deltaUp = mOldY - e2.getY();
                float deltaLeft = mOldX - e2.getX();
                if (isFirstEvent) {
                    // The direction is chosen from the first scroll step alone, so a swipe that
                    // later bends keeps its original meaning.
                    isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                    // A gesture starting on the right half of the screen changes the volume; one
                    // on the left changes brightness.
                    isRightSide = mOldX > screenWidth * 0.5f;
                    isFirstEvent = false;
                }
                if (isHorizontalScroll) {
                    // Negating deltaLeft makes a rightward swipe positive (forward). Dividing by
                    // the overlay width maps a full-width swipe to 1.0.
                    seekByPercent(-deltaLeft / touchOverlay.getWidth());
                } else {
                    // A full-height upward swipe maps to 1.0. Because deltaUp is cumulative and
                    // the adjusters add it to a fixed baseline, each call sets an absolute level
                    // rather than stacking up.
                    deltaUp = deltaUp / touchOverlay.getHeight();
                    if (isRightSide) {
                        adjustVolume(deltaUp);
                    } else {
                        adjustBrightness(deltaUp);
                    }
                }
            } catch (Exception e) {
                // Any exception from a scroll step is only printed, so one bad event does not end
                // the gesture.
                e.printStackTrace();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap toggles the controls, auto-hiding them after controlsTimeout when
            // shown.
            if (controlsVisible) {
                hide(false);
            } else {
                show(controlsTimeout);
            }
            return true;
        }

    }
}
