/*
 * Full-screen popup that, on creation, rotates a button to 135° and slides three option rows up
 * with staggered keyframe animations, next to a magnet-link input. The rows open the torrent-file
 * chooser, the download history or the scanner. Closing through _rlClickAction plays the reverse
 * animation and dismisses 300 ms later, then resets the status bar through MainAct.context. The
 * animation offsets are computed once per instance, on the first onCreateView, and shared by the
 * open and close paths. A chosen torrent file comes back through onActivityResult, matched by
 * TORRENT_FILE_CHOOSE_REQUEST.
 */
package com.ixrero.arrows.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.common.utils.StatusBarUtil;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.sideslip.RecordAct;
import com.ixrero.arrows.ui.act.sideslip.ScanAct;

import java.util.Collections;
import java.util.Objects;

import org.zenvivo.retorrentlib.ui.filemanager.FileManagerAct;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerConfig;

public class AddMagnetDialog extends DialogFragment {
    private EditText mEd;
    private ImageView mClearIv;
    private Button mOK;

    private Context context;


    /**
     * Request code that onActivityResult matches to tell the chooser's result apart.
     */
    public static final int TORRENT_FILE_CHOOSE_REQUEST = 1017;
    private RelativeLayout rlClick;
    private ImageView ivBtn;
    private LinearLayout llTorrentFile;
    private LinearLayout llScan;
    private LinearLayout llRecord;

    /**
     * Keyframes for the rows' translationY: start bottom px down, jump to 60, rise to -30, hold
     * there, settle at 0.
     */
    float animatorProperty[] = null;
    int top = 0;
    /**
     * Offset in px that the rows drop back to when the popup closes.
     */
    int bottom = 0;
    /**
     * One Toast reused by showToast, so quick repeats replace the text instead of stacking.
     */
    Toast toast = null;


    /**
     * The context given here is replaced by the one from onAttach once the fragment is attached.
     */
    public AddMagnetDialog(Context context){
        this.context = context;
    }

    /**
     * Used when the system recreates the popup (rotation, process restart); the context then
     * comes from onAttach.
     */
    public AddMagnetDialog(){
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mLayout = inflater.inflate(R.layout.popup_menu, container);
        // getDialog is non-null during onCreateView of a shown DialogFragment; requireNonNull
        // turns any other case into an immediate exception. Dark status-bar icons are requested.
        setImmersiveStatus(Objects.requireNonNull(getDialog()).getWindow(), true);

        // Runs only on the first view creation, using display density; e.g. at density 2.0, bottom
        // = 420 px, so the keyframes become {420, 60, -30, -30, 0}.
        if(animatorProperty == null) {
            top = dip2px(context, 310);
            bottom = dip2px(context, 210);
            animatorProperty = new float[]{bottom, 60, -30, -30, 0};
        }

        initLayout(context, mLayout);
        _openPopupWindowAction();
        return mLayout;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; e.g. 210 dp at density 2.75 is
     * 577.5 + 0.5 = 578.
     */
    public static int dip2px(Context context, float dipValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale+0.5f);
    }

