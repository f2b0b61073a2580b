/*
 * Checks a cached server version record against the installed version and, when it is newer,
 * offers an update dialog whose confirm action downloads the apk on a new thread and then starts
 * the system installer. The download thread reports progress and failures to a static Handler,
 * which drives a circular progress dialog or falls back to opening the link in a browser. The
 * static fields versionUpdate and mContext are set by isUpdateVersion and read later by the
 * handler and llqUpdate, so that method must run before any download. A separate method shows a
 * cached notice at most once per calendar day.
 */
package com.ixrero.arrows.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.reflect.TypeToken;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.model.VersionInform;
import com.ixrero.arrows.model.VersionUpdate;
import com.ixrero.arrows.ui.act.sideslip.DonateAct;
import com.ixrero.arrows.ui.dialog.CirclePressDialog;
import com.ixrero.arrows.ui.dialog.CommonDialog;
import com.ixrero.arrows.ui.dialog.LoadDialog;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.nanohttp.util.IntentUtils;

/**
 * 更新版本
 */
public class UpdateVersionUtils {
    /**
     * Handler message asking for the browser fallback; it is sent when the download fails for any
     * reason other than a permission error.
     */
    protected static final int DOWNLOAD_TO_LLQ = 1;
    /**
     * Handler message whose obj holds the current progress as an Integer from 1 to 99.
     */
    protected static final int UPDATE_PROGRESS = 2;
    /**
     * Fixed target path: each download truncates and rewrites the same file, and a failed one
     * deletes it.
     */
    private static String apkFilePath = FileCommon.APK_DOWNLOAD_FOLDER + "southwind.apk";
    /**
     * Set by isUpdateVersion; the handler and llqUpdate read its message and url from here.
     */
    static VersionUpdate versionUpdate;
    static Context mContext;
    /**
     * Created on the first progress message and reused until progress 99 dismisses it.
     */
    static CirclePressDialog circlePressDialog;
    /**
     * 1 means no progress dialog is open yet; the handler raises it to 2 after creating the dialog
     * and resets it to 1 on dismissal, so the next download builds a fresh dialog.
     */
    private static int temp = 1;

    /**
     * Returns true whenever the cached record names a newer version, even when is_update is
     * neither 0 nor 1 and no dialog is built; returns false when nothing is cached or the version
     * is not newer.
     */
    public static boolean isUpdateVersion(Context context) {
        mContext = context;
        String data = SPUtils.getData("data");
        if (StringUtils.isBlank(data) || data == null) {
            return false;
        }
        Type type = new TypeToken<ArrayList<VersionUpdate>>() {
        }.getType();
        List<VersionUpdate> list = DataParseTools.gson.fromJson(data, type);
        // Only the first record of the cached list is used.
        versionUpdate = list.get(0);
        // The server text marks line breaks with the literal /n, which is turned into real
        // newlines for the dialog.
        String message = versionUpdate.getMessage().replaceAll("/n", "\n");
        String updateVersion = versionUpdate.getUpdate_version();
        //网络请求下来的版本号
        float newVersion = Float.parseFloat(updateVersion);
        //本地的版本号
        float localVersion = Float.parseFloat(SPUtils.getAppVersionName());
        // Versions are compared as decimal numbers: 2.1 against an installed 2.0 prompts, while an
        // equal or lower value returns false with no dialog.
        if (newVersion <= localVersion) {
            return false;
        }
        // is_update 0 offers an update that can be ignored.
        if (versionUpdate.getIs_update() == 0) {
            DialogUtils.getCommonDialog(context, true, true, message, "更新", "忽略", () -> {
                // The download blocks on the network, so it runs off the main thread; the
                // installer starts only after downloadUpdateFile reports a complete file.
                Thread thread = new Thread(() -> {
                    if ((downloadUpdateFile(versionUpdate.getUpdate_version_url(), apkFilePath, context))) {
                        installDownloadedApk(context, apkFilePath);
                    }
                });
                thread.start();
            });
        } else if (versionUpdate.getIs_update() == 1) {
            // is_update 1 builds a dialog that back or an outside touch cannot close; its second
            // callback only shows a toast saying the update is required.
            CommonDialog commonDialog = DialogUtils.getCommonDialog(context, true, true, message, "更新", "忽略", () -> {
                Thread thread = new Thread(() -> {
                    if ((downloadUpdateFile(versionUpdate.getUpdate_version_url(), apkFilePath, context))) {
                        installDownloadedApk(context, apkFilePath);
                    }
                });
                thread.start();
            }, () -> {
                ToastUtil.showToast(context, "您的版本过低，已经只能升级啦");
            }, false);
            commonDialog.setCancelable(false);
            commonDialog.show();
        }
        return true;
    }

