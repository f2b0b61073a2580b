package com.ixrero.arrows.mvp;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ixrero.arrows.BR;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.common.utils.DateUtils;
import com.ixrero.arrows.db.DlRecordDBHelper;
import com.ixrero.arrows.model.RecordInfo;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zenvivo.retorrentlib.core.model.TorrentEngine;
import org.zenvivo.retorrentlib.core.model.data.MagnetInfo;
import org.zenvivo.retorrentlib.core.model.data.metainfo.TorrentMetaInfo;

/**
 * The add-torrent screen's model: decodes a magnet link (its metadata fetched by the engine) or a
 * .torrent file, holds what the user chooses (files, save folder) and adds the torrent to the
 * engine, which starts downloading it.
 */
public class AddTorrentViewModel extends AndroidViewModel {

    public enum DecodeState { DECODING, FETCHING_MAGNET, DECODED, ERROR }

    /** What the user sets on the info page (two-way bound). */
    public static class Params extends BaseObservable {
        private String name;
        private String dirName;
        private String dirPath;
        private long storageFreeSpace = -1;

        @Bindable
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
            notifyPropertyChanged(BR.name);
        }

        @Bindable
        public String getDirName() {
            return dirName;
        }

        @Bindable
        public String getDirPath() {
            return dirPath;
        }

        /** Sets the save folder, its shown name and the free space there. */
        public void setDirPath(String dirPath) {
            this.dirPath = dirPath;
            this.dirName = dirPath;
            File dir = new File(dirPath);
            while (dir != null && !dir.exists()) dir = dir.getParentFile();
            this.storageFreeSpace = dir == null ? -1 : dir.getUsableSpace();
            notifyPropertyChanged(BR.dirPath);
            notifyPropertyChanged(BR.dirName);
            notifyPropertyChanged(BR.storageFreeSpace);
        }

        @Bindable
        public long getStorageFreeSpace() {
            return storageFreeSpace;
        }
    }

    public final Params mutableParams = new Params();
    public final ObservableField<TorrentMetaInfo> info = new ObservableField<>();
    public final MutableLiveData<DecodeState> decodeState = new MutableLiveData<>();
    /** Why decoding failed (state ERROR). */
    public Throwable error;
    /** One flag per file of info, all set once decoded. */
    public boolean[] selectedFiles = new boolean[0];

    private String source;
    private Disposable disposable;

    public AddTorrentViewModel(@NonNull Application application) {
        super(application);
        mutableParams.setDirPath(FileCommon.getSavePath());
    }

    /** Starts decoding the magnet link or .torrent file (a path or file:// uri); once only. */
    public void startDecode(Uri uri) {
        if (decodeState.getValue() != null) return;
        String s = uri.toString();
        if (s.startsWith("magnet:")) {
            source = s;
            Pair<MagnetInfo, Single<TorrentMetaInfo>> pair;
            try {
                pair = TorrentEngine.getInstance(getApplication()).fetchMagnet(s);
            } catch (Exception e) {
                fail(e);
                return;
            }
            mutableParams.setName(pair.first.name);
            decodeState.setValue(DecodeState.FETCHING_MAGNET);
            disposable = pair.second.subscribe(this::decoded, this::fail);
        } else {
            source = uri.getPath();
            decodeState.setValue(DecodeState.DECODING);
            disposable = Single.fromCallable(() -> new TorrentMetaInfo(new File(source)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::decoded, this::fail);
        }
    }

    private void decoded(TorrentMetaInfo meta) {
        selectedFiles = new boolean[meta.fileCount];
        Arrays.fill(selectedFiles, true);
        mutableParams.setName(meta.torrentName);
        info.set(meta);
        decodeState.setValue(DecodeState.DECODED);
    }

    private void fail(Throwable e) {
        error = e;
        decodeState.setValue(DecodeState.ERROR);
    }

    /**
     * Adds the torrent with the chosen files (all of them while a magnet's metadata is still
     * being fetched) to the save folder, and returns its hash.
     */
    public String addTorrent() throws Exception {
        TorrentMetaInfo meta = info.get();
        List<Integer> chosen = null;
        if (meta != null) {
            chosen = new ArrayList<>();
            for (int i = 0; i < selectedFiles.length; i++) {
                if (selectedFiles[i]) chosen.add(i);
            }
            if (chosen.isEmpty()) throw new IllegalStateException("请至少选择一个文件");
            if (chosen.size() == selectedFiles.length) chosen = null;
        }
        String hash = TorrentEngine.getInstance(getApplication()).addTorrent(source, mutableParams.getDirPath(), chosen);
        // 磁力链接记入下载记录（RecordAct 可再次添加）
        if (source.startsWith("magnet:")) {
            RecordInfo record = new RecordInfo();
            record.setFileName(mutableParams.getName());
            record.setFileUrl(source);
            record.setDataType(1);
            record.setEndTime(DateUtils.getTodayTime());
            DlRecordDBHelper.getInstance().insert(record);
        }
        return hash;
    }

    @Override
    protected void onCleared() {
        if (disposable != null) disposable.dispose();
    }
}