    private void initLayout(Context context, View rootVew){
        rlClick = rootVew.findViewById(R.id.pop_rl_click);
        ivBtn = rootVew.findViewById(R.id.pop_iv_img);
        llTorrentFile = rootVew.findViewById(R.id.test6);
        llScan = rootVew.findViewById(R.id.test8);
        llRecord = rootVew.findViewById(R.id.test9);
        mEd = rootVew.findViewById(R.id.ac_add_magnet_ed);
        mOK = rootVew.findViewById(R.id.ac_add_magnet_ok);
        mClearIv = rootVew.findViewById(R.id.ac_add_magnet_clear_iv);
        mEd.setHint("请输入需要下载的磁力链接");

        // Tapping this area with index 0 runs the close sequence.
        rlClick.setOnClickListener(new MViewClick(0, context));

        //选择种子文件弹窗
        llTorrentFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast(context, "请选择种子文件(.torrent)");

                Intent i = new Intent(context, FileManagerAct.class);
                FileManagerConfig config = new FileManagerConfig(
                        null,
                        getString(R.string.torrent_file_chooser_title),
                        0);
                // Only the highlight is set to torrent files; the chooser's other settings come
                // from the config constructor.
                config.highlightFileTypes = Collections.singletonList("torrent");
                i.putExtra("config", config);
                // The popup stays until the chooser returns, so that its result reaches
                // onActivityResult; it then animates out and dismisses itself 300 ms later.
                startActivityForResult(i, TORRENT_FILE_CHOOSE_REQUEST);
            }
        });

        //下载历史
        llRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, RecordAct.class));
                // Each row opens its screen first and then animates the popup closed.
                _rlClickAction();
            }
        });

        //扫码添加弹窗
        llScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a scan_torrent analytics event before the scanner opens.
                StatService.onEvent(context, "scan_torrent", "无", 1);

                context.startActivity(new Intent(context, ScanAct.class));
                _rlClickAction();
            }
        });

        //清空输入框
        mClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { mEd.setText(""); }
        });

        // Keeps the clear icon in step with whether the field has text.
        mEd.addTextChangedListener(textWatcher);

        //添加下载弹窗
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String magnetStr = mEd.getText().toString();
                // The text goes as entered to DownloadUtils.showDownloadInfoAdd with type 1, and
                // the popup dismisses at once, without the close animation or the status-bar reset
                // in _rlClickAction.
                DownloadUtils.showDownloadInfoAdd(context, 1, magnetStr);
                dismiss();
            }
        });
    }

    /**
     * The chosen .torrent goes to the add screen, as in the download tab; the popup closes whether
     * or not a file was chosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TORRENT_FILE_CHOOSE_REQUEST) {
            // Only an OK result with a data URI is used; its path is passed as a TORRENT_TYPE
            // entry.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                DownloadUtils.showDownloadInfoAdd(context, DownloadUtils.TORRENT_TYPE, data.getData().getPath());
            }
            _rlClickAction();
        }
    }

    /**
     * Index 0 runs the close sequence; any other index shows a toast naming the index.
     */
    private class MViewClick implements View.OnClickListener{
        public int index = 0;
        public Context context = null;
        public MViewClick(int index, Context context){
            this.index = index;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            if(index == 0)
                _rlClickAction();
            else
                showToast(context, "index="+index);
        }
    }

    private void showToast(Context context, String str){
        if(toast == null)
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        else
            toast.setText(str);

        toast.show();
    }

    /**
     * The button turns 0 to 135° in 200 ms while the rows run the same keyframes over 430, 500 and
     * 630 ms, so they settle one after another.
     */
    private void _openPopupWindowAction(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivBtn, "rotation", 0F, 135F);
        objectAnimator.setDuration(200);
        objectAnimator.start();
        _startAnimation(llTorrentFile, 430, animatorProperty);
        _startAnimation(llScan, 500, animatorProperty);
        _startAnimation(llRecord, 630, animatorProperty);

    }

    /**
     * The null check makes this a no-op before the view exists. The button turns back in 300 ms
     * and the rows drop over 200, 300 and 400 ms. Dismissal is posted on rlClick for 300 ms later
     * and uses dismissAllowingStateLoss so it can run after state is saved; any exception from it
     * or from the status-bar call is printed.
     */
    public void _rlClickAction() {
        if(ivBtn != null && rlClick != null) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivBtn, "rotation", 135F, 0F);
            objectAnimator.setDuration(300);
            objectAnimator.start();

            _closeAnimation(llTorrentFile, 200, bottom);
            _closeAnimation(llScan, 300, bottom);
            _closeAnimation(llRecord, 400, bottom);
            rlClick.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dismissAllowingStateLoss();
                        //恢复状态栏
                        StatusBarUtil.setStatusBarDarkTheme((Activity)MainAct.context, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        }
    }

    /**
     * Moves a view from its resting place (0) down to next px.
     */
    private void _closeAnimation(View view, int duration, int next){
        ObjectAnimator tra = ObjectAnimator.ofFloat(view, "translationY", 0, next);
        tra.setDuration(duration);
        tra.start();
    }

    /**
     * The array is used as keyframes, so its first value is the starting offset and its last the
     * resting one.
     */
    private void _startAnimation(View view, int duration, float[] distance){
        //此处表示初始位置
        ObjectAnimator tra = ObjectAnimator.ofFloat(view, "translationY", distance);
        tra.setDuration(duration);
        tra.start();
    }

    /**
     * 状态栏沉浸
     * @param window     需要设置的窗口
     * @param textColorIsBlack  设置状态栏的图标和字体的颜色
     */
    public static void setImmersiveStatus(Window window, boolean textColorIsBlack) {
        if (window == null) return;
        // Lets content lay out behind the status bar while keeping stable insets.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        if (textColorIsBlack) {
            //状态栏颜色默认白色区域，字体黑色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Dark icons on a light bar exist only from API 23, so older versions keep the
                // default icon colour.
                option = option | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        window.getDecorView().setSystemUiVisibility(option);
        //设置颜色透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar background itself for setStatusBarColor to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        //适配缺口屏
        fitsNotchScreen(window);
    }

    /**
     * 设置全面屏适配
     */
    private static void fitsNotchScreen(Window window) {
        // From API 28, the window extends into the display cutout on short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //设置页面延伸到刘海区显示
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    /**
     * Only onTextChanged acts: the clear icon shows for any non-empty text and hides when the
     * field is empty; a null sequence changes nothing.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {

            } else if (s.length() > 0) {
                mClearIv.setVisibility(View.VISIBLE);
            } else {
                mClearIv.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

}