    /**
     * 从服务器下载更新文件
     */
    private static boolean downloadUpdateFile(String httpUrl, String filepath, Context context) {
        // progress rises by at most one per chunk read and stays below the read percentage, so 99
        // is the highest value it reaches.
        int progress = 0;
        long readSize = 0;
        int fileSize = 0;

        HttpURLConnection urlConnection = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            String folder = FileCommon.APK_DOWNLOAD_FOLDER;

            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filepath);
            // The file is created empty before connecting; the finally block deletes it if the
            // body is not fully received.
            file.createNewFile();

            boolean result;
            try {
                URL url = new URL(httpUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");

                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(120000);
                // getContentLength gives -1 when the server sends no length.
                fileSize = urlConnection.getContentLength();
                // A 404 becomes an exception so the outer catch falls back to the browser; other
                // error codes surface when getInputStream throws.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                    throw new Exception("fail!");
                }
                input = urlConnection.getInputStream();
                // false truncates any apk left by an earlier download.
                output = new FileOutputStream(file, false);
                byte[] buffer = new byte[4096];
                int byteCount = 0;
                // read returns -1 at end of stream; a 0 would also stop the loop.
                while ((byteCount = input.read(buffer)) > 0) {
                    output.write(buffer, 0, byteCount);
                    readSize += byteCount;
                    // Without a Content-Length (-1) no progress can be told, so none is shown.
                    if (fileSize > 0 && (progress == 0 || (int) (readSize * 100 / fileSize) - 1 > progress)) {
                        // With a 10000-byte file read in 4096-byte chunks, the first chunk gives
                        // progress 1. At 8192 bytes 81-1=80 > 1 gives 2, and at 10000 bytes 99 > 2
                        // gives 3, so with few chunks the dialog lags well behind the real
                        // percentage.
                        progress++;
                        try {
                            Message message = new Message();
                            message.what = UPDATE_PROGRESS;
                            message.obj = progress;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If posting a progress message fails, the download stops and the
                            // browser fallback is requested.
                            handler.sendEmptyMessage(DOWNLOAD_TO_LLQ);
                            return false;
                        }
                    }
                }
                // The stream has ended: without a Content-Length the body read is the whole file.
                if (fileSize < 0) {
                    fileSize = (int) readSize;
                }
            } finally {
                if (urlConnection != null) urlConnection.disconnect();
                if (input != null) input.close();
                if (output != null) output.close();
                // The finally block runs before the outer catch, so a broken download is deleted
                // before any fallback. Success needs a positive size matched exactly by the bytes
                // read; without a Content-Length, any non-empty body counts as complete.
                result = fileSize > 0 && fileSize == readSize;
                if (!(result)) {
                    new File(filepath).delete();
                }
            }
            return result;
        } catch (Exception e) {
            // String.valueOf keeps a null exception message from throwing here; a message that
            // mentions permission gets a toast instead of the browser fallback.
            if (String.valueOf(e.getMessage()).contains("permission")) {
                // This runs on the download thread: the toast is shown on the main thread.
                handler.post(() -> Toast.makeText(context, "权限不足，无法下载，请在系统设置中打开存储权限", Toast.LENGTH_LONG).show());
                return false;
            }
            handler.sendEmptyMessage(DOWNLOAD_TO_LLQ);
            return false;
        }
    }

    /**
     * Handler() binds to the Looper of the thread that first initializes this class, so messages
     * from the download thread are handled there, where dialogs can be shown.
     */
    @SuppressLint("HandlerLeak")
    static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    int progress = (int) msg.obj;
                    // The first progress message builds and shows the dialog; later ones only move
                    // its circle.
                    if (temp == 1) {
                        circlePressDialog = DialogUtils.getCirclePressDialog(mContext, versionUpdate.getMessage());
                        circlePressDialog.setCancelable(false);
                        temp++;
                        CirclePressDialog.setCircleProgress(progress);
                        circlePressDialog.show();
                    } else {

                        circlePressDialog.getCircleProgressView().setProgress(progress);
                        // 99 is the highest value downloadUpdateFile sends, so the dialog closes
                        // only when that value arrives.
                        if (progress == 99) {
                            temp = 1;
                            circlePressDialog.dismiss();
                        }
                    }

                    break;
                // Opens the stored update url in a browser after a failed in-app download.
                case DOWNLOAD_TO_LLQ:
                    //跳转浏览器下载
                    llqUpdate(versionUpdate.getUpdate_version_url(), mContext);
                    break;
            }
        }
    };

    /**
     * 通过浏览器下载
     */
    public static void llqUpdate(String linkUrl, Context context) {
        // Shows a loading dialog with the update message that cannot be cancelled, then hands the
        // url to whatever app handles VIEW. versionUpdate must already be set, and nothing here
        // dismisses the dialog.
        LoadDialog loadDialog = DialogUtils.getLoadDialog(context, versionUpdate.getMessage());
        loadDialog.setCancelable(false);
        loadDialog.show();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(linkUrl);
        intent.setData(contentUrl);
        context.startActivity(intent);
    }

    /**
     * 安装指定路径的apk 文件
     *
     * @param context 上下文
     * @param apkPath apk文件路径
     */
    public static void installApk(Context context, String apkPath) {
        // Any exception from building the Uri or starting the activity ends in a toast instead of
        // propagating.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the install screen start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(apkPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 判读版本是否在7.0以上
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
                Uri apkUri = FileProvider.getUriForFile(context, "com.zenvivo.kd.fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent); // 运行安装界面
        } catch (Exception e) {
            ToastUtil.showToast(context, "暂不支持打开该类型文件");
        }


    }
    //进行安装
    public static void installDownloadedApk(Context context, String apkFilePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getPackageManager().canRequestPackageInstalls();
        }
        try {
            File apkFile = new File(apkFilePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android 7 on a file Uri may not leave the app: the installer reads the apk
            // through the FileProvider.
            intent.setDataAndType(IntentUtils.getFileUri(context, apkFile), "application/vnd.android.package-archive");
            // setFlags replaces all earlier flags. NEW_TASK allows a non-Activity context, and the
            // read grant lets the installer open the provider Uri.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            // On failure the saved path is shown so the user can install by hand; the apk is kept.
            ToastUtil.longToast(context, "文件安装失败，需要您手动安装，文件保存位置：" + apkFilePath);
        }
    }

    /**
     * Reads the same cached record as isUpdateVersion without touching the static state; returns
     * null when nothing is cached or when parsing or reading the first entry throws.
     */
    public static String getUpdatePath() {
        String s = SPUtils.getData("data");
        if (s != null) {
            try {
                Type listType = new TypeToken<List<VersionUpdate>>() {
                }.getType();
                List<VersionUpdate> list = DataParseTools.gson.fromJson(s, listType);
                VersionUpdate versionUpdate = list.get(0);

                return versionUpdate.getUpdate_version_url();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return null;
    }


    public static void showInform(Context context) {
        // A blank message stores no date, so a notice that arrives later the same day can still
        // show.
        String data = SPUtils.getData("inform");
        // When nothing is cached, this freshly built VersionInform is used as is.
        VersionInform versionInform = new VersionInform();
        if (data != null && !StringUtils.isBlank(data)) {
            Type type = new TypeToken<ArrayList<VersionInform>>() {
            }.getType();
            List<VersionInform> list = DataParseTools.gson.fromJson(data, type);
            versionInform = list.get(0);
        }
        String message = versionInform.getMessage();
        String lastDate = SPUtils.getData("nowDate");
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(date);
        boolean notShownToday = true;
        // Dates are compared as yyyy-MM-dd strings in the default time zone, so the once-a-day
        // check resets at local midnight.
        if (nowDate.equals(lastDate)) {
            notShownToday = false;
        }
        if (!StringUtils.isBlank(message) && notShownToday) {
            // The date is stored before any dialog shows, so a type other than string or donate
            // still counts as shown for today.
            SPUtils.putData("nowDate", nowDate);
            if (versionInform.getType_name().equals("string")) {
                MessageDialog.show(context, "提示", message);
            }else if (versionInform.getType_name().equals("donate")){
                SelectDialog.build(context, "提示", "您复制了一个下载链接，是否进行下载？", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirm opens the donate screen; the reject listener does
                                // nothing, and the dialog can also be cancelled.
                                context.startActivity(new Intent(context, DonateAct.class));
                            }
                        }, "拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCanCancel(true).showDialog();
            }
        }


    }
}
