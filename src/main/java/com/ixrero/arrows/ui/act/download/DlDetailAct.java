/*
 * Shows the detail screen for one download task, read from the intent's "b_data" bundle: its name,
 * engine label, save path, progress, size, speed and the files in its save folder. initView posts
 * a REFRESH_SPEED message that carries the task. The handler asks the torrent engine for live info
 * on an io thread, shows progress and speed on the main thread, rebuilds the file list from disk
 * and posts itself again one second later. Buttons delete the task, share a link text or star the
 * torrent with a remark, and the report text sends a reason with the link to the report API.
 * mAddTaskInfo, set in initData, is read by the refresh loop and every button handler.
 */
package com.ixrero.arrows.ui.act.download;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.DownloadHelper;
import com.ixrero.arrows.common.utils.LinuxFileCommand;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.Sha1Hash;
import com.ixrero.arrows.common.utils.ShareUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.common.utils.UpdateVersionUtils;
import com.ixrero.arrows.db.DlCompleteDBHelper;
import com.ixrero.arrows.db.DlTaskHelper;
import com.ixrero.arrows.dbHelper.DBCollectHelper;
import com.ixrero.arrows.model.AddTaskInfo;
import com.ixrero.arrows.model.BtCollect;
import com.ixrero.arrows.model.DlDetailInfo;
import com.ixrero.arrows.ui.adapter.DlDetailAdapter;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.dialog.HelpDialog;
import com.ixrero.arrows.ui.dialog.LoadDialog;
import com.kongzue.dialog.v2.MessageDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.nanohttp.util.IntentUtils;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;
import org.zenvivo.retorrentlib.core.model.data.TorrentInfo;
import org.xutils.http.RequestParams;

/**
 * Layout comes from getContentId; initData, initView, initListen and processLogic are hooks
 * overridden from BaseActivity.
 */
