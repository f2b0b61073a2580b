/*
 * Screen for entering a new download link, with its title and input hint set in initView. Leaving
 * it through the menu icon or the back key both go through closeAdd. closeAdd reopens the browser
 * screen when the caller passed "open_s" as "borw", then finishes. A static context points at the
 * live activity from initData until onDestroy.
 */
package com.ixrero.arrows.ui.act.download;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;
import com.ixrero.arrows.ui.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class AddMagnetAct extends BaseActivity {

    /**
     * Static reference to the current instance, set in initData and cleared in onDestroy so a
     * finished activity is not kept reachable.
     */
    private static Context mContext;

    /**
     * Filled by AddMagnetAct_ViewBinding from the ac_add_magnet layout.
     */
    @BindView(R.id.ac_add_magnet_ok)
    Button mOK;
    @BindView(R.id.ac_add_magnet_ed)
    EditText mEd;
    @BindView(R.id.ac_add_magnet_clear_iv)
    ImageView mClearIv;

    @Override
    protected int getContentId() {
        return R.layout.ac_add_magnet;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mContext = this;
    }

    @Override
    public void initView() {
        setTitle("新增下载");
        mEd.setHint("请输入下载链接");
    }

    @Override
    public void initListen() {
        findViewById(R.id.ac_main_menu_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdd();
            }
        });
    }

    @Override
    public void processLogic() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Default back handling runs first, then closeAdd may open the browser before finish is
        // called.
        closeAdd();
    }

    public void closeAdd() {
        String open_s = getIntent().getStringExtra("open_s");
        // The isBlank check rejects null, empty or whitespace values before equals is reached;
        // only the exact value "borw" reopens the browser.
        if (! StringUtils.isBlank(open_s) && open_s.equals("borw")) {
            BrowserAct.startBrowser(this);
        }
        finish();
    }
}
