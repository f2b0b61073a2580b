/*
 * Shows and edits three stored settings: whether notifications are on, whether memory usage is
 * displayed, and how long before engine 2 is used. Each value lives in SPUtils under a fixed key.
 * initData loads the memory flag into a field, initView reads all three keys to set the status
 * labels, and initListen wires clicks that replace a stored value. The labels are filled from
 * storage only in initView, so each click handler sets its own label text right after writing the
 * key, or the screen would show stale state.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.dialog.EngineSettingDialog;
import com.kongzue.dialog.v2.SelectDialog;

public class SettingAct extends BaseActivity {

    @BindView(R.id.ac_setting_notification_lin)
    LinearLayout mNotificationLin;

    @BindView(R.id.ac_setting_change_path_lin)
    LinearLayout mChangePathLin;

    @BindView(R.id.ac_setting_notification_tv)
    TextView mNotificationTv;

    @BindView(R.id.ac_setting_memory_lin)
    LinearLayout mMemoryLin;

    @BindView(R.id.ac_setting_memory_tv)
    TextView mMemoryTv;

    @BindView(R.id.ac_setting_engine_lin)
    LinearLayout mEngineLin;

    @BindView(R.id.ac_setting_engine_tv1)
    TextView mEngineTv1;

    /**
     * Cached memory-display flag, "y" for shown and anything else for hidden; it seeds the label
     * in initView, and the click handler reloads it from storage before toggling.
     */
    String bShowMemory="y";//表示显示

    @Override
    protected int getContentId() {
        return R.layout.ac_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Falls back to "y" when the key has never been stored, so memory display counts as on
        // until the user turns it off.
        bShowMemory = SPUtils.getData("is_show_memory","y");
    }

    @Override
    public void initView() {
        setTitle("设置");
        setBackListenInGeneralTitle();

        // The empty default means notifications are on. Any stored value means off: the click
        // handler writes "close" and clears it back to "".
        if(!SPUtils.getData("notification_on_off","").equals("")){
            mNotificationTv.setText("打开通知（当前状态：关闭）");
        }else{
            mNotificationTv.setText("关闭通知（当前状态：打开）");
        }

        // Only the exact string "y" counts as shown; any other stored value, not just "n", selects
        // the hidden label.
        if(bShowMemory.equals("y")){
            mMemoryTv.setText("关闭内存显示（当前状态：打开）");
        }else{
            mMemoryTv.setText("打开内存显示（当前状态：关闭）");
        }

        // Stored in milliseconds, with 60000 (60 seconds) as the default and -1 recording that
        // engine 2 is not used.
        long mRange = SPUtils.getData("engine2_use_time",60000);

        // Matches on the decimal string of the value, e.g. 300000 becomes "300000" and shows 5
        // minutes; a value outside these five cases leaves the label as the layout set it.
        switch (mRange + ""){
            case "30000" :
                mEngineTv1.setText("30秒");
                break;
            case "60000" :
                mEngineTv1.setText("60秒");
                break;
            case "300000" :
                mEngineTv1.setText("5分钟");
                break;
            case "1800000" :
                mEngineTv1.setText("30分钟");
                break;
            case "-1" :
                mEngineTv1.setText("从不");
                break;
        }
    }

    @Override
    public void initListen() {

        // The dialog's message depends on the state read at click time, and the stored value
        // changes only when the confirm button is pressed; the cancel handlers do nothing.
        mNotificationLin.setOnClickListener((v)->{

            if(SPUtils.getData("notification_on_off","").equals("")) {

                SelectDialog.build(this, "提示",
                        "是否关闭通知？关闭通知将会影响App在后台时的下载功能", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                mNotificationTv.setText("打开通知（当前状态：关闭）");

                                SPUtils.putData("notification_on_off","close");

                                ToastUtil.showToast(SettingAct.this,"关闭完成");
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        }).setCanCancel(true).showDialog();
            }else{

                SelectDialog.build(this, "提示",
                        "是否打开通知？", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                mNotificationTv.setText("关闭通知（当前状态：打开）");

                                // Restores the empty string, the only value that initView and this
                                // handler read as on.
                                SPUtils.putData("notification_on_off","");
                                ToastUtil.showToast(SettingAct.this,"打开完成");
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        }).setCanCancel(true).showDialog();
            }
        });

        mChangePathLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ChangeDownloadPathAct.class);
            }
        });

        mMemoryLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //如果选择是打开内存显示，就要关闭，否则打开
                bShowMemory = SPUtils.getData("is_show_memory","y");

                if(bShowMemory.equals("y")){
                    SPUtils.putData("is_show_memory","n");
                    mMemoryTv.setText("打开内存显示（当前状态：关闭）");
                }else{
                    SPUtils.putData("is_show_memory","y");
                    mMemoryTv.setText("关闭内存显示（当前状态：打开）");
                }

            }
        });

        mEngineLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog reports the chosen option as text through the callback; each case
                // stores the matching time and label, so these strings must equal what the dialog
                // passes, or the choice is silently ignored.
                new EngineSettingDialog(SettingAct.this, new NetWorkHelper.INetCallBack() {
                    @Override
                    public void onResponse(String response) throws Exception {
                        switch (response){
                            case "引擎1无法下载 30 秒后" :
                                mEngineTv1.setText("30秒");
                                SPUtils.putData("engine2_use_time",30 * 1000);
                                break;
                            case "引擎1无法下载 60 秒后" :
                                mEngineTv1.setText("60秒");
                                SPUtils.putData("engine2_use_time",60 * 1000);
                                break;
                            case "引擎1无法下载 5 分钟后" :
                                mEngineTv1.setText("5分钟");
                                // 5 * 60 * 1000 = 300000, the same value initView maps back to the
                                // 5-minute label; each value stored in this switch has a matching
                                // case there.
                                SPUtils.putData("engine2_use_time",5 * 60 * 1000);
                                break;
                            case "引擎1无法下载 30 分钟后" :
                                mEngineTv1.setText("30分钟");
                                SPUtils.putData("engine2_use_time",30 * 60 * 1000);
                                break;
                            case "不使用引擎2" :
                                mEngineTv1.setText("从不");
                                // Shown as "从不" both here and in initView.
                                SPUtils.putData("engine2_use_time",-1);
                                break;
                        }
                    }
                }).show();
            }
        });
    }

    @Override
    public void processLogic() {
    }
}
