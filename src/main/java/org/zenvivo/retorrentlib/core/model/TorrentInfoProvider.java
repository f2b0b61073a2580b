package org.zenvivo.retorrentlib.core.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;

import org.zenvivo.retorrentlib.core.model.data.TorrentInfo;
import org.zenvivo.retorrentlib.core.model.data.TorrentStateCode;

/**
 * Status of all torrents for lists: synchronous snapshots, and a stream refreshed every second.
 */
public class TorrentInfoProvider {

    private static volatile TorrentInfoProvider instance;

    private volatile Context appContext;

    public static TorrentInfoProvider getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (TorrentInfoProvider.class) {
            if (instance == null) instance = new TorrentInfoProvider();
            instance.appContext = app;
            return instance;
        }
    }

    /** All torrents, in the order they were added. */
    public List<TorrentInfo> getInfoList() {
        return TorrentEngine.getInstance(appContext).makeInfoListSync();
    }

    /** The torrents not finished yet (downloading, fetching metadata, paused, failed). */
    public List<TorrentInfo> getDownloadingTask() {
        List<TorrentInfo> list = new ArrayList<>();
        for (TorrentInfo info : getInfoList()) {
            if (info.stateCode != TorrentStateCode.FINISHED) list.add(info);
        }
        return list;
    }

    /** getInfoList() now and then every second, on a background thread. */
    public Flowable<List<TorrentInfo>> observeInfoList() {
        return Flowable.interval(0, 1, TimeUnit.SECONDS)
                .map(tick -> getInfoList())
                .onBackpressureLatest();
    }
}
