/*
 * Runs the app's main screen, where a radio group switches between the download, search and me
 * fragments that share one container and are toggled by show and hide in showFragment. A left
 * drawer is opened from showList when a "mListLin" MessageEvent arrives. The drawer shows the
 * number and total size of downloading tasks, a speed that mHandler polls once a second while
 * bOpenList is true, and six sort rows whose highlight follows the stored sort index. On first
 * launch a non-cancelable PriDialog must be accepted before the statistics service,
 * MainApplication and QbSdk are initialised. EventBus registration in initData is paired with
 * unregistration in onDestroy.
 */
package com.ixrero.arrows.ui.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.StatusBarUtil;
import com.ixrero.arrows.common.utils.UpdateVersionUtils;
import com.ixrero.arrows.enums.NewFragmentEnum;
import com.ixrero.arrows.model.MessageEvent;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.act.download.ExternalAct;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;
import com.ixrero.arrows.ui.act.sideslip.SearchFg;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.dialog.HelpDialog;
import com.ixrero.arrows.ui.dialog.PriDialog;
import com.ixrero.arrows.ui.dialog.ReqPerissionDialog;
import com.ixrero.arrows.ui.fg.DownloadFg;
import com.ixrero.arrows.ui.fg.MyFg;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zenvivo.retorrentlib.MainApplication;
import org.zenvivo.retorrentlib.core.model.TorrentInfoProvider;
import org.zenvivo.retorrentlib.core.model.data.TorrentInfo;

public class MainAct extends BaseActivity {
    @BindView(R.id.new_main_complete_rb)
    public RadioButton mDownloadRb;
    @BindView(R.id.new_main_fg1_rb)
    RadioButton mSearchRb;
    @BindView(R.id.new_main_fg2_rb)
    RadioButton mMeRb;
    @BindView(R.id.ac_main_re)
    RelativeLayout mRe;
    @BindView(R.id.ac_main_select_rg)
    RadioGroup mRg;
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawer;
    @BindView(R.id.drawer_item_size)
    TextView mDrawerSizeTv;
    @BindView(R.id.drawer_item_sum)
    TextView mDrawerSumTv;
    @BindView(R.id.drawer_item_speed)
    TextView mDrawerSpeedTv;
    @BindView(R.id.drawer_item_sort_time0)
    LinearLayout mDrawerTimeLin0;
    @BindView(R.id.drawer_item_sort_time1)
    LinearLayout mDrawerTimeLin1;
    @BindView(R.id.drawer_item_sort_size0)
    LinearLayout mDrawerSizeLin0;
    @BindView(R.id.drawer_item_sort_size1)
    LinearLayout mDrawerSizeLin1;
    @BindView(R.id.drawer_item_sort_p0)
    LinearLayout mDrawerPLin0;
    @BindView(R.id.drawer_item_sort_p1)
    LinearLayout mDrawerPLin1;
    /**
     * Reassigned on every showFragment call and committed within that same call.
     */
    private FragmentTransaction transaction;
    private DownloadFg mDownloadFg;
    private SearchFg mSearchFg;
    private MyFg mMyFg;
    /**
     * Static reference set to the current instance in initData; createFolder and the permission
     * check read it.
     */
    public static Context context;
    private PriDialog priDialog;
    private boolean mIsExit;
    /**
     * True while the drawer list is open; mHandler re-posts the 1001 message only while it stays
     * true, so clearing it ends the once-a-second speed polling.
     */
    private boolean bOpenList = false;
    /**
     * Set by onNewIntent for an intent_act of "browact"; onBackPressed then returns to the browser
     * instead of going home if BrowserAct.isRun() is true.
     */
    private boolean bBrow = false;//浏览器标识

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        context = MainAct.this;
        // The dialog reappears on every launch until its callback stores "1" under "one_opne_app";
        // it cannot be cancelled, so the setup inside the callback runs only after acceptance.
        if (!SPUtils.getData("one_opne_app", "0").equals("1")) {
            priDialog = new PriDialog(MainAct.this, new PriDialog.IPriDialogCallBack() {
                @Override
                public void callBack() {

                    SPUtils.putData("one_opne_app", "1");
                    //初始化统计
                    StatService.setAuthorizedState(MainAct.this, true);
                    // A new MainApplication object is created just to run its onCreate against the
                    // real application.
                    new MainApplication().onCreate(getApplication());   //初始化
                    //X5内核初始化
                    QbSdk.initX5Environment(MainAct.this, new QbSdk.PreInitCallback() {
                        @Override
                        public void onViewInitFinished(boolean b) {

                        }

                        @Override
                        public void onCoreInitFinished() {

                        }
                    });
                    priDialog.dismiss();

                }
            });
            priDialog.setCancelable(false);
            priDialog.show();
        }

