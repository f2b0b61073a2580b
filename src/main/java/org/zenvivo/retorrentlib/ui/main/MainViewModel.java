package org.zenvivo.retorrentlib.ui.main;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.zenvivo.retorrentlib.core.model.TorrentInfoProvider;
import org.zenvivo.retorrentlib.core.model.data.TorrentInfo;
import org.zenvivo.retorrentlib.core.utils.Utils;

/**
 * The download list's model: all torrents' status, refreshed every second and sorted by the
 * chosen sorting (newest first until one is set).
 */
public class MainViewModel extends AndroidViewModel {

    private final MutableLiveData<List<TorrentInfo>> torrentList = new MutableLiveData<>();
    private volatile Utils.TorrentSorting sorting =
            new Utils.TorrentSorting(Utils.TorrentSorting.SortingColumns.DATE_ADDED, false);
    private volatile List<TorrentInfo> lastList = Collections.emptyList();
    private final Disposable disposable;

    public MainViewModel(@NonNull Application application) {
        super(application);
        disposable = TorrentInfoProvider.getInstance(application).observeInfoList()
                .subscribe(list -> {
                    lastList = list;
                    torrentList.postValue(sorted(list));
                }, Throwable::printStackTrace);
    }

    /** The sorted list; values arrive on the main thread. */
    public LiveData<List<TorrentInfo>> getTorrentList() {
        return torrentList;
    }

    /** Sets the sorting (null is ignored); force re-sorts the current list now. */
    public void setSort(Utils.TorrentSorting sorting, boolean force) {
        if (sorting == null) return;
        this.sorting = sorting;
        if (force) torrentList.postValue(sorted(lastList));
    }

    private List<TorrentInfo> sorted(List<TorrentInfo> list) {
        List<TorrentInfo> copy = new ArrayList<>(list);
        Collections.sort(copy, sorting);
        return copy;
    }

    @Override
    protected void onCleared() {
        disposable.dispose();
    }
}
