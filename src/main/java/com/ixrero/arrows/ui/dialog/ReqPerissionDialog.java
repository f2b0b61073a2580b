/*
 * Holds the user until storage-related permissions are granted, then lets them close it. Back is
 * consumed, outside touches do not cancel, and the close button starts disabled. The read-file row
 * requests the permissions through Acp. On grant it creates the app folders, records the grant,
 * enables the button, and calls UpdateVersionUtils.showInform when isUpdateVersion is false. The
 * notification row opens system settings unless it already shows the granted label.
 */
package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.common.utils.OSUtils;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.common.utils.UpdateVersionUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class ReqPerissionDialog extends Dialog{
    TextView tv_read_file,tv_inform;
    Button download_btn;
    Context mContext;

    public ReqPerissionDialog(@NonNull Context context) {
        super(context, R.style.loadingDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_permission_system);
        setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true consumes the back key so it cannot cancel the dialog, and the toast
            // explains why. Held-key repeats fall through with false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                ToastUtil.showToast(mContext,"需要您授权存储权限App才能正常下载");
                return true;
            }
            return false;
        });
        setCanceledOnTouchOutside(false);
        tv_read_file = findViewById(R.id.get_read_permission);
        tv_inform = findViewById(R.id.get_inform_permission);
        download_btn = findViewById(R.id.download_btn);
        // Stays disabled until onGranted enables it, so the dialog cannot be closed through this
        // button before the permissions are granted.
        download_btn.setEnabled(false);
        tv_read_file.setOnClickListener(v -> {
            //存储请求
            Acp.getInstance(mContext).request(new AcpOptions.Builder()
                            .setPermissions(
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_PHONE_STATE",
                                    "android.permission.ACCESS_FINE_LOCATION")
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            // Folders are created only after the grant, once writing to external
                            // storage is permitted.
                            createFolder(mContext);
                            // Persists the grant as the string "1" under this key.
                            SPUtils.putData("obtain_perission","1");
                            ToastUtil.showToast(mContext,"权限获取成功");
                            tv_read_file.setText("已授权");
                            download_btn.setTextColor(Color.parseColor("#4AA6E7"));
                            download_btn.setEnabled(true);
                            if (!UpdateVersionUtils.isUpdateVersion(mContext)){
                                UpdateVersionUtils.showInform(mContext);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            ToastUtil.showToast(mContext,"权限拒绝");
                        }
                    });
        });

        tv_inform.setOnClickListener(v -> {
            // The row text doubles as the granted flag. Once it holds the granted label, taps do
            // nothing.
            if (tv_inform.getText().toString().equals("已授权")){
                return;
            }
            OSUtils.openPermissionSetting(mContext);
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The granted label is set only when notifications are enabled and isVivo is false.
        // Otherwise the row keeps its layout text and opens settings on tap.
        if (OSUtils.isNotificationEnabled(mContext)){
            if (!OSUtils.isVivo()) {
                tv_inform.setText("已授权");
            }
        }
    }

    /**
     * Creates a directory for each public field of FileCommon, reading values from a fresh
     * instance so both static and instance fields can be read. A non-String field throws
     * ClassCastException and a null one makes new File throw. Either is caught and the loop moves
     * on to the next field. mkdirs also creates missing parents, and its result is ignored.
     */
    public static void createFolder(Context context){
        Field[] fields = FileCommon.class.getFields();
        FileCommon fileCommon = new FileCommon();
        for (Field field:fields){
            try {
                String path = (String)field.get(fileCommon);
                File file = new File(path);
                if (!file.exists())
                    file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
