/*
 * Shows the torrent tasks that are still downloading, with a search hint when there are none, and
 * keeps the list current. processLogic first pauses every torrent and zeroes the stored task ids.
 * It then starts a Handler loop that calls refreshData once a second, and onResume and the
 * refreshData_DG event call it as well. refreshData reads tasks from DlTaskHelper, builds rows on
 * an io thread, hands finished tasks to DownloadUtils.moveToComplete and gives the rest to
 * DlInfoAdapter on the main thread. EventBus messages also drive pause-all, start-all and adding
 * tasks, and deleteEditData removes the rows checked in edit mode.
 */
package com.ixrero.arrows.ui.fg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DlStateDBhelper;
import com.ixrero.arrows.db.DlTaskHelper;
import com.ixrero.arrows.model.AddTaskInfo;
import com.ixrero.arrows.model.MessageEvent;
import com.ixrero.arrows.service.TorrentAppService;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;
import com.ixrero.arrows.ui.adapter.DlInfoAdapter;
import com.ixrero.arrows.ui.base.BaseFragment;
import com.ixrero.arrows.ui.dialog.LoadDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;
import org.zenvivo.retorrentlib.core.model.data.TorrentInfo;
import org.zenvivo.retorrentlib.core.model.data.TorrentStateCode;

public class DownloadingFg extends BaseFragment {

    /**
     * The binding's unbind sets this to null, and the refresh paths test it to tell whether the
     * view still exists.
     */
    @BindView(R.id.fg_download_hint_lin)
    LinearLayout mHintLin;

    @BindView(R.id.fg_download_rv)
    RecyclerView mRv;

    @BindView(R.id.fg_download_add_tv0)
    TextView mHintTv0;

    @BindView(R.id.fg_download_add_tv1)
    TextView mHintTv1;

    /**
     * Created by the first refresh that delivers rows and null until then, which
     * getmDlInfoAdapter, isSelect and deleteEditData all depend on.
     */
    private DlInfoAdapter mDlInfoAdapter;

    public DlInfoAdapter getmDlInfoAdapter() {
        return mDlInfoAdapter;
    }

    @Override
    protected int getContentId() {
        return R.layout.fg_download;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        //注册 EventBus（视图重建时已注册）
        if (!EventBus.getDefault().isRegistered(DownloadingFg.this))
            EventBus.getDefault().register(DownloadingFg.this);
    }

    @Override
    public void initView() {
        //禁用这个RecyleView 的缓存
        mRv.getRecycledViewPool().setMaxRecycledViews(0, 0);
        initSearchHint();
    }

