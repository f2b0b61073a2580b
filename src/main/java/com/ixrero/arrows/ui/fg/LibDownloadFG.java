/*
 * Filters the view model's torrent list into this page's rows, draws each row's state, progress
 * and speed, and keeps a multi-select set used for deletion. showList rebuilds mData on each
 * LiveData emission, trims the selection to rows still shown and, on the downloading page,
 * publishes the total speed and task count. setSelectMode is the one place that switches select
 * mode: it clears the selection on exit, posts the EventBus message and redraws. setmFgType must
 * be called before the view is created, since onCreateView and every later filter read it.
 */
package com.ixrero.arrows.ui.fg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.databinding.FragmentMain1Binding;
import com.ixrero.arrows.databinding.ItemTorrentList1Binding;
import com.ixrero.arrows.model.MessageEvent;
import com.ixrero.arrows.service.TorrentAppService;
import com.ixrero.arrows.ui.act.download.AddMagnetAct;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;
import org.zenvivo.retorrentlib.core.model.data.TorrentInfo;
import org.zenvivo.retorrentlib.core.model.data.TorrentStateCode;
import org.zenvivo.retorrentlib.ui.main.MainViewModel;

/**
 * One page of DownloadFg: the engine's unfinished torrents (type 1) or its finished ones (type 2),
 * refreshed every second. A long press starts multi-select ("infoItemSelect" tells DownloadFg to
 * turn its menu icon into delete; "re_infoItemSelect" restores it).
 */
public class LibDownloadFG extends Fragment {

    /**
     * The filter treats any value other than 2 as the downloading page, but speed and count are
     * published only for 1.
     */
    private int mFgType = 1;
    private FragmentMain1Binding binding;
    private MainViewModel viewModel;
    /**
     * Rows shown right now; cleared and refilled by showList, and pruned at once after a delete.
     */
    private final List<TorrentInfo> mData = new ArrayList<>();
    /**
     * Torrent ids picked in select mode, kept in the order they were picked, each at most once.
     */
    private final Set<String> mSelected = new LinkedHashSet<>();
    /**
     * True while select mode is on; it hides the pause buttons and turns row taps into toggles.
     */
    private boolean bSelect;
    /** Unfinished torrents last told to TorrentAppService (-1: not yet in this run). */
    private int mCount = -1;
    private final TorrentAdapter mAdapter = new TorrentAdapter();

    /** 1 = downloading, 2 = completed. */
    public void setmFgType(int type) {
        mFgType = type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMain1Binding.inflate(inflater, container, false);
        binding.torrentList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.torrentList.setAdapter(mAdapter);
        binding.torrentList.setEmptyView(binding.emptyViewTorrentList);
        // The completed page gets its own empty-state text and no add-task entry.
        if (mFgType == 2) {
            binding.fgDownloadAddTv0.setText("还没有已完成的任务");
            binding.fgAddFgLin.setVisibility(View.GONE);
        } else {
            binding.fgAddFgLin.setOnClickListener(v -> startActivity(new Intent(getContext(), AddMagnetAct.class)));
        }
        // Scoped to this fragment, so each page instance has its own view model.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication()))
                .get(MainViewModel.class);
        // Applies the saved sort order, or 0 when none is stored, before the list is observed.
        DownloadUtils.setSortingType(requireContext(), SPUtils.getData("drawer_sorting_data", 0), viewModel);
        viewModel.getTorrentList().observe(getViewLifecycleOwner(), this::showList);
        return binding.getRoot();
    }

    private void showList(List<TorrentInfo> all) {
        mData.clear();
        long sumSpeed = 0;
        for (TorrentInfo info : all) {
            // Keeps a torrent whose finished state matches the page: on page 1 a PAUSED torrent
            // gives false == false and stays, while a FINISHED one gives true == false and is left
            // out.
            if ((info.stateCode == TorrentStateCode.FINISHED) == (mFgType == 2)) {
                mData.add(info);
                sumSpeed += info.downloadSpeed;
            }
        }
        // Collects the current ids so the selection can be trimmed to rows still on this page.
        List<String> ids = new ArrayList<>();
        for (TorrentInfo info : mData) ids.add(info.torrentId);
        // Without this, a torrent that finished or disappeared would stay selected and could be
        // deleted without being visible.
        mSelected.retainAll(ids);
        mAdapter.notifyDataSetChanged();
        // Only the downloading page publishes, so the completed page never overwrites these
        // values; for example speeds 100 and 250 store the string 350, and a total of 0 stores the
        // placeholder text.
        if (mFgType == 1) {
            // The drawer shows this total speed; the service shows the count.
            SPUtils.putData("current_download_speed_darwer", sumSpeed == 0 ? "暂无" : "" + sumSpeed);
            updateNof(mData.size());
        }
    }

    /** Tells TorrentAppService when the number of unfinished torrents changes. */
    private void updateNof(int size) {
        // Skips repeats: sizes 3, 3, 2 start the service at 3 and at 2 only, and the first call
        // always sends since mCount starts at -1.
        if (mCount == size) return;
        Intent notifyIntent = new Intent(getContext(), TorrentAppService.class);
        notifyIntent.setAction(TorrentAppService.ACTION_UPDATE_TASK_COUNT);
        requireContext().startService(notifyIntent);
        mCount = size;
    }

