/*
 * Shows the files inside a magnet link and turns the user's choice into a download task. The
 * constructor classifies the link, and onCreate shows only a loading view. getMagnetInfo, which
 * the dialog never calls itself, fetches the metadata, saves the .torrent file, records the
 * info-hash and fills the list through initList. The download button first asks for permissions
 * and passes the PayHelper gate. addTask then hands the ticked file indexes to TorrentEngine and
 * posts the task on EventBus.
 */
package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.common.utils.DownloadHelper;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.common.utils.PayHelper;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.AddTaskInfo;
import com.ixrero.arrows.model.MessageEvent;
import com.ixrero.arrows.model.TorrentData;
import com.ixrero.arrows.ui.adapter.PopTorrentInfoAdapter;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.view.LoadDialogView;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;
import org.zenvivo.retorrentlib.core.model.data.MagnetInfo;
import org.zenvivo.retorrentlib.core.model.data.metainfo.TorrentMetaInfo;

public class TorrentInfoDialog extends Dialog {
    Context mContext;
    String dataPath;
    /**
     * Link kinds returned by DownloadUtils.getTypeByUrl; only MAGNET_TYPE leads to a metadata
     * fetch here.
     */
    public static final int HTTP_TYPE = 0;
    public static final int FTP_TYPE = 1;
    public static final int MAGNET_TYPE = 2;
    public static final int TORRENT_TYPE = 3;
    private int mType;
    /**
     * Rows of the list, set by initList; addTask reads each row's checked flag to pick the files.
     */
    private List<TorrentData> mData;
    private PopTorrentInfoAdapter popTorrentInfoAdapter;
    /** Info-hash of the fetched torrent: the task's own folder under the save path. */
    private String mHash;

    private RecyclerView mRv;
    private LoadDialogView mLoadView;
    private TextView mTv, mEpTv;
    private Button mBtn;

