/*
 * Binds a list of download-detail items to RecyclerView rows, each row being either a clickable
 * image that opens a link or a file row with a name, size, type label and one action button.
 * onBindViewHolder hands the position to ViewHolder.setData, which picks the row kind, fills the
 * views and then calls setListen to attach the button handler. That handler branches on the
 * button's current label: the open label opens a file or a folder picker, and other labels reach
 * play, behind PayHelper.isThrough when a stored SPUtils value is "download". play checks
 * DlCompleteDBHelper for a finished task and offers a player choice, and playVideo warns about
 * tasks whose engine is not type one before handing the file to an outside player.
 */
package com.ixrero.arrows.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.CommonUtils;
import com.ixrero.arrows.common.utils.FileTool;
import com.ixrero.arrows.common.utils.FileType;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.PayHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DlCompleteDBHelper;
import com.ixrero.arrows.db.DlTaskHelper;
import com.ixrero.arrows.model.AddTaskInfo;
import com.ixrero.arrows.model.BtBigSword;
import com.ixrero.arrows.model.DlDetailInfo;
import com.ixrero.arrows.model.Result;
import com.kongzue.dialog.v2.SelectDialog;
import com.leon.lfilepickerlibrary.LFilePicker;

import java.io.File;
import java.util.List;

import org.nanohttp.util.IntentUtils;