    /** Applies one of the drawer's six sort orders (0-5, see DownloadUtils.setSortingType). */
    public void setSort(int index) {
        // Before onCreateView the view model is null and this call does nothing.
        if (viewModel != null) DownloadUtils.setSortingType(requireContext(), index, viewModel);
    }

    /** Asks whether to delete the selected torrents (and their files), then removes them. */
    public void deleteTorrentsDialog() {
        // An empty selection only shows a toast and no dialog opens.
        if (mSelected.isEmpty()) {
            ToastUtil.showToast(getContext(), "请选择要删除的任务");
            return;
        }
        DialogUtils.selectDialog(requireActivity(), new DialogUtils.ISelectCall() {
            @Override
            public void onYes(boolean checked) {
                // The dialog's boolean goes through as the second argument of deleteTorrents,
                // together with a copy of the selected ids.
                TorrentEngine.getInstance(ApplicationData.globalContext).deleteTorrents(new ArrayList<>(mSelected), checked);
                // Rows are pruned locally so they vanish at once; this must run before
                // setSelectMode clears mSelected, or nothing would be removed.
                List<TorrentInfo> left = new ArrayList<>();
                for (TorrentInfo info : mData) {
                    if (!mSelected.contains(info.torrentId)) left.add(info);
                }
                mData.clear();
                mData.addAll(left);
                setSelectMode(false);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** Back leaves select mode; returns true when it did. */
    public boolean onBackPressed() {
        if (!bSelect) return false;
        setSelectMode(false);
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Turning to the other page leaves select mode.
        if (!isVisibleToUser && bSelect) setSelectMode(false);
    }

    private void setSelectMode(boolean select) {
        bSelect = select;
        // Leaving select mode empties the selection, while entering keeps whatever the caller
        // added first, as the long press does.
        if (!select) mSelected.clear();
        // Posted on every call, even when the mode has not actually changed.
        EventBus.getDefault().post(new MessageEvent(select ? "infoItemSelect" : "re_infoItemSelect", ""));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a state to row text; metadata fetching appends peers over total peers, and any state
     * not listed falls to the default text.
     */
    private String stateText(TorrentInfo info) {
        switch (info.stateCode) {
            case DOWNLOADING_METADATA:
                return "下载源获取中" + info.peers + "/" + info.totalPeers;
            case DOWNLOADING:
                return "下载中";
            case PAUSED:
                return "已暂停";
            case FINISHED:
                return "下载完成";
            case ERROR:
                return "失效资源";
            default:
                return "等待下载";
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final ItemTorrentList1Binding item;

        Holder(ItemTorrentList1Binding item) {
            super(item.getRoot());
            this.item = item;
        }
    }

    private class TorrentAdapter extends RecyclerView.Adapter<Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemTorrentList1Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ItemTorrentList1Binding item = holder.item;
            TorrentInfo info = mData.get(position);
            // Metadata fetching counts as running, so it too shows speed, peers and remaining
            // time, and a checked pause button.
            boolean finished = info.stateCode == TorrentStateCode.FINISHED;
            boolean running = info.stateCode == TorrentStateCode.DOWNLOADING
                    || info.stateCode == TorrentStateCode.DOWNLOADING_METADATA;
            item.name.setText(info.name);
            item.status.setText(stateText(info));
            item.progress.setProgress(info.progress);
            // Empty while totalBytes is 0; finished rows show only the total, others show received
            // over total, both formatted as file sizes.
            item.downloadCounter.setText(info.totalBytes == 0 ? ""
                    : finished ? Formatter.formatFileSize(getContext(), info.totalBytes)
                    : Formatter.formatFileSize(getContext(), info.receivedBytes) + "/" + Formatter.formatFileSize(getContext(), info.totalBytes));
            item.downloadUploadSpeed.setText(running ? Formatter.formatFileSize(getContext(), info.downloadSpeed) + "/s" : "");
            item.peers.setText(running ? "节点 " + info.peers + "/" + info.totalPeers : "");
            // ETA is in seconds, so 125 shows as 02:05; a negative ETA shows nothing.
            item.time.setText(running && info.ETA >= 0 ? "剩余 " + DateUtils.formatElapsedTime(info.ETA) : "");
            item.error.setVisibility(info.error != null ? View.VISIBLE : View.GONE);
            item.error.setText(info.error);
            item.pause.setChecked(running);
            // Pause is hidden on finished rows and on every row during selection.
            item.pause.setVisibility(finished || bSelect ? View.GONE : View.VISIBLE);
            // Listeners are set anew on every bind since holders are recycled, each capturing this
            // row's info.
            item.pause.setOnClickListener(v -> TorrentEngine.getInstance(ApplicationData.globalContext).pauseResumeTorrent(info.torrentId));
            if (mSelected.contains(info.torrentId)) {
                holder.itemView.setBackgroundColor(Color.parseColor("#ebebeb"));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.dl_bg_row);
            }
            // A long press outside select mode selects this row and turns select mode on;
            // returning true consumes the press, so no click follows it.
            holder.itemView.setOnLongClickListener(v -> {
                if (!bSelect) {
                    mSelected.add(info.torrentId);
                    setSelectMode(true);
                }
                return true;
            });
            holder.itemView.setOnClickListener(v -> {
                if (!bSelect) return;
                // remove returns false when the id was absent, so the same tap adds it instead,
                // toggling the row.
                if (!mSelected.remove(info.torrentId)) mSelected.add(info.torrentId);
                // Uses the holder's current position, since the position from the bind may be
                // stale by the time of the tap.
                notifyItemChanged(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
