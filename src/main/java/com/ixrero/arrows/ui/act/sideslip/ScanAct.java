/*
 * Scans the directory at FileCommon.SCAN_PATH and its subdirectories on a background thread for
 * files ending in ".torrent". It lists each one with its name, parent path and last-modified time.
 * MyThread walks the tree and reports to the main-thread handler with four message codes. Code 1
 * shows the current directory name in the loading dialog, code 4 adds one result as it is found,
 * code 2 closes the dialog and reveals the list, and code 3 replaces the list with the full
 * result. Dismissing the loading dialog clears the thread's bRun flag, which stops the walk at its
 * next check.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.adapter.FileScanAdapter;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.ScanResult;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.dialog.LoadDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 扫描本地的种子文件
 */
public class ScanAct extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_scan;
    }

    TextView mTitleTv;
    ImageView mBackIv;
    RecyclerView mScanRv;
    TextView mScanTv;
    LoadDialog loadDialog;
    FileScanAdapter adapter;
    MyThread thread;

    /**
     * The handler is created as a field on the main thread, so its messages run there and may
     * change views. MyThread only posts messages to it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String path = (String) msg.obj;
                    // Directory names appear only while the activity is resumed, since onResume
                    // sets isFront and onPause clears it.
                    if (ScanAct.this.isFront) {
                        loadDialog.changeText(path);
                    }
                    break;
                case 2:
                    try {
                        // Dismissing here also fires the listener set in initData, which calls
                        // dissmissDialog.
                        loadDialog.dismiss();
                    } catch (Exception e) {
                    }
                    mScanTv.setVisibility(View.INVISIBLE);
                    mScanRv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // The full list replaces the items added one by one with code 4. The cast
                    // relies on MyThread sending a List<ScanResult> with code 3.
                    List<ScanResult> res = (List<ScanResult>) msg.obj;
                    if (adapter == null) {
                        adapter = new FileScanAdapter(ScanAct.this, res);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(ScanAct.this);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        mScanRv.setLayoutManager(layoutManager);
                        mScanRv.setAdapter(adapter);
                    } else {
                        adapter.reload(res);
                    }
                    break;
                case 4:
                    // Code 4 carries a single ScanResult found during the walk. The adapter is
                    // built lazily, in the same way as for code 3.
                    ScanResult resul = (ScanResult) msg.obj;
                    if (adapter == null) {
                        adapter = new FileScanAdapter(ScanAct.this, new ArrayList<>());
                        LinearLayoutManager layoutManager = new LinearLayoutManager(ScanAct.this);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        mScanRv.setLayoutManager(layoutManager);
                        mScanRv.setAdapter(adapter);
                    } else {
                        adapter.addData(resul);
                    }
                    break;
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        mScanTv = findViewById(R.id.scan_tv);
        mScanRv = findViewById(R.id.scan_rv);

        mTitleTv = findViewById(R.id.general_title_tv);
        mBackIv = findViewById(R.id.ac_main_menu_iv);

        loadDialog = DialogUtils.getLoadDialog(this, null);
        // This listener runs on every dismissal, whether the user cancels or code 2 closes the
        // dialog. Each time it calls dissmissDialog, which clears bRun.
        loadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dissmissDialog();
            }
        });
        // The dialog is shown before the thread starts, so progress messages have a dialog to
        // update.
        loadDialog.show();
        updateRecyc();

        mTitleTv.setText("扫描种子");
        mBackIv.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListen() {

    }

    @Override
    public void processLogic() {

    }

    /**
     * Each call starts a new MyThread and replaces the reference in thread. dissmissDialog and
     * onDestroy act only on the latest one.
     */
    public void updateRecyc() {
        thread = new MyThread();
        thread.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void dissmissDialog() {
        // Any exception is swallowed, so a failure in one step skips the steps after it in this
        // block.
        try {
            ToastUtil.showToast(this, "已停止扫描");
            loadDialog.dismiss();
            thread.setbRun(false);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        thread.interrupt();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    /**
     * Written in onResume and onPause and read in the handler, all on the main thread.
     */
    private boolean isFront = false;

    public class MyThread extends Thread {
        /**
         * While this is true the walk continues. Once it is false, getBtFile returns the files
         * collected so far at its next check.
         */
        public boolean bRun = true;

        public void setbRun(boolean bRun) {
            this.bRun = bRun;
        }

        @Override
        public void run() {
            try {
                super.run();
                // When files are found, getScanResult posts code 2 itself, so the dialog closes
                // before the code-3 list arrives. For null or empty results, this branch sends
                // code 2 instead.
                List<ScanResult> scanRes = getScanResult(handler);
                if (scanRes == null || scanRes.size() == 0) {
                    handler.sendEmptyMessage(2);
                    ToastUtil.showToast(ScanAct.this, "您本地暂时还没有资源");
                    return;
                }
                Message msg = new Message();
                msg.what = 3;
                msg.obj = scanRes;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.getStackTrace();
                // Any exception still sends code 2, so the dialog closes and the list view becomes
                // visible.
                handler.sendEmptyMessage(2);
            }
        }

        public List<ScanResult> getScanResult(Handler handler) {

            File fileDire = new File(FileCommon.SCAN_PATH);

            // getBtFile fills the list passed in and returns it. It returns null when the root
            // directory is missing or cannot be listed.
            List<File> res = getBtFile(fileDire, new ArrayList<>(), handler);

            if (res == null || res.size() == 0) {
                return null;
            }

            List<ScanResult> list = new ArrayList<>();

            // Each file becomes a ScanResult with its name, parent directory and modification time
            // in the format "yyyy-MM-dd HH:mm:ss". The time uses the device's default time zone,
            // so 1000 ms in UTC gives "1970-01-01 00:00:01".
            for (File file : res) {
                ScanResult sr = new ScanResult();
                sr.setFileName(file.getName());
                sr.setFilePath(file.getParent());

                Calendar date2 = Calendar.getInstance();

                Long time = file.lastModified();
                if (time == null) {
                    sr.setCreateTime(null);
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    date2.setTimeInMillis(time);
                    sr.setCreateTime(format.format(date2.getTime()));
                }

                list.add(sr);
            }
            // Posted only after every file has been converted.
            handler.sendEmptyMessage(2);

            return list;
        }

        /**
         * Depth-first walk. Files whose names end in ".torrent" are added to res and also posted
         * as code 4; the match is case-sensitive, so ".TORRENT" is skipped. Each subdirectory
         * posts code 1 with its name before the walk enters it. The recursive call's return value
         * is ignored because it adds to the same res list. A subdirectory that cannot be listed
         * returns null there and is skipped.
         */
        public List<File> getBtFile(File dir, List<File> res, Handler handler) {

            if (dir == null || !dir.exists()) {
                return null;
            }
            File[] files = dir.listFiles();
            if (files == null) {
                return null;
            }

            // bRun is checked before the loop and again before each entry. Clearing it stops the
            // walk at the next entry and returns the partial res.
            if (!bRun) return res;

            for (File file : files) {

                if (!bRun) return res;

                if (file.isFile()) {
                    if (file.getName().endsWith(".torrent")) {
                        res.add(file);

                        ScanResult sr = new ScanResult();
                        sr.setFileName(file.getName());
                        sr.setFilePath(file.getParent());

                        Calendar date2 = Calendar.getInstance();

                        Long time = file.lastModified();
                        if (time == null) {
                            sr.setCreateTime(null);
                        } else {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            date2.setTimeInMillis(time);
                            sr.setCreateTime(format.format(date2.getTime()));
                        }

                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = sr;

                        handler.sendMessage(msg);
                    }
                } else if (file.isDirectory()) {
                    // obtainMessage takes a Message from the handler's pool, and sendMessage
                    // delivers it to handleMessage on the main thread.
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = file.getName();
                    handler.sendMessage(msg);
                    getBtFile(file, res, handler);
                }
            }

            return res;
        }
    }
}