    @Override
    public void initListen() {
        mHintTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mHintTv1.getText().toString();
                // The keyword is URL-encoded before it joins the query, so "a b" becomes "a%20b".
                BrowserAct.startBrowser(getContext(), "https://m.baidu.com/s?from=2001a&bd_page_type=1&word=" + Uri.encode(s), s);
            }
        });
    }

    /**
     * Order matters: tasks are reset before the first refresh, and the empty message 1 starts the
     * loop in mHandler, which reschedules itself.
     */
    @Override
    public void processLogic() throws Exception {
        //初始化基础数据 task_id 清零
        initBaseTaskId();
        //每隔1s刷新 数据变更 (后台数据变化前台的数据没变)
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mHintLin is null before binding and after unbind, and refreshing then would touch no
        // view.
        if (mHintLin == null) return;
        refreshData();
    }

    /**
     * 下载中的提示搜索信息
     */
    public void initSearchHint() {
        // Any failure, such as a stored value with no "%%%" separator, lands in the catch with the
        // default text already set and the keyword view hidden.
        try {
            //先隐藏起来
            mHintTv1.setVisibility(View.GONE);
            mHintTv0.setText("还没有下载中的任务，快来添加一个吧~");
            //只有不在搜索状态 时候 才会显示 搜索关键词
            if (SPUtils.isSearchState()) {
                return;
            }

            //搜索的最后一条数据
            String searchDataBefore = SPUtils.getData("search_data_new_list", null);
            if (StringUtils.isBlank(searchDataBefore)) {
                return;
            }
            String[] split = searchDataBefore.split("%%%");
            // For a stored value "x%%%foo,bar%%%y" the second part is "foo,bar" and the keyword is
            // "foo". A value without "%%%" has no index 1 and throws.
            String item = split[1];
            String keywords = item.split(",")[0];

            //可显示的状态
            mHintTv0.setText("暂无下载任务，点击按钮搜索一下吧");
            mHintTv1.setText(keywords);
            mHintTv1.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置基础数据  task id 数据为0
     */
    private void initBaseTaskId() throws Exception {
        //是否在主界面判断
        if (!requireActivity().getClass().getSimpleName().equals(MainAct.class.getSimpleName())) return;
        //初始化停止所有的任务，不管是暂停还是继续都停下来
        TorrentEngine.getInstance(ApplicationData.globalContext).pauseAll();
        // This is reached only when the host activity's simple name is MainAct's. Each stored task
        // gets id 0 in memory and in the DB, and a null list returns before the state helper is
        // reloaded.
        List<AddTaskInfo> allDownloadInfo = DlTaskHelper.getInstance().getAllDownloadData();
        if (allDownloadInfo == null) return;
        for (AddTaskInfo addTaskInfo : allDownloadInfo) {
            addTaskInfo.setTaskId(0L);
            DlTaskHelper.getInstance().updateTaskIdToZero(addTaskInfo);
        }
        DlStateDBhelper.getInstance().reloadData();
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each pass reschedules itself 1000 ms later. The loop ends once mHintLin is null
            // after unbind, and nothing in this handler restarts it.
            if (msg.what == 1) {
                //视图已解绑时停止刷新
                if (mHintLin == null) return;
                //重新填充数据
                refreshData();
                mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 1000);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDatas(MessageEvent event) {
        // Every MessageEvent reaches this method and showDownloadInfo alike. A null message makes
        // the String switch throw a NullPointerException, and unlisted messages are ignored.
        // refreshData_DG relies on falling through into all_pause.
        String message = event.getMessage();
        switch (message) {
            case "refreshData_DG":
                refreshData();
                //刷新后继续执行全部暂停
            case "all_pause":
                DownloadUtils.allPauseTask();
                break;
            case "all_play":
                DownloadUtils.allStartTask(getContext());
                break;
        }
    }

    private void refreshData() {
        // This runs on every tick, on resume and on events. The parent fragment must be a
        // DownloadFg, because showMemory is called on it after every refresh. Any exception is
        // printed and dropped.
        try {
            // Only a null list shows the hint. An empty list still hides the hint and shows an
            // empty RecyclerView.
            List<AddTaskInfo> allDownloadInfo = DlTaskHelper.getInstance().getAllDownloadInfo(1);
            if (allDownloadInfo == null) {
                mHintLin.setVisibility(View.VISIBLE);
                mRv.setVisibility(View.GONE);
            } else {
                //更新通知
                updateNof(allDownloadInfo.size());
                mHintLin.setVisibility(View.GONE);
                mRv.setVisibility(View.VISIBLE);
                //在后台线程获取下载信息
                Observable.create(new ObservableOnSubscribe<List<DlInfoAdapter.DlItemInfo>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<DlInfoAdapter.DlItemInfo>> e) throws Exception {
                        List<DlInfoAdapter.DlItemInfo> datas = DownloadUtils.getDlItemInfo(allDownloadInfo);
                        //下载完成的任务移到完成列表（datas 与排序后的 allDownloadInfo 一一对应）
                        for (int i = datas.size() - 1; i >= 0; i--) {
                            TorrentInfo info = (TorrentInfo) datas.get(i).getDownloadDataInfo();
                            if (info.stateCode == TorrentStateCode.FINISHED) {
                                // The row's size text is fixed to the torrent total before
                                // datas.remove(i) hands the row to moveToComplete.
                                datas.get(i).setSize(Formatter.formatFileSize(ApplicationData.globalContext, info.totalBytes));
                                DownloadUtils.moveToComplete(allDownloadInfo.get(i), datas.remove(i));
                            }
                        }
                        e.onNext(datas);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new DefaultObserver<List<DlInfoAdapter.DlItemInfo>>() {
                            @Override
                            public void onNext(@NonNull List<DlInfoAdapter.DlItemInfo> value) {
                                //填充数据
                                if (mDlInfoAdapter == null) {
                                    mDlInfoAdapter = new DlInfoAdapter(value, getContext());
                                    mRv.setLayoutManager(new LinearLayoutManager(getContext()));
                                    mRv.setAdapter(mDlInfoAdapter);
                                } else {
                                    mDlInfoAdapter.reload(value);
                                }
                            }

                            // An error in the background block is dropped here, so the list keeps
                            // its previous rows.
                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
            //刷新空间
            ((DownloadFg) getParentFragment()).showMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载中的任务数变化时通知服务更新
     */
    public void updateNof(int size) {
        try {
            // The stored count defaults to 0. Example: with 2 stored and size 3, the service is
            // started and 3 is stored, so the next tick with 3 returns early. Because the count is
            // stored only after startService succeeds, a failure retries on the next tick.
            int countBefore = SPUtils.getData("download_count_sp",0);
            if (countBefore == size){
                return;
            }
            Intent notifyIntent = new Intent(getContext(), TorrentAppService.class);
            notifyIntent.setAction(TorrentAppService.ACTION_UPDATE_TASK_COUNT);
            getContext().startService(notifyIntent);

            SPUtils.putData("download_count_sp",size);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 添加下载链接后的操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownloadInfo(MessageEvent event) {
        // Only messages starting with showDownloadInfo are handled, and the event object must be
        // an AddTaskInfo. After the insert, state 1 is set on the row that dataExistTask finds.
        if (event.getMessage().startsWith("showDownloadInfo")) {
            AddTaskInfo addTaskInfo = (AddTaskInfo) event.getObj();
            //插入或更新任务
            DlTaskHelper.getInstance().insertOrUpdate(addTaskInfo);
            //更新任务状态
            DlStateDBhelper.getInstance().changeTaskState(DlTaskHelper.getInstance().dataExistTask(addTaskInfo), 1);
        }
    }


    /**
     * 是否选中文件
     */
    public boolean isSelect() {
        // This needs the adapter, which exists only after a refresh has delivered rows. It returns
        // true when the checked list is non-empty.
        List<Integer> integers = mDlInfoAdapter.getmCBList();
        return integers != null && !integers.isEmpty();
    }

    /**
     * 编辑状态下的删除任务
     */
    public void deleteEditData(boolean isSelect) {

        // The dialog cannot be cancelled, so the user waits until the background deletion posts
        // back and dismisses it.
        LoadDialog loadDialog = DialogUtils.getLoadDialog(getContext(), "请稍等..");
        loadDialog.setCancelable(false);
        loadDialog.show();
        final List<Integer> integers = mDlInfoAdapter.getmCBList();
        //耗时操作放到子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each id is handled alone. The torrent is removed from the engine before the DB
                // row, so if the engine call throws, that row stays and the loop moves on.
                for (Integer id : integers) {
                    try {
                        AddTaskInfo downloadInfoById = DlTaskHelper.getInstance().getDownloadInfoById(id);
                        String hashByTorrent = downloadInfoById.getTorrentHash();
                        TorrentEngine.getInstance(ApplicationData.globalContext).deleteTorrentByHash(hashByTorrent);
                        DlTaskHelper.getInstance().deleteData(downloadInfoById);//删除保存的数据
                    } catch (Exception e) {
                        //忽略
                    }
                }

                // Back on the main thread through the dialog's own window: the fragment may have
                // left its activity meanwhile, and once that window has gone this never runs.
                loadDialog.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        //刷新数据
                        refreshData();
                        loadDialog.dismiss();
                        // Edit mode is left only after the refresh has reloaded the list.
                        mDlInfoAdapter.showCB(false);
                        mDlInfoAdapter.showCBCheck(false);
                    }
                });
            }
        }).start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration in initData. The fragment stays registered while its view
        // is destroyed and re-created, until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
