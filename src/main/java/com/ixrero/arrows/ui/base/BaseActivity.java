/*
 * Base for the app's activities: onCreate sets the layout from getContentId, styles the status
 * bar, binds views with ButterKnife and then calls initData, initView, initListen and processLogic
 * in that order, logging and swallowing any exception. Helpers cover the shared title bar, a
 * loading dialog around background work, and a storage-permission prompt that runs a callback once
 * write access is held. On each resume, except in BrowserAct, it reads stored clipboard data and,
 * when the text normalises to a magnet link, offers to open AddTorrentActivity with it. A static
 * field keeps the last such prompt so that a newer one replaces it.
 */
package com.ixrero.arrows.ui.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.CommonUtils;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.DownloadHelper;
import com.ixrero.arrows.common.utils.LogcatHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.StatusBarUtil;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.common.utils.UpdateVersionUtils;
import com.ixrero.arrows.mvp.p.PAddTaskUtils;
import com.ixrero.arrows.ui.act.download.AddTorrentActivity;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;
import com.ixrero.arrows.ui.dialog.LoadDialog;
import com.ixrero.arrows.ui.dialog.ReqPerissionDialog;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 自定义AppCompatActivity类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate; it stays null when an earlier step there throws, which
     * is why onDestroy checks it before unbinding.
     */
    private Unbinder unbinder;
    /**
     * Static, so it is shared by every activity: a clipboard prompt opened by one activity can be
     * dismissed when another one resumes.
     */
    private static SelectDialog dialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here, including one from a subclass hook, is logged and swallowed, so the
        // remaining hooks are skipped while the activity itself stays open.
        try {
            setContentView(getContentId());
            Log.e("baseAct--->", this.getClass().getSimpleName());
            StatusBarUtil.setStateTitle(this);
            unbinder = ButterKnife.bind(this);

            // The hooks run after ButterKnife.bind, so each of them can use injected view fields,
            // and they always run in this order.
            initData(savedInstanceState);
            initView();
            initListen();
            processLogic();
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 绑定布局文件。
     *
     * @return 布局文件 R.layout
     */
    @LayoutRes
    protected int getContentId() {
        // Subclasses override either this or getLayoutId; when neither is overridden, the layout
        // id passed to setContentView is 0.
        return getLayoutId();
    }

    /**
     * 绑定布局文件（另一种写法，getContentId 未重写时使用）。
     */
    @LayoutRes
    public int getLayoutId() {
        return 0;
    }

    /**
     * 传递数据初始化。
     *
     * @param bundle 保存的状态数据
     */
    public abstract void initData(Bundle bundle);

    /**
     * 控件初始化。
     */
    public abstract void initView();

    /**
     * 初始化相关监听。
     */
    public abstract void initListen();

    /**
     * 初始化逻辑数据。
     */
    public abstract void processLogic();

    /**
     * Starts the given activity class with a plain explicit intent and no extras.
     */
    protected void startActivity(Class<? extends AppCompatActivity> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    /**
     * 通用页面 头部布局设置标题
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.general_title_tv)).setText(title);
    }

    /**
     * 通用页面 头部布局设置右侧文字
     */
    public void setRight(String str, Runnable runnable) {
        // Expects the layout to contain the general title bar; the right-hand text is made
        // visible, given the text, and runs runnable on each tap.
        TextView viewById = findViewById(R.id.general_right_tv);
        viewById.setVisibility(View.VISIBLE);
        viewById.setText(str);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
    }

    /**
     * 通用页面 头部布局设置 返回 监听事件
     */
    public void setBackListenInGeneralTitle() {
        // Uses the title bar's menu icon as the back button, finishing only this activity.
        findViewById(R.id.ac_main_menu_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 带加载的 数据加载方法。
     */
    public void loadData(Runnable r) {
        // r runs on a new background thread, so it must not touch views. The loading dialog is
        // dismissed on the UI thread once r returns or throws. Nothing happens when the
        // activity is already finishing.
        try {
            if (!isFinishing()) {
                LoadDialog loadDigLo = DialogUtils.getLoadDialog(this, "");
                loadDigLo.show();
                new Thread(() -> {
                    try {
                        r.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Dismissal is posted back to the UI thread because the dialog was created
                    // there; a failure while dismissing is printed and ignored.
                    runOnUiThread(() -> {
                        try{
                            loadDigLo.dismiss();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    });
                }).start();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 动态申请读写权限。
     */
    public void requestPermissions(Runnable runnable) {
        // The callback runs at once below API 23 or when write permission is already held;
        // otherwise it runs only after the user confirms the explanation dialog and then grants
        // the request, and never on denial.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                MessageDialog.show(this,
                        "申请权限",
                        "应用申请读写权限，用于文件下载",
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Acp.getInstance(BaseActivity.this).request(
                                        new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .build(),
                                        new AcpListener() {
                                            @Override
                                            public void onGranted() {
                                                // On grant the folders are created and
                                                // 'obtain_perission' is stored as '1' before the
                                                // toast, so later code can read that permission was
                                                // obtained.
                                                ReqPerissionDialog.createFolder(BaseActivity.this);
                                                SPUtils.putData("obtain_perission", "1");
                                                ToastUtil.showToast(BaseActivity.this, "权限获取成功");
                                                // showInform is called only when isUpdateVersion
                                                // returns false, and it runs before the caller's
                                                // runnable.
                                                if (!UpdateVersionUtils.isUpdateVersion(BaseActivity.this)) {
                                                    UpdateVersionUtils.showInform(BaseActivity.this);
                                                }
                                                runnable.run();
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions) {
                                                ToastUtil.showToast(BaseActivity.this, "权限拒绝");
                                            }
                                        }
                                );

                            }
                        });
            } else {
                runnable.run();
            }
        } else {
            // Below API 23 the permission is granted at install time
            runnable.run();
        }
    }

    @Override
    protected void onStart() {
        try{
            // An exception thrown by super.onStart is printed here and does not propagate out of
            // onStart.
            super.onStart();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Browser screens skip the clipboard check entirely; the match is made by simple class
        // name, not by class identity.
        if (this.getClass().getSimpleName().equals(BrowserAct.class.getSimpleName())) return;

        // Posting to the decor view runs the check later on the UI thread, after onResume has
        // returned, where dialogs can be shown.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String cliData = SPUtils.getCliData(BaseActivity.this);
                // resumeGetCliData turns the stored clipboard value into the text to offer; a
                // blank result means no prompt on either path below.
                String str = PAddTaskUtils.resumeGetCliData(cliData);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> lackedPermission = new ArrayList<>();
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    // From API 23 the prompt appears only when write permission is already held;
                    // without it this resume does nothing with the clipboard.
                    if (lackedPermission.size() == 0) {
                        if (StringUtils.isNotBlank(str)) {
                            try {
                                Log.w("Qzr", "selectDialog: 剪切板的内容--  " + str);
                                String magnetStr = CommonUtils.replaceBlank(str);
                                if (magnetStr.startsWith("xt=urn:btih:")) {
                                    magnetStr = "magnet:?" + magnetStr;
                                }
                                if (magnetStr.startsWith("thunder://")) {
                                    magnetStr = DownloadHelper.getInstance().parserThunderUrl(magnetStr);
                                }
                                if (magnetStr.startsWith("magnet")) {
                                    // Copied into an effectively final local so the confirm
                                    // listener can capture it.
                                    String finalStr = magnetStr;
                                    SelectDialog selectDialog = SelectDialog.build(BaseActivity.this, "提示", "您复制了一个下载链接，是否进行下载？", "确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent i = new Intent(BaseActivity.this, AddTorrentActivity.class);
                                                    i.putExtra("uri", Uri.parse(finalStr));
                                                    startActivity(i);
                                                }
                                            }, "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).setCanCancel(false);
                                    // The previous prompt is dismissed only if still shown, then
                                    // this one is shown and stored as the shared prompt;
                                    // setCanCancel(false) means the user must pick a button.
                                    if (dialog != null && dialog.isDialogShown) {
                                        dialog.doDismiss();
                                    }
                                    selectDialog.showDialog();
                                    dialog = selectDialog;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Below API 23 any non-blank result prompts, and normalisation is deferred
                    // until the user confirms; as above, only a magnet link opens the add screen.
                    if (StringUtils.isNotBlank(str)) {
                        SelectDialog selectDialog = SelectDialog.build(BaseActivity.this, "提示", "您复制了一个下载链接，是否进行下载？", "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String s = CommonUtils.replaceBlank(str);
                                        if (s.startsWith("xt=urn:btih:")) {
                                            s = "magnet:?" + s;
                                        }
                                        // Only this path handles a 'wind?:' prefix: it becomes the
                                        // magnet btih prefix and the last character is dropped,
                                        // e.g. 'wind?:ab12x' becomes 'magnet:?xt=urn:btih:ab12',
                                        // and an analytics event is recorded.
                                        if (s.startsWith("wind?:")) {
                                            s = s.replace("wind?:", "magnet:?xt=urn:btih:");
                                            s = s.substring(0, s.length() - 1);
                                            StatService.onEvent(BaseActivity.this, "wind_download", "无", 1);
                                        }
                                        if (s.startsWith("thunder://")) {
                                            s = DownloadHelper.getInstance().parserThunderUrl(s);
                                        }
                                        // Only a magnet result opens the add screen; any other
                                        // text makes the confirm button do nothing.
                                        if (s.startsWith("magnet")) {
                                            Intent i = new Intent(BaseActivity.this, AddTorrentActivity.class);
                                            i.putExtra("uri", Uri.parse(s));
                                            startActivity(i);
                                        }
                                    }
                                }, "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setCanCancel(true);
                        // Here the old prompt is dismissed without checking whether it is still
                        // shown, and the new prompt can be cancelled.
                        if (dialog != null) {
                            dialog.doDismiss();
                        }
                        selectDialog.showDialog();
                        dialog = selectDialog;
                    }
                }
            }
        });

    }
}