public class DlDetailAct extends BaseActivity {
    private final static String TAG = DlDetailAct.class.getSimpleName() + "--";
    @BindView(R.id.ac_download_detail_name_tv)
    TextView mNameTv;
    @BindView(R.id.ac_download_detail_size_tv)
    TextView mSizeTv;
    @BindView(R.id.ac_download_detail_speed_tv)
    TextView mSpeedTv;
    @BindView(R.id.ac_download_detail_rv)
    RecyclerView mRv;
    @BindView(R.id.ac_download_detail_star_btn)
    FloatingActionButton mStarBtn;
    @BindView(R.id.ac_detail_help_lin)
    LinearLayout mHelpLin;
    @BindView(R.id.ac_download_detail_re)
    RelativeLayout mReLayout;
    @BindView(R.id.ac_detail_null_lin)
    LinearLayout mNullLin;
    @BindView(R.id.ac_main_menu_iv)
    ImageView mBackIv;
    @BindView(R.id.ac_download_detail_share_btn)
    FloatingActionButton mShareBtn;
    @BindView(R.id.ac_detail_pb_tv)
    TextView mPbTv;
    @BindView(R.id.ac_download_detail_imageView)
    ImageView mOpenIv;
    @BindView(R.id.general_title_tv)
    TextView mTitleTv;
    @BindView(R.id.ac_download_detail_delete_btn)
    FloatingActionButton mDeleteBtn;
    @BindView(R.id.ac_detail_engine_tv)
    TextView mEngineTv;
    @BindView(R.id.ac_detail_report_tv)
    TextView mReportTv;
    @BindView(R.id.ac_detail_save_path)
    TextView mSavePathTv;
    /**
     * Created once with an empty list; later refresh ticks fill it by calling reload with
     * dlDetailInfos.
     */
    private DlDetailAdapter downloadInfoAdapter;
    AddTaskInfo mAddTaskInfo;
    /**
     * Rebuilt from the save folder on each refresh tick; holds one DlDetailInfo per visible file,
     * plus an optional extra entry from stored preferences.
     */
    private List<Object> dlDetailInfos = new ArrayList<>();
    /**
     * Download address appended to the share text.
     */
    String downloadFilePath;
    /**
     * Id of the one-second refresh loop message, the only case the handler acts on.
     */
    private final int REFRESH_SPEED = 0X0001;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage may touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_SPEED:
                    // A null bound view ends the loop, because returning here skips the repost at
                    // the end of this case.
                    if (mReLayout == null) {
                        return;
                    }
                    AddTaskInfo addTaskInfo = (AddTaskInfo) msg.obj;
                    // subscribeOn(io) runs the blocking engine query off the main thread, and
                    // observeOn(mainThread) brings the result back so views can be updated. The
                    // source emits a single value and never completes.
                    Observable.create(new ObservableOnSubscribe<TorrentInfo>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<TorrentInfo> emitter) throws Exception {
                            // Looks up live state by the task's torrent hash; this call blocks
                            // until the engine answers.
                            TorrentInfo torrentInfo = TorrentEngine.getInstance(ApplicationData.globalContext).makeInfoSync(addTaskInfo.getTorrentHash());
                            emitter.onNext(torrentInfo);
                        }
                    })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new DefaultObserver<TorrentInfo>() {
                                @Override
                                public void onNext(@NonNull TorrentInfo torrentInfo) {
                                    setProgressAndSizeEngine1(torrentInfo);
                                    // The raw byte count is formatted as a file size, with no
                                    // per-second unit added.
                                    String downloadSpeed = Formatter.formatFileSize(DlDetailAct.this, torrentInfo.downloadSpeed);
                                    mSpeedTv.setText(downloadSpeed);
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    // Runs at once on the main thread, right after subscribing, so the file list
                    // refresh does not wait for the engine result.
                    setBelowInfo(addTaskInfo.getTaskId(), addTaskInfo.getFileSavePath());
                    // refresh again after one second
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(REFRESH_SPEED, msg.obj), 1000);
                    break;
            }

        }
    };

    @Override
    protected int getContentId() {
        return R.layout.ac_download_detail;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initData(Bundle savedInstanceState) {
        // Address used later in the share text.
        downloadFilePath = UpdateVersionUtils.getUpdatePath();
        mTitleTv.setText("下载详情");
        // The extra must be present, since equals is called on it; only the exact value "show"
        // reveals the delete button.
        if (getIntent().getStringExtra("isShowDeleteBtn").equals("show")) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        }
        // The task object is read from the "b_data" bundle under the key "mAddTaskInfo".
        mAddTaskInfo = (AddTaskInfo) getIntent().getBundleExtra("b_data").get("mAddTaskInfo");
        // A task without a torrent path closes the screen.
        if (mAddTaskInfo.getTorrentPath() == null) {
            finish();
        }
    }

    @Override
    public void initView() {
        try {
            // Shows the save path after a blue label, with every "/storage/emulated/0/" removed;
            // for example "/storage/emulated/0/Download/x/" becomes "Download/x/". A null path
            // throws and is caught, leaving the text unset.
            mSavePathTv.setText(Html.fromHtml("<font color='#4DA1FF'>保存地址：</font>" + mAddTaskInfo.getFileSavePath().replaceAll("/storage/emulated/0/", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Name and engine label are set once here; the refresh loop does not change them.
        setDownloadBaseInfo(DownloadHelper.getInstance().getFolderByFilePath(mAddTaskInfo.getTorrentPath()));
        // Starts the refresh loop with mAddTaskInfo as the message object; each later tick reuses
        // that same object.
        mHandler.sendMessage(mHandler.obtainMessage(REFRESH_SPEED, mAddTaskInfo));
        DBCollectHelper.getInstance().isStar(mAddTaskInfo.getTorrentPath());
        // On first entry the adapter starts empty, and the first tick's setBelowInfo fills it.
        if (downloadInfoAdapter == null) {
            downloadInfoAdapter = new DlDetailAdapter(new ArrayList<>(), this);
            mRv.setAdapter(downloadInfoAdapter);
            mRv.setLayoutManager(new LinearLayoutManager(this));
        } else {
            downloadInfoAdapter.reload(dlDetailInfos);
        }
    }

    @Override
    public void initListen() {
        // Deletion happens only after the user confirms in the select dialog.
        mDeleteBtn.setOnClickListener(v -> {
            DialogUtils.selectDialog(this, new DialogUtils.ISelectCall() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onYes(boolean b) {
                    try {
                        //判断文件是否下载完成（如果已经在完成表则直接删除文件）
                        boolean isComplete = DlCompleteDBHelper.getInstance().isComplete(mAddTaskInfo.getId());
                        if (isComplete) {
                            // The completed record is removed by the "complete_id" intent extra,
                            // which defaults to 0 when absent.
                            DlCompleteDBHelper.getInstance().deleteById(getIntent().getIntExtra("complete_id", 0));
                            // The folder is deleted on a separate thread so the shell command does
                            // not block the UI. Errors are only printed, and the screen finishes
                            // without waiting for it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LinuxFileCommand linuxFileCommand = new LinuxFileCommand(Runtime.getRuntime());
                                        linuxFileCommand.deleteDirectory(mAddTaskInfo.getFileSavePath());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }).start();
                        } else {
                            //files删除种子文件（并移除下载任务）
                            String hashByTorrent = mAddTaskInfo.getTorrentHash();
                            // The engine removes the torrent and its download task by hash.
                            TorrentEngine.getInstance(ApplicationData.globalContext).deleteTorrentByHash(hashByTorrent);
                        }
                        //删除下载任务的数据库信息
                        DlTaskHelper.getInstance().deleteData(mAddTaskInfo);
                        // The toast and finish come after the database delete; if any earlier step
                        // throws, the catch prints it and the screen stays open.
                        ToastUtil.showToast(DlDetailAct.this, "删除成功");
                        DlDetailAct.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

        });
        mShareBtn.setOnClickListener(view -> {

            // The loading dialog covers link building and is dismissed on both the success path
            // and the failure path.
            LoadDialog loadDigLo = DialogUtils.getLoadDialog(this, "");
            loadDigLo.show();
            try {
                StatService.onEvent(this, "share_data", "无", 1);
                // Builds the link from the torrent file first; if that gives null, falls back to
                // the URL stored in the collection database under the torrent file's name.
                String magnetByTorrent = Sha1Hash.getMagnetByTorrent(mAddTaskInfo.getTorrentPath());
                if (magnetByTorrent == null) {

                    magnetByTorrent = DBCollectHelper.getInstance().queryUrl(new File(mAddTaskInfo.getTorrentPath()).getName());
                }
                // String concatenation turns a null link into the text "null", so the share still
                // goes out if both lookups fail.
                String torrentInform = "分享一个很棒的资源给你,url为\n" + magnetByTorrent + "\n复制url打开飞箭bt即可添加下载啦！\n" + "飞箭下载地址：" + downloadFilePath + "（使用浏览器打开下载）";
                ShareUtils.shareFile(this, torrentInform);
                loadDigLo.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                loadDigLo.dismiss();
                ToastUtil.showToast(this, "分享程序出现了一下问题");
            }

        });
        mStarBtn.setOnClickListener(view -> {
            StatService.onEvent(this, "add_star", "无", 1);
            //判断是否收藏
            if (DBCollectHelper.getInstance().isStar(mAddTaskInfo.getTorrentPath())) {
                MessageDialog.show(DlDetailAct.this, "提示", "该资源您已经收藏");
            } else {
                BtCollect btCollect = new BtCollect();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view1 = LayoutInflater.from(DlDetailAct.this).inflate(R.layout.dialog_choosepage, null);
                TextView cancel = view1.findViewById(R.id.choosepage_cancel);
                TextView sure = view1.findViewById(R.id.choosepage_sure);
                EditText edittext = view1.findViewById(R.id.choosepage_edittext);
                Dialog dialog = builder.create();
                dialog.show();
                // The content view is set after show(), so the custom layout replaces the one
                // AlertDialog installs when it is first shown.
                dialog.getWindow().setContentView(view1);
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditText
                // inside this dialog.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = edittext.getText().toString();
                        btCollect.setRemark(s);
                        Date date = new Date();
                        // The pattern ends with a space, so every stored time carries a trailing
                        // space.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
                        String time = sdf.format(date);
                        btCollect.setPath(mAddTaskInfo.getTorrentPath());
                        btCollect.setTime(time);
                        // Judging by the toasts, 0 means saved, 1 means already collected, and any
                        // other value means failure.
                        int temp = DBCollectHelper.getInstance().insertOrUpdate(btCollect);
                        if (temp == 0) {
                            Toast.makeText(DlDetailAct.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        } else if (temp == 1) {
                            Toast.makeText(DlDetailAct.this, "您已收藏", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(DlDetailAct.this, "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        mBackIv.setOnClickListener(view -> {
            finish();
        });
        mHelpLin.setOnClickListener(v -> {
            new HelpDialog(DlDetailAct.this).show();
        });
        mReportTv.setOnClickListener(v -> {
            try {
                String magnetByTorrent = null;
                // Unlike share, report prefers the URL stored in the collection database. Only a
                // blank result falls back to a link computed from the torrent file.
                String ftpEd2kLink = DBCollectHelper.getInstance().queryUrl(new File(mAddTaskInfo.getTorrentPath()).getName());
                if (StringUtils.isBlank(ftpEd2kLink)) {
                    magnetByTorrent = Sha1Hash.getMagnetT(mAddTaskInfo.getTorrentPath());
                } else {
                    magnetByTorrent = ftpEd2kLink;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view1 = LayoutInflater.from(DlDetailAct.this).inflate(R.layout.dialog_choosepage, null);
                TextView cancel = view1.findViewById(R.id.choosepage_cancel);
                TextView sure = view1.findViewById(R.id.choosepage_sure);
                TextView hint = view1.findViewById(R.id.choosepage_hint);
                TextView title = view1.findViewById(R.id.choosepage_title);
                hint.setText("是否举报该资源？");
                title.setText("举报");
                EditText edittext = view1.findViewById(R.id.choosepage_edittext);
                edittext.setHint("请输入举报原因，请勿填空");
                Dialog dialog = builder.create();
                dialog.show();
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Copied into an effectively final local so the click lambda below can capture it.
                String finalMagnetByTorrent = magnetByTorrent;
                sure.setOnClickListener(v1 -> {
                    String s = edittext.getText().toString();
                    // A blank reason is rejected with a toast, and the dialog stays open for
                    // another try.
                    if (StringUtils.isBlank(s)) {
                        ToastUtil.showToast(this, "请输入举报信息");
                        return;
                    }
                    RequestParams requestParams = NetWorkHelper.getInstance().getXParams(APICommon.REPORT);
                    requestParams.addBodyParameter("hash_data", finalMagnetByTorrent);
                    requestParams.addBodyParameter("edittext", s);
                    // The callback runs only on a result, where it shows the confirmation message
                    // and closes the report dialog.
                    NetWorkHelper.getInstance().requestByXutils(DlDetailAct.this, requestParams, true, result -> {
                        MessageDialog.show(DlDetailAct.this, "提示", "举报成功，感谢您为净网行动做出的贡献！您举报的资源将会有人工审核，一经核实违规，将被立即封禁!后续想要下载的人将无法下载。如需联系客服：QQ12345678");
                        dialog.dismiss();
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 1 with an OK result by opening the first path in the "paths" list.
        // An empty list or an open failure throws inside the try and shows the unsupported-file
        // toast.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> list = data.getStringArrayListExtra("paths");//"paths"为一个list<String>.
            try {
                IntentUtils.openFile(DlDetailAct.this, new File(list.get(0)));
            } catch (Exception e) {
                ToastUtil.showToast(this, "不支持打开此文件");
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The displayed name comes from the torrent path. Engine type 1 shows the second engine label,
     * and any other value shows the first.
     */
    private void setDownloadBaseInfo(String name) {
        mNameTv.setText(DownloadHelper.getInstance().getFileNameByTorrent(mAddTaskInfo.getTorrentPath()));
        if (mAddTaskInfo.getEngineType() != 1) {
            mEngineTv.setText("引擎1");
        } else {
            mEngineTv.setText("引擎2");
        }
    }

    /**
     * 调用本地的引擎1更新进度
     */
    private void setProgressAndSizeEngine1(TorrentInfo entry) {
        // A zero total means the engine does not yet know the size. In that case the values cached
        // in SPUtils under "size_and_progress" plus the task id are used, stored as
        // "size//progress". For example, "12.3 MB//45" shows 45% and 12.3 MB. A blank cache leaves
        // both views unchanged.
        if (entry.totalBytes != 0) {
            int progress = entry.progress;
            mPbTv.setText(progress + "%");
            mSizeTv.setText(Formatter.formatFileSize(this, entry.totalBytes));
        } else {
            //读取sp中的记忆
            String size_and_progress = SPUtils.getData("size_and_progress" + mAddTaskInfo.getId());
            if (StringUtils.isBlank(size_and_progress)) {
                return;
            }
            String[] split = size_and_progress.split("//");
            mPbTv.setText(split[1] + "%");
            mSizeTv.setText(split[0]);
        }

    }

    /**
     * Lists the save folder directly from disk on each tick. listFiles returns null when the path
     * is not a readable directory, and the early return then keeps the previous list and
     * visibility.
     */
    private void setBelowInfo(Long taskId, String savePath) {
        File file = new File(savePath);
        File[] list = file.listFiles();
        if (list == null) {
            return;
        }
        // Cleared each tick so removed files disappear and nothing is listed twice.
        dlDetailInfos.clear();
        for (File f : list) {
            // Hidden entries whose names start with a dot are skipped.
            if (f.getName().startsWith(".")) {
                continue;
            }
            DlDetailInfo dlDetailInfo = new DlDetailInfo();
            dlDetailInfo.setName(f.getName());
            dlDetailInfo.setSize(DownloadHelper.getInstance().getMB(f.length()));
            dlDetailInfo.setTaskId(taskId);
            // The name is appended straight to savePath, so savePath has to end with a separator
            // to form a valid path.
            dlDetailInfo.setFilePath(savePath + f.getName());
            dlDetailInfo.setTorrentPath(mAddTaskInfo.getTorrentPath());
            dlDetailInfo.setAddinfoId(mAddTaskInfo.getId());
            dlDetailInfos.add(dlDetailInfo);
        }
        try {
            // A non-blank stored value adds one extra entry named "jf_ad_data", with that value as
            // its file path, after the real files.
            String getDetailAd_ad = SPUtils.getData("getDetailAd_ad", "");
            if (StringUtils.isNotBlank(getDetailAd_ad)) {
                DlDetailInfo dlDetailInfo = new DlDetailInfo();
                dlDetailInfo.setName("jf_ad_data");
                dlDetailInfo.setFilePath(getDetailAd_ad);
                dlDetailInfo.setAddinfoId(mAddTaskInfo.getId());
                dlDetailInfos.add(dlDetailInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty list shows the empty-state layout and hides the RecyclerView; any entry,
        // including the extra one, shows the list instead.
        if (dlDetailInfos == null || dlDetailInfos.size() == 0) {
            mNullLin.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.GONE);
        } else {
            mNullLin.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
        }
        // Each reload is handed the same dlDetailInfos list that was just rebuilt above.
        if (downloadInfoAdapter == null) {
            downloadInfoAdapter = new DlDetailAdapter(new ArrayList<>(), this);
            mRv.setAdapter(downloadInfoAdapter);
            mRv.setLayoutManager(new LinearLayoutManager(this));
        } else {
            downloadInfoAdapter.reload(dlDetailInfos);
        }
    }
}
