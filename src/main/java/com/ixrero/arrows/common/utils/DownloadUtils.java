/*
 * Drives the download list around the torrent engine. It pauses or resumes every task that
 * DlTaskHelper returns for argument 1, turns stored tasks into adapter rows filled with live
 * engine info, sorts them by a saved order, and moves finished tasks into the completion table.
 * User input is routed too: showDownloadInfoAdd asks for storage write permission, then a
 * magnet-like string goes through handlerLink and a torrent file path goes straight to
 * AddTorrentActivity. State is shared through SPUtils keys such as drawer_sorting_data and
 * size_and_progress plus task id, which moveToComplete writes and the progress sorts read.
 * reportUrl builds a report dialog and posts a hash with a reason to the report API.
 */
package com.ixrero.arrows.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.db.DlCompleteDBHelper;
import com.ixrero.arrows.db.DlTaskHelper;
import com.ixrero.arrows.model.AddTaskInfo;
import com.ixrero.arrows.model.CompleteInfo;
import com.ixrero.arrows.ui.act.download.AddTorrentActivity;
import com.ixrero.arrows.ui.adapter.DlInfoAdapter;
import com.ixrero.arrows.ui.dialog.LoadDialog;
import com.ixrero.arrows.ui.dialog.ReqPerissionDialog;
import com.ixrero.arrows.ui.dialog.TorrentInfoDialog;
import com.kongzue.dialog.v2.MessageDialog;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.zenvivo.retorrentlib.core.model.TorrentEngine;
import org.zenvivo.retorrentlib.core.model.data.TorrentInfo;
import org.zenvivo.retorrentlib.core.utils.Utils;
import org.zenvivo.retorrentlib.ui.main.MainViewModel;
import org.xutils.http.RequestParams;

public class DownloadUtils {

    /**
     * Type codes for showDownloadInfoAdd: MAGNET_TYPE sends data through handlerLink, and any
     * other value treats data as a local torrent file path.
     */
    public static final int MAGNET_TYPE = 1;
    public static final int TORRENT_TYPE = 2;

    public static void magnetDownload(){


    }

    /**
     * Runs on the calling thread and pauses each task's torrent by its stored hash; nothing
     * happens when the helper returns null, and any engine exception propagates to the caller.
     */
    public static void allPauseTask(){
        final List<AddTaskInfo> allDownloadInfo = DlTaskHelper.getInstance().getAllDownloadInfo(1);
        if(allDownloadInfo == null){
            return;
        }
        for (AddTaskInfo addTaskInfo : allDownloadInfo) {
            String hashByTorrent = addTaskInfo.getTorrentHash();
            TorrentEngine.getInstance(ApplicationData.globalContext).pauseTorrent(hashByTorrent);
        }
    }

