/*
 * Lets the user start a download in one of three ways: from typed link text, from a torrent file
 * picked in a file chooser, or by opening the scan screen. It can also send the user to the main
 * screen with a search request. initListen wires every click and text listener, and textWatcher
 * keeps the clear icon in step with the input. The file chooser is started with request code 1017,
 * and its answer comes back through onActivityResult, which passes the file path to DownloadUtils.
 */
package com.ixrero.arrows.ui.fg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.sideslip.ScanAct;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.base.BaseFragment;

import java.util.Collections;

import org.zenvivo.retorrentlib.ui.filemanager.FileManagerAct;
import org.zenvivo.retorrentlib.ui.filemanager.FileManagerConfig;

/**
 * 磁力FG
 */

public class AddMagnetFg extends BaseFragment {
    /**
     * Filled by AddMagnetFg_ViewBinding from the fg_add_magnet layout that getContentId returns; a
     * missing id makes that binding throw.
     */
    @BindView(R.id.ac_add_magnet_ed)
    EditText mEd;
    @BindView(R.id.ac_add_magnet_ok)
    Button mOK;
    @BindView(R.id.ac_add_magnet_clear_iv)
    ImageView mClearIv;

    @BindView(R.id.fg_add_type_01)
    LinearLayout mType01;
    @BindView(R.id.fg_add_type_02)
    LinearLayout mType02;
    @BindView(R.id.fg_add_type_03)
    LinearLayout mType03;


    @Override
    protected int getContentId() {
        return R.layout.fg_add_magnet;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListen() {
        // Emptying the text also fires textWatcher with an empty sequence, which hides this icon
        // again.
        mClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEd.setText("");
            }
        });

        //输入文字，清空按钮是否显示
        mEd.addTextChangedListener(textWatcher);

        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).requestPermissions(new Runnable() {
                    @Override
                    public void run() {
                        // The text is read when the Runnable runs, not at click time, and goes to
                        // handlerLink unchanged, even when it is empty.
                        String magnetStr = mEd.getText().toString();
                        DownloadUtils.handlerLink(getContext(), magnetStr);
                    }
                });
            }
        });

        mType01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).requestPermissions(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getContext(), "请选择种子文件");
                        Intent i = new Intent(getContext(), FileManagerAct.class);
                        FileManagerConfig config = new FileManagerConfig(null,
                                getString(R.string.torrent_file_chooser_title),
                                0);
                        // Only the single type "torrent" is placed in highlightFileTypes for the
                        // chooser.
                        config.highlightFileTypes = Collections
                                .singletonList("torrent");
                        i.putExtra("config", config);
                        // The request code 1017 must match the check in onActivityResult, and the
                        // fragment's own startActivityForResult routes the answer back to this
                        // fragment.
                        startActivityForResult(i, 1017);
                    }
                });
            }
        });

        mType02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try covers the cast and the requestPermissions call; if either throws, the
                // trace is printed and a toast is shown instead of a crash.
                try {
                    ((BaseActivity) getActivity()).requestPermissions(new Runnable() {
                        @Override
                        public void run() {

                            Intent intent = new Intent(getContext(), ScanAct.class);
                            startActivity(intent);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.showToast(getContext(), "本地暂无资源");
                }
            }
        });

        mType03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MainAct.class);
                // MainAct receives the extra intent_act with the value "search".
                intent.putExtra("intent_act", "search");
                getContext().startActivity(intent);

                // The class name is compared by its simple name: inside MainAct the host stays
                // open, while any other host activity is finished after it launches MainAct.
                if (!getActivity().getClass().getSimpleName().equals("MainAct")) {
                    getActivity().finish();
                }
            }
        });

    }

    /**
     * Created with the fragment, so it already exists when initListen attaches it to mEd.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s == null) {
                return;
            }

            // Any non-empty text shows the icon; length 0, for example after a clear, sets GONE,
            // which also frees the icon's layout space.
            if (s.length() > 0) {
                mClearIv.setVisibility(View.VISIBLE);
            } else {
                mClearIv.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void processLogic() throws Exception {

    }

    /**
     * 选择的种子文件（type01 以 1017 启动 FileManagerAct）
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the custom code 1017 and RESULT_OK are accepted, and a data Uri is required; a
        // cancelled pick (RESULT_CANCELED) or a missing Uri is ignored without a message.
        if (requestCode == 1017 && (resultCode == 1017 || resultCode == Activity.RESULT_OK) && data != null && data.getData() != null) {
            // The Uri's path string is passed on, not the Uri itself.
            DownloadUtils.showDownloadInfoAdd(getActivity(), 2, data.getData().getPath());
        }
    }

}
