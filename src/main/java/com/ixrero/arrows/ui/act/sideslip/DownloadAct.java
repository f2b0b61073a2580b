/*
 * Hosts a DownloadFg fragment in a container and sends back presses to it first. A file returned
 * to this activity with RESULT_OK is passed to DownloadUtils as a torrent download. startBrowser
 * opens the screen from any Context.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.fg.DownloadFg;

public class DownloadAct extends BaseActivity {
    DownloadFg mFg;
    @Override
    protected int getContentId() {
        return R.layout.ac_download_brow;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // After a recreation the restored fragment is taken, not a second one added.
        mFg=(DownloadFg) getSupportFragmentManager().findFragmentById(R.id.ac_brow_fg);
        if (mFg == null) {
            mFg=new DownloadFg();
            getSupportFragmentManager().beginTransaction().add(R.id.ac_brow_fg,mFg).commit();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListen() {

    }

    @Override
    public void onBackPressed() {
        // The fragment consumes the back press when it returns true, for example by handling the
        // press itself. Otherwise the activity's default back behavior runs.
        if (mFg.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks guard the getPath call against a cancelled or empty result. The request
        // code is not checked, so any successful result carrying a URI is treated as a torrent
        // file.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            DownloadUtils.showDownloadInfoAdd(this, DownloadUtils.TORRENT_TYPE, data.getData().getPath());//选择文件下载
        }
    }

    public static void startBrowser(Context context){
        Intent intent=new Intent(context,DownloadAct.class);
        context.startActivity(intent);
    }
}