        ReqPerissionDialog.createFolder(context);

        // Runtime permissions exist from API 23; on older versions, or without write permission,
        // the update check is skipped.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteSdcardPermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteSdcardPermission == PackageManager.PERMISSION_GRANTED) {
                // showInform runs only when isUpdateVersion returns false.
                if (!UpdateVersionUtils.isUpdateVersion(this)) {
                    UpdateVersionUtils.showInform(this);


                }
            }
        }

        // The search tab button is hidden whenever SPUtils.isSearchState() is true.
        if (SPUtils.isSearchState()) {
            mSearchRb.setVisibility(View.GONE);
        }


    }

    @Override
    public void initView() {

        // Locking closed stops swipe gestures from opening the drawer; openDrawer in showList can
        // still open it from code.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The first call also creates and adds all three fragments.
        showFragment(NewFragmentEnum.download);


    }

    @Override
    public void initListen() {
        // However the drawer closes, the status bar goes back to the download tab's setting
        // (false), polling stops and bOpenList is cleared.
        mDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                StatusBarUtil.setStatusBarDarkTheme(MainAct.this, false);
                mHandler.removeMessages(1001);
                bOpenList = false;
                super.onDrawerClosed(drawerView);
            }
        });
        // Each tab button switches fragment and posts a Result with message "end_play"; the three
        // listeners differ only in the target fragment.
        mDownloadRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(NewFragmentEnum.download);
                Result result = new Result();
                result.setMessage("end_play");
                EventBus.getDefault().post(result);
            }
        });
        mSearchRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(NewFragmentEnum.search);
                Result result = new Result();
                result.setMessage("end_play");
                EventBus.getDefault().post(result);
            }
        });
        mMeRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(NewFragmentEnum.me);
                Result result = new Result();
                result.setMessage("end_play");
                EventBus.getDefault().post(result);
            }
        });
    }

    public void onSetSort(View view) {
        // The clicked view's tag must parse as an integer, otherwise parseInt throws. E.g. tag "3"
        // closes the drawer, passes 3 to DownloadFg.setSort, highlights the fourth row
        // (mDrawerSizeLin1) and stores 3 under "drawer_sorting_data" for the next setDrawer.
        Integer s = Integer.parseInt(String.valueOf(view.getTag()));
        sortLoad();
        mDownloadFg.setSort(s);
        setDrawerColor(s);
        SPUtils.putData("drawer_sorting_data", s.intValue());
    }


    @Override
    public void processLogic() {
        // Resets the stored speed to the placeholder, so the drawer shows no speed from an earlier
        // run.
        SPUtils.putData("current_download_speed_darwer", "暂无");

        // An intent_type of "add" forwards the launch intent itself, extras and data included, to
        // ExternalAct by changing only its target class.
        String intent_type = getIntent().getStringExtra("intent_type");
        if (StringUtils.isNotBlank(intent_type)) {
            if (intent_type.equals("add")) {
                Intent intent = getIntent();
                intent.setClass(this, ExternalAct.class);
                startActivity(intent);
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cleared on every new intent, so only a "browact" intent leaves it set; startMainGoSearch
        // sends that extra.
        bBrow = false;
        if (intent != null) {
            String intent_act = intent.getStringExtra("intent_act");
            if (StringUtils.isNotBlank(intent_act) && intent_act.equals("browact")) {
                mDownloadRb.setChecked(true);
                showFragment(NewFragmentEnum.download);
                bBrow = true;
            } else if (StringUtils.isNotBlank(intent_act) && intent_act.equals("search")) {
                // A "search" intent switches to the search tab and leaves bBrow false.
                mSearchRb.setChecked(true);
                showFragment(NewFragmentEnum.search);

            }
        }
    }

    /**
     * Closes the drawer; onSetSort calls it before applying a new sort.
     */
    public void sortLoad() {
        mDrawer.closeDrawer(Gravity.START);

    }

    /**
     * Single method that returns true when the back press was consumed.
     */
    public interface OnBackListener {
        boolean onBackPressed();
    }

    /**
     * Tab selection by position plus a flag telling whether the back key should be intercepted.
     */
    public interface TabSelectListener {
        void selectTab(int position);

        boolean shouldInterceptBack();
    }

    /**
     * All three fragments are created and added to one container on the first call only; the null
     * check on mDownloadFg stands for all three. After a recreation the three restored from the
     * saved state are taken by their tags instead. Later calls only show and hide.
     */
    public void showFragment(NewFragmentEnum fragmentEnum) {
        //开启事务并提交
        FragmentManager manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // The tags must match those used in add below; the "download" lookup alone decides whether
        // all three are restored.
        if (mDownloadFg == null && manager.findFragmentByTag("download") != null) {
            mDownloadFg = (DownloadFg) manager.findFragmentByTag("download");
            mSearchFg = (SearchFg) manager.findFragmentByTag("search");
            mMyFg = (MyFg) manager.findFragmentByTag("me");
        }
        if (mDownloadFg == null) {
            mDownloadFg = new DownloadFg();
            mSearchFg = new SearchFg();
            mMyFg = new MyFg();

            transaction.add(R.id.ac_new_main_fg_fl, mDownloadFg, "download");
            transaction.add(R.id.ac_new_main_fg_fl, mSearchFg, "search");
            transaction.add(R.id.ac_new_main_fg_fl, mMyFg, "me");
        }
        //根据不同条件显示相应的Tab
        switch (fragmentEnum) {
            case download://下载
                // Each case checks its radio button and sets the status-bar theme: false for
                // download, true for search and me.
                mDownloadRb.setChecked(true);
                StatusBarUtil.setStatusBarDarkTheme(this, false);
                transaction.show(mDownloadFg);
                transaction.hide(mSearchFg);
                transaction.hide(mMyFg);
                break;
            case search:
                mSearchRb.setChecked(true);
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                transaction.hide(mDownloadFg);
                transaction.show(mSearchFg);
                transaction.hide(mMyFg);
                break;
            case me:
                mMeRb.setChecked(true);
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                transaction.show(mMyFg);
                transaction.hide(mDownloadFg);
                transaction.hide(mSearchFg);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState as commit would; a
        // change made then may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();


    }

    @Override
    public void onBackPressed() {
        //先交给各个fragment处理
        try {
            // Fragments are asked in the fixed order download, search, me, whichever is visible;
            // the first to return true consumes the press.
            if (mDownloadFg.onBackPressed()) {
                return;
            }
            if (mSearchFg.onBackPressed()) {
                return;
            }
            if (mMyFg.onBackPressed()) {
                return;
            }
            //当前的fragment不处理的话，activity处理,拦截返回键的默认操作
            if (mDrawer.isDrawerOpen(Gravity.START)) {
                mDrawer.closeDrawer(Gravity.START);
            } else {
                // Back never finishes this activity: it sends the task to the home screen, or
                // returns to the browser when bBrow is set and BrowserAct.isRun() is true.
                if (!(bBrow && BrowserAct.isRun())) {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                } else {
                    BrowserAct.startBrowser(MainAct.this);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the back press is then dropped.
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts result code 1017 or RESULT_OK for any request code; the path of the returned URI
        // is passed, with the value 2, to showDownloadInfoAdd.
        if (resultCode == 1017 || resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String FilePath = data.getData().getPath();
                    DownloadUtils.showDownloadInfoAdd(this, 2, FilePath);//选择文件下载
                }
            }
        }

    }

    public static void startMain(Context context) {
        Intent intent = new Intent(context, MainAct.class);
        context.startActivity(intent);
    }


    /**
     * Sends intent_act "browact", which onNewIntent handles by showing the download tab and
     * setting bBrow.
     */
    public static void startMainGoSearch(Context context) {
        Intent intent = new Intent(context, MainAct.class);
        intent.putExtra("intent_act", "browact");
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        // As when the drawer closes: the 1001 speed polling stops with the activity.
        mHandler.removeMessages(1001);
        bOpenList = false;
    }


    /**
     * Delivered on the main thread; only "mListLin" does anything, and other messages fall through
     * the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showList(MessageEvent messageEvent) {
        try {
            String message = messageEvent.getMessage();
            switch (message) {
                case "mListLin":
                    // setDrawer fills its figures from a background thread, so the drawer may open
                    // before they appear; bOpenList is set before that posted work runs, so the
                    // polling it starts keeps rescheduling.
                    setDrawer();
                    bOpenList = true;
                    mDrawer.openDrawer(Gravity.LEFT);
                    StatusBarUtil.setStatusBarDarkTheme(this, true);
                    break;
            }
        } catch (Exception e) {
            // A null message makes the string switch throw; it is caught and logged here.
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other activities.
        BrowserAct.showBrow(this);
    }

    /**
     * 作用: 根据当前页面设置状态栏主题
     */
    @Override
    public void onResume() {
        super.onResume();
        // The status-bar theme follows the visible tab: false while the download fragment is
        // shown, true otherwise.
        if (!mDownloadFg.isHidden()) {
            StatusBarUtil.setStatusBarDarkTheme(this, false);
        } else {
            StatusBarUtil.setStatusBarDarkTheme(this, true);
        }

        // A stored "2" triggers the help dialog; "1" is written first, so later resumes skip it.
        if (SPUtils.getData("one_open_detail", "").equals("2")) {
            //打开详情页时的功能提示
            SPUtils.putData("one_open_detail", "1");
            HelpDialog helpDialog = new HelpDialog(this);
            helpDialog.setCancelable(false);
            helpDialog.show();

        }

    }


    @SuppressLint("CheckResult")
    public void setDrawer() {
        // Highlights the stored sort row first, defaulting to index 0 (mDrawerTimeLin0).
        setDrawerColor(SPUtils.getData("drawer_sorting_data", 0));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The task query runs off the UI thread; results go through runOnUiThread because
                // the TextViews may only be touched on the main thread.
                final List<TorrentInfo> torrentInfos = TorrentInfoProvider.getInstance(getApplicationContext()).getDownloadingTask();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty list puts the placeholder in all three fields and starts
                        // no polling.
                        if (torrentInfos != null && torrentInfos.size() != 0) {
                            mDrawerSumTv.setText(torrentInfos.size() + "个");
                            long size = 0;
                            for (TorrentInfo addTaskInfo : torrentInfos) {
                                // Sums totalBytes over all tasks; e.g. tasks of 1,000,000 and
                                // 500,000 bytes give 1,500,000, which formatFileSize turns into a
                                // readable size.
                                size += addTaskInfo.totalBytes;
                            }
                            String totalSize = Formatter.formatFileSize(MainAct.this, size);
                            mDrawerSizeTv.setText(totalSize);
                            //循环获取当前速度
                            mHandler.sendEmptyMessage(1001);

                        } else {
                            mDrawerSumTv.setText("暂无");
                            mDrawerSizeTv.setText("暂无");
                            mDrawerSpeedTv.setText("暂无");
                        }

                    }
                });
            }
        }).start();

    }

    public void setDrawerColor(int viewPostion) {
        // Rows are indexed in the fixed order time0, time1, size0, size1, p0, p1; the one equal to
        // viewPostion gets "#ebebeb" and the rest "#fafafa", so an index outside 0–5 highlights
        // none.
        List<View> views = new ArrayList<>();
        views.add(mDrawerTimeLin0);
        views.add(mDrawerTimeLin1);
        views.add(mDrawerSizeLin0);
        views.add(mDrawerSizeLin1);
        views.add(mDrawerPLin0);
        views.add(mDrawerPLin1);
        for (int i = 0; i < views.size(); i++) {
            if (i == viewPostion) {
                views.get(i).setBackgroundColor(Color.parseColor("#ebebeb"));
            } else {
                views.get(i).setBackgroundColor(Color.parseColor("#fafafa"));

            }
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1001) {
                // The stored speed is a string; the placeholder and "0" both show the placeholder,
                // and any other value must parse as a long treated as bytes, e.g. "2048" goes
                // through formatFileSize.
                String s = SPUtils.getData("current_download_speed_darwer", "暂无");
                if (s.equals("暂无") || s.equals("0")) {
                    mDrawerSpeedTv.setText("暂无");
                } else {
                    mDrawerSpeedTv.setText(Formatter.formatFileSize(MainAct.this, Long.parseLong(s)));
                }
                // Re-posts itself every 1000 ms while bOpenList is true; onDrawerClosed and
                // onDestroy clear the flag and remove pending 1001 messages.
                if (bOpenList)
                    mHandler.sendEmptyMessageDelayed(1001, 1000);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 作用: 设置底部选中的按钮
     *
     * @param state
     */
    public void setRbState(int state) {
        // Only 1 and 2 are handled, and other values change nothing; setChecked does not fire the
        // click listeners from initListen, so the visible fragment stays the same.
        switch (state) {
            case 1:
                mDownloadRb.setChecked(true);
                break;
            case 2:
                mMeRb.setChecked(true);
                break;

        }
    }
}