public class DlDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by every ViewHolder through its position; each element is cast to DlDetailInfo at bind
     * and click time, so any other element type fails with ClassCastException.
     */
    private List<Object> mData;
    /**
     * Used to start activities and show dialogs; the folder picker casts it to Activity, so that
     * path needs an Activity context.
     */
    Context context;

    public DlDetailAdapter(List<Object> mData, Context context) {
        this.mData = mData;
        this.context = context;

    }

    /**
     * Refills the existing list object in place instead of replacing the reference, so the holders
     * keep reading the same list; notifyDataSetChanged then rebinds every row.
     */
    public void reload(List<Object> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position inflates the same layout holding both the image and the file section;
        // setData toggles which one is visible, so no view types are needed.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_info, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Binding is delegated so a recycled holder resets visibility, texts and listeners for its
        // new position.
        viewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * As an inner class it reads mData and context straight from the adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView speedTv;
        Button playBtn;
        TextView typeTv;
        RelativeLayout relativeLayout;
        ImageView adImg;
        ViewGroup container;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.item_download_name_tv);
            speedTv = view.findViewById(R.id.item_download_speed_tv);
            playBtn = view.findViewById(R.id.item_download_play_btn);
            typeTv = view.findViewById(R.id.item_download_type_tv);
            relativeLayout = view.findViewById(R.id.item_download_rv);
            adImg = view.findViewById(R.id.item_download_ad_iv);
            container = view.findViewById(R.id.express_ad_container);
        }

        public void setData(int position) {
            DlDetailInfo torrentData = (DlDetailInfo) mData.get(position);
            // An item whose name equals the marker "jf_ad_data" is shown only as the image; its
            // file path field carries JSON, parsed into BtBigSword to supply the click target. A
            // null name would throw here.
            if (torrentData.getName().equals("jf_ad_data")) {
                adImg.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
                BtBigSword bigsword = JSONObject.parseObject(torrentData.getFilePath(), BtBigSword.class);
                adImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Type "0" links go through gotoShop when the package checked here is
                            // installed; any other type, or a missing package, falls back to a
                            // plain ACTION_VIEW of the link. The outer catch prints errors so a
                            // bad link does not crash the click.
                            if("0".equals(bigsword.getType())){
                            if (CommonUtils.isPkgInstalled(context, "com.taobao.taobao")) {
                                try{
                                    gotoShop(context,bigsword.getLinkUrl());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                Intent intent = new Intent();
                                intent.setData(Uri.parse(bigsword.getLinkUrl()));
                                intent.setAction(Intent.ACTION_VIEW);
                                context.startActivity(intent);
                            }
                            }else{
                                Intent intent = new Intent();
                                intent.setData(Uri.parse(bigsword.getLinkUrl()));
                                intent.setAction(Intent.ACTION_VIEW);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Returning here skips the file-row setup and setListen; the file section is
                // hidden, so its stale listener is not reachable.
                return;
            }
            // Both visibilities are set again because a recycled holder may come from an image
            // row.
            adImg.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            nameTv.setText(torrentData.getName());
            speedTv.setText(torrentData.getSize());
            // Non-media files get the open label with the size text cleared. Media files get the
            // play-while-downloading label, switched to the play label when the stored
            // open_detail_type_125 value is "complete", unless SPUtils.isVideoState() is true, in
            // which case the button is hidden.
            if (!FileTool.isMediaFile(torrentData.getName())) {
                playBtn.setVisibility(View.VISIBLE);
                playBtn.setText("打开");
                speedTv.setText("");
            } else {
                if (!SPUtils.isVideoState()) {
                    playBtn.setVisibility(View.VISIBLE);
                    playBtn.setText("边下边播");
                    if (SPUtils.getData("open_detail_type_125", "").equals("complete")) {
                        playBtn.setText("播放");
                    }
                } else {
                    playBtn.setVisibility(View.GONE);
                }
            }
            // The folder label written here is the exact text setListen compares to choose the
            // picker, so changing one string means changing the other.
            if (new File(torrentData.getFilePath()).isDirectory()) {
                typeTv.setText("类型：文件夹");
            } else {
                typeTv.setText("类型：" + FileType.fileType(torrentData.getName()));
            }
            setListen(position);
        }

        /**
         * The lambda reads playBtn's label when clicked, not when bound, so the branch follows
         * whatever text setData last set.
         */
        public void setListen(int position) {
            DlDetailInfo torrentData = (DlDetailInfo) mData.get(position);
            playBtn.setOnClickListener(v -> {
                if (playBtn.getText().toString().equals("打开")) {
                    if (typeTv.getText().equals("类型：文件夹")) {
                        // Folders open an LFilePicker rooted at the item's path in single-select
                        // mode; its play callback builds a fresh item for the picked file as the
                        // comment inside explains.
                        new LFilePicker()
                                .withActivity((Activity) context)
                                .withRequestCode(1)
                                .withMutilyMode(false)
                                .withBackgroundColor("#3E83D1")
                                .withStartPath(torrentData.getFilePath())//指定初始显示路径
                                .setPlayClick(
                                        (activity, file) -> {
                                            // 播放未完成提示内购
                                            PayHelper.getInstance().isThrough(activity, result -> {
                                                // This rebuilds the parent of the stored path. For
                                                // example, "/a/b/c" splits to ["", "a", "b", "c"],
                                                // the last part is dropped, and the result is
                                                // "/a/b/". A copy of the item carries them, so the
                                                // folder row keeps its own name and path.
                                                String[] fileDataSp = torrentData.getFilePath().split("/");
                                                String fileSavePath = "";
                                                for (int i = 0; i < fileDataSp.length - 1; i++) {
                                                    fileSavePath = fileSavePath + fileDataSp[i] + "/";
                                                }
                                                DlDetailInfo fileData = new DlDetailInfo();
                                                fileData.setAddinfoId(torrentData.getAddinfoId());
                                                fileData.setFilePath(fileSavePath);
                                                fileData.setName(file.getName());
                                                play(fileData, file, activity);
                                            }, "非专业版的边下边播功能试用已经结束了，播放视频需要等待下载完成才能播放哦，快来开启专业版体验完整功能吧！","2","");
                                        })
                                .start();
                    } else {
                        // Any non-folder item with the open label is handed to
                        // IntentUtils.openFile as a File built from the stored path.
                        IntentUtils.openFile(context, new File(torrentData.getFilePath()));
                    }
                } else {
                    // When the stored value is "download", play runs only from the
                    // PayHelper.isThrough callback with the given message; the return keeps play
                    // from also running directly. Any other value plays at once.
                    if (SPUtils.getData("open_detail_type_125", "").equals("download")){
                        PayHelper.getInstance().isThrough(context, new NetWorkHelper.ICallBack() {
                            @Override
                            public void onCallBack(final Result result) throws Exception {
                                play(torrentData, null, context);
                            }
                        }, "非专业版的边下边播功能试用已经结束了，播放视频需要等待下载完成才能播放哦，快来开启专业版体验完整功能吧！","2","");
                        return;
                    }
                    play(torrentData, null, context);

                }
            });
        }


        /**
         * Looks the task up by addinfoId in DlCompleteDBHelper. A finished task gets a dialog
         * whose first button sends the video to a third-party player and whose second is labelled
         * for the built-in player when the task's engine is type one, or with a close label
         * otherwise; only the built-in label leads on to playVideo. An unfinished task goes
         * straight to playVideo. A non-null file overrides the item's stored path.
         */
        final void play(final DlDetailInfo torrentData, File file, Context context){
            boolean complete = DlCompleteDBHelper.getInstance().isComplete(torrentData.getAddinfoId());
            if (complete) {
                String strPlay = "内置播放器";
                AddTaskInfo addTaskInfo = DlTaskHelper.getInstance().getDownloadInfoById(torrentData.getAddinfoId());
                if (!addTaskInfo.isEngineTypeOne()) {
                    strPlay = "关闭";
                }
                // A second variable is needed because the anonymous listener may capture only an
                // effectively final local, and strPlay is reassigned above.
                String finalStrPlay = strPlay;
                SelectDialog.show(context, "提示","是否调用第三方播放器播放？",
                        "第三方播放器", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent openVideo = new Intent(Intent.ACTION_VIEW);
                                    // NEW_TASK lets the start succeed from a non-Activity context;
                                    // combined with it, CLEAR_TASK clears any existing task of the
                                    // target activity first.
                                    openVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    openVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // The file goes out as a content Uri of the file provider (a
                                    // file Uri before API 24).
                                    File video = file == null ? new File(torrentData.getFilePath()) : file;
                                    openVideo.setDataAndType(IntentUtils.getFileUri(context, video), "video/*");
                                    context.startActivity(openVideo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, strPlay, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (finalStrPlay.equals("内置播放器")) {
                                    playVideo(torrentData,file, context);
                                }
                            }
                        }).setCanCancel(true);
                return;
            }
            playVideo(torrentData,file, context);
        }

        /**
         * 引擎2下载的资源提示后可用外部播放器打开
         */
        private void playVideo(DlDetailInfo torrentData,File file, final Context context) {
            // Only tasks whose engine is not type one get the warning dialog, where the first
            // button just dismisses and the second opens the file anyway; type-one tasks pass
            // through with no further step here.
            int addinfoId = torrentData.getAddinfoId();
            AddTaskInfo addTaskInfo = DlTaskHelper.getInstance().getDownloadInfoById(addinfoId);
            if (!addTaskInfo.isEngineTypeOne()) {
                SelectDialog.show(context, "提示","引擎2下载的资源暂不支持边下边播，未下载完成的文件可能无法正常播放，请等待该文件下载完成",
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "仍要打开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    String path = torrentData.getFilePath();
                                    // A file picked from a folder wins over the stored path, which
                                    // for picker-built items holds the parent folder rather than
                                    // the file.
                                    if(file != null){
                                        path = file.getPath();
                                    }
                                    Intent openVideo = new Intent(Intent.ACTION_VIEW);
                                    // A content Uri as for the third-party player above.
                                    openVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    openVideo.setDataAndType(IntentUtils.getFileUri(context, new File(path)), "video/*");
                                    context.startActivity(openVideo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setCanCancel(true);
                return;
            }
        }



        /**
         * Sends the link to one named activity inside the package checked in setData, with
         * NEW_TASK so a non-Activity context can start it; failures such as that activity being
         * absent are caught and printed.
         */
        public void gotoShop(Context context, String url) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //比如手淘
                intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