    public TorrentInfoDialog(@NonNull Context context, String dataPath) {
        super(context, R.style.loadingDialogStyle2);
        this.mContext = context;
        this.dataPath = dataPath;
        // Fixed for the dialog's lifetime, so for a link not classified as MAGNET_TYPE
        // getMagnetInfo does nothing.
        mType = DownloadUtils.getTypeByUrl(dataPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_torrent_info);
        mRv = findViewById(R.id.dialog_torrent_rv);
        mTv = findViewById(R.id.dialog_torrent_select_tv);
        mBtn = findViewById(R.id.dialog_torrent_download_btn);
        mEpTv = findViewById(R.id.dialog_torrent_ep_tv);
        mLoadView = findViewById(R.id.dialog_torrent_lv);
        // Until metadata arrives only the loading view shows; INVISIBLE keeps the list's space in
        // the layout, while GONE removes the two text views.
        mRv.setVisibility(View.INVISIBLE);
        mEpTv.setVisibility(View.GONE);
        mTv.setVisibility(View.GONE);
        mLoadView.setVisibility(View.VISIBLE);
        mEpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadUtils.reportUrl(mContext, dataPath);
            }
        });
        // The adapter receives the label currently showing, then the label flips to the other one,
        // so each tap applies what the user just read.
        mTv.setOnClickListener(v -> {
            popTorrentInfoAdapter.selectState(mTv.getText().toString());
            mTv.setText(mTv.getText().toString().equals("全选") ? "反选" : "全选");

        });
        mBtn.setOnClickListener(v -> {
            // Nothing listed yet, or every file unticked: there is nothing to download.
            if (popTorrentInfoAdapter == null || popTorrentInfoAdapter.getDeselectIndexs().length == mData.size()) {
                ToastUtil.showToast(mContext, "请选择需要下载的文件");
                return;
            }
            try {
                ((BaseActivity) mContext).requestPermissions(new Runnable() {
                    @Override
                    public void run() {
                        // The task is added only when the gate calls back; the result value itself
                        // is not inspected.
                        PayHelper.getInstance().isThrough(mContext, result -> addTask(),
                                "您的试用次数已到，快来开通专业版吧", "1", dataPath);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The list appears only when the Single emits; an exception while starting the fetch is
     * printed and the loading view stays.
     */
    public void getMagnetInfo() {
        try {
            if (mType == MAGNET_TYPE) {
                Pair<MagnetInfo, Single<TorrentMetaInfo>> magnetInfoSinglePair = TorrentEngine.getInstance(ApplicationData.globalContext).fetchMagnet(dataPath);
                magnetInfoSinglePair.second.subscribe(torrentMetaInfo -> {
                    // The .torrent is kept where the report and the detail screen read it.
                    File torrentFile = new File(torrentPath());
                    // FileOutputStream cannot create missing folders, so the parent is made first;
                    // try-with-resources closes the stream even if write throws.
                    torrentFile.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(torrentFile)) {
                        out.write(torrentMetaInfo.torrentData);
                    }
                    // Set before initList creates the adapter, so once the download button passes
                    // its adapter check, addTask has the hash for its folder name.
                    mHash = torrentMetaInfo.sha1Hash;
                    List<TorrentData> list = new ArrayList<>();
                    for (TorrentMetaInfo.FileEntry file : torrentMetaInfo.fileList) {
                        // file.index is kept as the row position, so addTask sends the engine's
                        // own file indexes, not offsets in this list.
                        list.add(new TorrentData(file.path, file.size, file.index));
                    }
                    initList(list);
                    mRv.setVisibility(View.VISIBLE);
                    mEpTv.setVisibility(View.VISIBLE);
                    mTv.setVisibility(View.VISIBLE);
                    mLoadView.setVisibility(View.GONE);

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initList(List<TorrentData> data) {
        mData = data;
        // A new adapter also brings fresh selection state, which the button check and the
        // select-all label read.
        popTorrentInfoAdapter = new PopTorrentInfoAdapter(data, mContext, dataPath);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(popTorrentInfoAdapter);
    }

    /**
     * 通过门槛后：按勾选的文件添加到引擎，并通知下载列表记录这个任务
     */
    private void addTask() throws Exception {
        // Positions of ticked rows: with rows at positions 0, 2 and 5 where only 0 and 5 are
        // ticked, this gives [0, 5].
        List<Integer> chosen = new ArrayList<>();
        for (TorrentData data : mData) {
            if (data.isbCheck()) chosen.add(data.getPosition());
        }
        // One folder per task: the detail screen lists it and deleting a finished task removes it.
        String savePath = new File(FileCommon.getSavePath(), mHash).getPath() + "/";
        AddTaskInfo addTaskInfo = new AddTaskInfo();
        // The hash stored on the task is the one addTorrent returns, not mHash.
        addTaskInfo.setTorrentHash(TorrentEngine.getInstance(ApplicationData.globalContext).addTorrent(dataPath, savePath, chosen));
        addTaskInfo.setTorrentPath(torrentPath());
        addTaskInfo.setFileSavePath(savePath);
        // Both values are stored as comma-joined strings, e.g. deselected indexes 1 and 3 become
        // "1,3".
        addTaskInfo.setSelectFileSize(StringUtils.join(popTorrentInfoAdapter.getSelectFileSizes(), ','));
        addTaskInfo.setDeselectIndexs(StringUtils.join(popTorrentInfoAdapter.getDeselectIndexs(), ','));
        // Subscribers handling "showDownloadInfo" receive the task, and the dialog closes right
        // after.
        EventBus.getDefault().post(new MessageEvent("showDownloadInfo", addTaskInfo));
        ToastUtil.showToast(mContext, "已添加到下载列表");
        dismiss();
    }

    private String torrentPath() {
        // The fetched .torrent and the task record use this one path because both derive the file
        // name from dataPath.
        return FileCommon.TORRENT_FOLDER + DownloadHelper.getInstance().getFileNameByMagnet(dataPath);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumed closes the dialog.
        dismiss();
        return super.onTouchEvent(event);
    }
}