    /**
     * Resumes the same task set as allPauseTask, but on a background thread behind a
     * non-cancelable loading dialog, so the UI stays responsive while the engine works through the
     * list.
     */
    public static void allStartTask(Context context){
        final List<AddTaskInfo> allDownloadInfo = DlTaskHelper.getInstance().getAllDownloadInfo(1);
        if(allDownloadInfo == null){
            return;
        }
        final LoadDialog loadDialog = DialogUtils.getLoadDialog(context, "请稍等..");
        loadDialog.setCancelable(false);
        loadDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failure on one task is caught inside the loop, so the remaining tasks are
                // still resumed and the dialog is still dismissed.
                for (AddTaskInfo addTaskInfo : allDownloadInfo) {
                    try {
                        String hashByTorrent = addTaskInfo.getTorrentHash();
                        TorrentEngine.getInstance(ApplicationData.globalContext).resumeTorrent(hashByTorrent);
                    }catch (Exception e){
                        e.getStackTrace();
                    }
                }
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * 获取正在下载数据
     */
    public static List<DlInfoAdapter.DlItemInfo> getDlItemInfo(List<AddTaskInfo> allDownloadInfo) {
        // 排序
        sortingData(allDownloadInfo);
        // The input list is sorted in place first, so the caller's own list is reordered as well.
        // sumSpeed adds every task's engine downloadSpeed: a zero total stores the text 暂无 under
        // current_download_speed_darwer, and any other total stores the number as a string, e.g.
        // speeds 300 and 200 store "500".
        long sumSpeed = 0;
        List<DlInfoAdapter.DlItemInfo> dlItemInfo = new ArrayList<>();
        for (AddTaskInfo addTaskInfo : allDownloadInfo) {
            Log.e("getDlItemInfo","" + addTaskInfo.getTaskId());
            // The name read from the torrent file is only provisional; it is replaced below when
            // the engine has no record of the hash.
            String fileNameByTorrent = DownloadHelper.getInstance().getFileNameByTorrent(addTaskInfo.getTorrentPath());

            DlInfoAdapter.DlItemInfo itemInfo = new DlInfoAdapter.DlItemInfo();
            itemInfo.setAddTaskInfoId(addTaskInfo.getId());
            itemInfo.setFileName(fileNameByTorrent);

            String hashByTorrent = addTaskInfo.getTorrentHash();
            // makeInfoSync asks the engine for the task's live state by hash. On null, a
            // placeholder TorrentInfo with the stored hash and zero size is used and the row is
            // renamed, so the row still appears and adds zero to the speed sum.
            TorrentInfo torrentInfo = TorrentEngine.getInstance(ApplicationData.globalContext).makeInfoSync(hashByTorrent);
            if(torrentInfo == null){
                torrentInfo = new TorrentInfo(addTaskInfo.getTorrentHash(), "未知", 0, "");
                itemInfo.setFileName("失效资源");
            }

            sumSpeed += torrentInfo.downloadSpeed;
            itemInfo.setDownloadDataInfo(torrentInfo);

            // The key download_add_id plus id holds the default w until the task is first seen
            // with positive speed; then it is set to the id, so addFreeCount(1) runs once per task
            // id. E.g. task 7 at 100 B/s adds one and stores "7"; later passes read "7" and skip.
            if(torrentInfo.downloadSpeed > 0 && SPUtils.getData("download_add_id" + addTaskInfo.getId(), "w").equals("w")){
                Log.e("download_add_id","" + addTaskInfo.getId());
                SPUtils.putData("download_add_id" + addTaskInfo.getId(), "" + addTaskInfo.getId());
                PayHelper.getInstance().addFreeCount(1);
            }

            dlItemInfo.add(itemInfo);
        }

        if(sumSpeed == 0){
            SPUtils.putData("current_download_speed_darwer","暂无");
        }else{
            SPUtils.putData("current_download_speed_darwer","" + sumSpeed);
        }
        return dlItemInfo;
    }

    //  0：添加时间升序（从早到晚）
    //  1：添加时间降序（从晚到早）
    //  2：文件大小升序（从小到大）
    //  3：文件大小降序（从大到小）
    //  4：进度升序（从小到大）
    //  5：进度降序（从大到小）
    private static List<AddTaskInfo> sortingData(List<AddTaskInfo> allDownloadInfo) {
        // Reads drawer_sorting_data (default 0) and sorts the list in place with the matching
        // comparator from the list above; any other value leaves the order as it was. Any
        // exception thrown while comparing, such as an unparsable stored size or progress, is
        // caught and printed, and the list is still returned.
        try{
            switch (SPUtils.getData("drawer_sorting_data", 0)){
                case 0:
                    Collections.sort(allDownloadInfo, new Comparator<AddTaskInfo>() {
                        @Override
                        public int compare(AddTaskInfo o1, AddTaskInfo o2) {
                            // Long.signum reduces the time difference to -1, 0 or 1, so 5000
                            // against 3000 gives 1 and the earlier time sorts first; the zero
                            // branch gives the same result signum would.
                            long result = o1.getLastTime() - o2.getLastTime();

                            int ret = 0;
                            if(result == 0){
                                ret = 0;
                            }else{
                                // 从小到大排序，若要倒序排列，乘以-1即可
                                ret = Long.signum(result);
                            }
                            return ret;
                        }
                    });
                    break;
                case 1:
                    Collections.sort(allDownloadInfo, new Comparator<AddTaskInfo>() {
                        @Override
                        public int compare(AddTaskInfo o1, AddTaskInfo o2) {
                            // Same time comparison as case 0 with the sign flipped, so 5000
                            // against 3000 gives -1 and the latest task sorts first.
                            long result = o1.getLastTime() - o2.getLastTime();

                            int ret = 0;
                            if(result == 0){
                                ret = 0;
                            }else{
                                // 从小到大排序，若要倒序排列，乘以-1即可
                                ret = Long.signum(result) * -1;
                            }
                            return ret;
                        }
                    });
                    break;
                case 2:
                    Collections.sort(allDownloadInfo, new Comparator<AddTaskInfo>() {
                        @Override
                        public int compare(AddTaskInfo o1, AddTaskInfo o2) {
                            // getSelectFileSize holds comma-separated byte counts that are summed
                            // per task, e.g. "100,250" gives 350; a null string or a non-numeric
                            // piece throws and ends in the catch below.
                            String o1Size = o1.getSelectFileSize();
                            String o2Size = o2.getSelectFileSize();

                            long o1Long = 0;
                            String[] split = o1Size.split(",");
                            for (String s : split) {
                                o1Long += Long.parseLong(s);
                            }

                            long o2Long = 0;
                            String[] split1 = o2Size.split(",");
                            for (String s : split1) {
                                o2Long += Long.parseLong(s);
                            }

                            long result = o1Long - o2Long;

                            int ret = 0;
                            if(result == 0){
                                ret = 0;
                            }else{
                                // 从小到大排序，若要倒序排列，乘以-1即可
                                ret = Long.signum(result);
                            }
                            return ret;
                        }
                    });
                    break;
                case 3:
                    Collections.sort(allDownloadInfo, new Comparator<AddTaskInfo>() {
                        @Override
                        public int compare(AddTaskInfo o1, AddTaskInfo o2) {
                            // Same summed size as case 2 with the sign flipped, so the largest
                            // selected total sorts first, e.g. 350 against 100 gives -1.
                            String o1Size = o1.getSelectFileSize();
                            String o2Size = o2.getSelectFileSize();

                            long o1Long = 0;
                            String[] split = o1Size.split(",");
                            for (String s : split) {
                                o1Long += Long.parseLong(s);
                            }

                            long o2Long = 0;
                            String[] split1 = o2Size.split(",");
                            for (String s : split1) {
                                o2Long += Long.parseLong(s);
                            }

                            long result = o1Long - o2Long;

                            int ret = 0;
                            if(result == 0){
                                ret = 0;
                            }else{
                                // 从小到大排序，若要倒序排列，乘以-1即可
                                ret = Long.signum(result) * -1;
                            }
                            return ret;
                        }
                    });
                    break;
                case 4:
                    Collections.sort(allDownloadInfo, new Comparator<AddTaskInfo>() {
                        @Override
                        public int compare(AddTaskInfo o1, AddTaskInfo o2) {
                            int aint = 0;
                            // Progress comes from "size_and_progress" + id in the form
                            // "size//percent", the format moveToComplete writes. The part after
                            // "//" is parsed, e.g. "2048//37" gives 37. A missing or blank entry
                            // counts as 0.
                            String o1Progress = SPUtils.getData("size_and_progress" + o1.getId());
                            if(!StringUtils.isBlank(o1Progress)){
                                String[] split = o1Progress.split("//");
                                aint = Integer.parseInt(split[1]);
                            }

                            int bint = 0;
                            String o2Progress =  SPUtils.getData("size_and_progress" + o2.getId());
                            if(!StringUtils.isBlank(o2Progress)){
                                String[] split1 = o2Progress.split("//");
                                bint = Integer.parseInt(split1[1]);
                            }

                            // The raw int difference is returned, e.g. 37 against 80 gives -43, so
                            // lower progress sorts first; a stored value with no "//" part makes
                            // split[1] throw and ends in the catch.
                            int result = aint - bint;

                            int ret = 0;
                            if(result == 0){
                                ret = 0;
                            }else{
                                // 从小到大排序，若要倒序排列，乘以-1即可
                                ret = result;
                            }
                            return ret;
                        }
                    });
                    break;
                case 5:
                    Collections.sort(allDownloadInfo, new Comparator<AddTaskInfo>() {
                        @Override
                        public int compare(AddTaskInfo o1, AddTaskInfo o2) {
                            // Progress is read exactly as in case 4, including the 0 default for a
                            // missing or blank entry.
                            int aint = 0;
                            String o1Progress = SPUtils.getData("size_and_progress" + o1.getId());
                            if(!StringUtils.isBlank(o1Progress)){
                                String[] split = o1Progress.split("//");
                                aint = Integer.parseInt(split[1]);
                            }

                            int bint = 0;
                            String o2Progress =  SPUtils.getData("size_and_progress" + o2.getId());
                            if(!StringUtils.isBlank(o2Progress)){
                                String[] split1 = o2Progress.split("//");
                                bint = Integer.parseInt(split1[1]);
                            }

                            // The difference is negated, so 80 against 37 gives -43 and higher
                            // progress sorts first.
                            int result = aint - bint;

                            int ret = 0;
                            if(result == 0){
                                ret = 0;
                            }else{
                                // 从小到大排序，若要倒序排列，乘以-1即可
                                ret = result * -1;
                            }
                            return ret;
                        }
                    });
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return allDownloadInfo;
    }

//      0：添加时间升序（从早到晚）
//      1：添加时间降序（从晚到早）
//      2：文件大小升序（从小到大）
//      3：文件大小降序（从大到小）
//      4：进度升序（从小到大）
//      5：进度降序（从大到小）
    public static void setSortingType(Context context, int drawer_sorting_data, MainViewModel mainViewModel){
        // Maps the same 0 to 5 codes onto the engine's drawer sort resource ids and passes the
        // resulting sort to mainViewModel.setSort with true; other codes do nothing and any thrown
        // exception is only printed.
        try{
            Resources res = context.getResources();
            switch (drawer_sorting_data){
                case 0:
                    mainViewModel.setSort(Utils.getDrawerGroupItemSorting(context,res.getInteger(R.integer.drawer_sorting_date_added_asc_id)),true);
                    break;
                case 1:
                    mainViewModel.setSort(Utils.getDrawerGroupItemSorting(context,res.getInteger(R.integer.drawer_sorting_date_added_desc_id)),true);
                    break;
                case 2:
                    mainViewModel.setSort(Utils.getDrawerGroupItemSorting(context,res.getInteger(R.integer.drawer_sorting_size_asc_id)),true);
                    break;
                case 3:
                    mainViewModel.setSort(Utils.getDrawerGroupItemSorting(context,res.getInteger(R.integer.drawer_sorting_size_desc_id)),true);
                    break;
                case 4:
                    mainViewModel.setSort(Utils.getDrawerGroupItemSorting(context,res.getInteger(R.integer.drawer_sorting_progress_asc_id)),true);
                    break;
                case 5:
                    mainViewModel.setSort(Utils.getDrawerGroupItemSorting(context,res.getInteger(R.integer.drawer_sorting_progress_desc_id)),true);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Synchronized on the class, so two completions cannot interleave their engine, database and
     * preference writes. The torrent is removed from the engine with false passed to
     * deleteTorrents, the task row is marked complete, and a CompleteInfo with name, size and
     * local end time is inserted.
     */
    public synchronized static void moveToComplete(final AddTaskInfo addTaskInfo, DlInfoAdapter.DlItemInfo torrentData){
        TorrentEngine.getInstance(ApplicationData.globalContext).deleteTorrents(Collections.singletonList(addTaskInfo.getTorrentHash()), false);

        DlTaskHelper.getInstance().updateToComplete(addTaskInfo.getId());
        CompleteInfo recordInfo = new CompleteInfo();

        recordInfo.setFileName(torrentData.getFileName());
        recordInfo.setFileSize(torrentData.getSize());
        recordInfo.setEndTime(new Date().toLocaleString());
        recordInfo.setAddTaskId(addTaskInfo.getId());
        DlCompleteDBHelper.getInstance().insert(recordInfo);

        // Progress is pinned at 100 in the "size//percent" form the progress sorts parse, e.g.
        // size 2048 stores "2048//100", so finished tasks order after unfinished ones in ascending
        // progress.
        SPUtils.putData("size_and_progress" + torrentData.getAddTaskInfoId(), torrentData.getSize() + "//" + 100);
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through Acp and acts only from its callback. On grant it
     * creates the app folder, stores obtain_perission as "1", then hands data to handlerLink for
     * MAGNET_TYPE or wraps it as a file Uri extra named uri for AddTorrentActivity; denial only
     * shows a toast.
     */
    public static void showDownloadInfoAdd(final Context context, final int type, final String data) {
        Acp.getInstance(context).
                request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                ReqPerissionDialog.createFolder(context);
                                SPUtils.putData("obtain_perission","1");
                                ToastUtil.showToast(context,"权限获取成功");
                                if (type == MAGNET_TYPE) {
                                    handlerLink(context, data);
                                } else {
                                    Uri uri = Uri.fromFile(new File(data));
                                    Intent i= new Intent(context, AddTorrentActivity.class);
                                    i.putExtra("uri", uri);
                                    context.startActivity(i);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtil.showToast(context,"权限拒绝");
                            }
                        });
    }

    public static void handlerLink(Context context, String magnetStr) {
        // Whitespace is stripped before any prefix test, so a link pasted with spaces or line
        // breaks still matches; blank input is refused with a toast.
        magnetStr = CommonUtils.replaceBlank(magnetStr);
        if (StringUtils.isBlank(magnetStr)) {
            ToastUtil.showToast(context, "内容不能为空");
            return;
        }

        // A bare xt=urn:btih: fragment gets the magnet:? scheme, e.g. xt=urn:btih:abc becomes
        // magnet:?xt=urn:btih:abc.
        if (magnetStr.startsWith("xt=urn:btih:")) {
            magnetStr = "magnet:?" + magnetStr;
        }

        // Text with none of the known scheme prefixes and no Chinese characters is taken as a bare
        // info hash, e.g. abc123 becomes magnet:?xt=urn:btih:abc123.
        if (!magnetStr.startsWith("magnet:") && !magnetStr.startsWith("thunder") && !magnetStr.startsWith("wind") && !magnetStr.startsWith("ftp")
                && !magnetStr.startsWith("ed2k") &&  !magnetStr.startsWith("http") &&  !CommonUtils.isContainChinese(magnetStr)) {
            magnetStr = "magnet:?xt=urn:btih:" + magnetStr;
        }


        // A wind?: link has its prefix swapped for the magnet prefix and its last character
        // dropped, e.g. wind?:abc/ becomes magnet:?xt=urn:btih:abc, and a wind_download event is
        // sent to StatService.
        if (magnetStr.startsWith("wind?:")) {
            magnetStr = magnetStr.replace("wind?:", "magnet:?xt=urn:btih:");
            magnetStr = magnetStr.substring(0, magnetStr.length() - 1);
            StatService.onEvent(context, "wind_download", "无", 1);

        }

        if (magnetStr.startsWith("thunder://")) {
            magnetStr = DownloadHelper.getInstance().parserThunderUrl(magnetStr);
        }

        // In video state, magnet links are refused after the rewriting, so a bare hash, an xt
        // string, a wind link or a decoded thunder link is refused too.
        if(SPUtils.isVideoState() && magnetStr.startsWith("magnet")){
            ToastUtil.showToast(context, "暂不支持磁力下载");
            return;
        }

        try{
            // Only strings starting with magnet open AddTorrentActivity; ftp, ed2k, http, Chinese
            // text or a thunder link that does not decode to a magnet end here with no feedback,
            // and an exception from starting the activity is swallowed.
            if(magnetStr.startsWith("magnet")){
                Intent i = new Intent(context, AddTorrentActivity.class);
                i.putExtra("uri", Uri.parse(magnetStr));
                context.startActivity(i);
            }
        }catch (Exception e){
        }
    }

    /**
     * Returns TorrentInfoDialog's type for magnet, ftp or http prefixes or an existing local path
     * (a torrent file), and -1 otherwise. url must not be null.
     */
    public static int getTypeByUrl(String url){
        if(url.startsWith("magnet")){
            return TorrentInfoDialog.MAGNET_TYPE;
        }
        if(url.startsWith("ftp")){
            return TorrentInfoDialog.FTP_TYPE;
        }
        if(url.startsWith("http")){
            return TorrentInfoDialog.HTTP_TYPE;
        }
        // Prefixes are tested before the file system, so a local path that starts with http is
        // classified as HTTP, not as a torrent file.
        if(new File(url).exists()){
            return TorrentInfoDialog.TORRENT_TYPE;
        }

        return -1;
    }

    public static void reportUrl(final Context mContext, String dataPath) {
        try{
            // The reported hash is worked out first: for a magnet, from the torrent file
            // DownloadHelper names under TORRENT_FOLDER; for an existing path, from that file;
            // otherwise the text itself is sent. If getMagnetT throws, the catch shows the
            // fallback message and no dialog opens.
            final String magnetByTorrent;
            if(dataPath.startsWith("magnet")){
                String torrentPath = FileCommon.TORRENT_FOLDER + DownloadHelper.getInstance().getFileNameByMagnet(dataPath);
                magnetByTorrent = Sha1Hash.getMagnetT(torrentPath);
            }else if(new File(dataPath).exists()){
                magnetByTorrent = Sha1Hash.getMagnetT(dataPath);
            }else{
                magnetByTorrent = dataPath;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choosepage, null);
            TextView cancel = view.findViewById(R.id.choosepage_cancel);
            TextView sure = view.findViewById(R.id.choosepage_sure);
            TextView hint = view.findViewById(R.id.choosepage_hint);
            TextView title = view.findViewById(R.id.choosepage_title);
            hint.setText("是否举报该资源？");
            title.setText("资源举报");
            final EditText edittext = view.findViewById(R.id.choosepage_edittext);
            edittext.setHint("请输入举报原因，请勿填空");
            Dialog dialog = builder.create();
            // The custom view is set on the window after show(), and FLAG_ALT_FOCUSABLE_IM is
            // cleared so the EditText can raise the soft keyboard inside the AlertDialog.
            dialog.show();
            dialog.getWindow().setContentView(view);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            cancel.setOnClickListener((l)->dialog.dismiss());

            // A blank reason is refused with a toast and the dialog stays open; otherwise
            // hash_data and edittext are posted to the REPORT API, and only the success callback
            // shows the confirmation message and closes the dialog.
            sure.setOnClickListener((l)->{
                final String s = edittext.getText().toString();
                if(StringUtils.isBlank(s)){
                    ToastUtil.showToast(mContext,"请输入举报信息");
                    return;
                }

                RequestParams xParams = NetWorkHelper.getInstance().getXParams(APICommon.REPORT);
                xParams.addBodyParameter("hash_data",magnetByTorrent);
                xParams.addBodyParameter("edittext",s);

                NetWorkHelper.getInstance().requestByXutils(mContext, xParams,true, (result)->{
                    MessageDialog.show(mContext, "提示", "举报成功，感谢您为净网行动做出的贡献！您举报的资源将会有人工审核，一经核实违规，将被立即封禁!后续想要下载的人将无法下载。如需联系客服：QQ100000001");
                    dialog.dismiss();
                });
            });
        }catch (Exception e){
            MessageDialog.show(mContext, "提示", "万分抱歉，举报好像没能获取到种子hash值，请您联系人工，进行举报！客服QQ：100000001");
            e.printStackTrace();
        }
    }

    public void showInfoDialog(Context context, String data) {
        new File(data).exists();
    }
}
