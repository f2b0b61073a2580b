/*
 * Builds the torrent library's application state when the service is created. Each start command
 * then counts the unfinished tasks through TorrentInfoProvider. With a count above zero, the
 * service either shows its ongoing notification or withdraws it, as the notification_on_off
 * preference says. With zero, it leaves the foreground and stops itself. A start command with any
 * other action changes nothing and keeps the service sticky.
 */
package com.ixrero.arrows.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;

import org.zenvivo.retorrentlib.MainApplication;
import org.zenvivo.retorrentlib.core.model.TorrentInfoProvider;

/**
 * Keeps the torrent engine (and so the process) running while torrents download: a foreground
 * service whose notification shows how many are unfinished. UPDATE_TASK_COUNT refreshes it; with
 * none left the service stops.
 */
public class TorrentAppService extends Service {

    /**
     * Only start intents with this action, or a null intent, cause a recount. onStartCommand
     * ignores every other action.
     */
    public static final String ACTION_UPDATE_TASK_COUNT = "org.zenvivo.retorrentlib.receivers.NotificationReceiver.UPDATE_TASK_COUNT";
    private static final String CHANNEL_ID = "torrent_download";
    private static final int NOTIFICATION_ID = 1017;

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before any onStartCommand, so the engine state exists before
        // TorrentInfoProvider is queried.
        new MainApplication().onCreate(getApplication());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service, so that case is
        // treated as a refresh.
        if (intent == null || ACTION_UPDATE_TASK_COUNT.equals(intent.getAction())) {
            int count = TorrentInfoProvider.getInstance(this).getDownloadingTask().size();
            if (count == 0) {
                stopForeground(true);
                // Returning START_NOT_STICKY keeps the system from restarting a service that has
                // no tasks left.
                stopSelf();
                return START_NOT_STICKY;
            }
            // 设置里关闭了通知栏显示时只在后台运行
            if (SPUtils.getData("notification_on_off", "").equals("close")) {
                // This removes the notification, but the service keeps running.
                stopForeground(true);
            } else {
                startForeground(NOTIFICATION_ID, buildNotification(count));
            }
        }
        return START_STICKY;
    }

    private Notification buildNotification(int count) {
        // Notification channels exist only from Android 8.0. Creating an existing channel id again
        // has no effect, so it is safe to run on every rebuild.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载任务", NotificationManager.IMPORTANCE_LOW));
        }
        // The count is written into the text, so the notification is rebuilt and posted again on
        // each refresh.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在下载 " + count + " 个任务")
                .setOngoing(true)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
