/*
 * Shows where downloaded files are saved and lets the user pick a new folder. On Android 10 and
 * later a tap only shows a notice; below that it opens LFilePicker. The chosen path is stored in
 * shared preferences under "data_save_path", and both labels are refreshed from
 * FileCommon.getSavePath().
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.leon.lfilepickerlibrary.LFilePicker;

public class ChangeDownloadPathAct extends BaseActivity {


    @BindView(R.id.ac_setting_change_save_path_rv)
    RelativeLayout mChangeSavePathRe;
    @BindView(R.id.ac_setting_hint_tv)
    TextView mChangeHintPathTv;
    /**
     * Ties the picker launch to its result in onActivityResult; both places must use this same
     * value.
     */
    private final int REQUESTCODE_FROM_ACTIVITY = 1001;

    @Override
    protected int getContentId() {
        return R.layout.ac_change_path;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        setTitle("更改文件保存地址");
        // The display drops the internal-storage prefix, so "/storage/emulated/0/Download/" shows
        // as "/Download/". String.replace removes every occurrence of that prefix, not only a
        // leading one.
        String filePath = FileCommon.getSavePath();
        ((TextView) findViewById(R.id.ac_setting_save_path_tv)).setText(filePath.replace("/storage/emulated/0", ""));
        mChangeHintPathTv.setText("*请勿将文件保存到外置内存卡（sd卡）\n当前存储位置为：" + filePath.replace("/storage/emulated/0", ""));
    }

    @Override
    public void initListen() {

        setBackListenInGeneralTitle();
        mChangeSavePathRe.setOnClickListener(v -> {
            // API level 29 is Android 10. On that level and above no picker opens and the saved
            // path stays unchanged.
            if (Build.VERSION.SDK_INT >= 29) {
                //大于或等于Android 10的系统
                ToastUtil.showToast(getApplication(), "大于或等于Android 10的系统更改保存目录正在开发中");
            } else {
                ToastUtil.showToast(getApplication(), "请选择您需要存储的位置");
                // The picker starts in the internal-storage root, with multi-select turned off.
                new LFilePicker()
                        .withActivity(ChangeDownloadPathAct.this)
                        .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                        .withMutilyMode(false)
                        .withChooseMode(false)
                        .withBackgroundColor("#3E83D1")
                        .withStartPath("/storage/emulated/0")
                        .start();
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with this activity's own request code updates the setting.
        // Cancelled or foreign results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_FROM_ACTIVITY) {
                String path = data.getStringExtra("path");
                // A trailing slash is appended so that the stored value ends in a separator;
                // picking "/storage/emulated/0/Music" stores "/storage/emulated/0/Music/".
                SPUtils.putData("data_save_path", path + "/");
                Toast.makeText(getApplicationContext(), "选中的路径为" + path, Toast.LENGTH_SHORT).show();
                // The labels are re-read from FileCommon rather than from the picked path, so they
                // show whatever getSavePath returns after the update.
                String filePath = FileCommon.getSavePath();
                ((TextView) findViewById(R.id.ac_setting_save_path_tv)).setText(filePath.replace("/storage/emulated/0", ""));
                mChangeHintPathTv.setText("*请勿将文件保存到外置内存卡（sd卡）\n当前存储位置为：" + filePath.replace("/storage/emulated/0", ""));
            }
        }
    }
}
