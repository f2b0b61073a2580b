package com.ixrero.arrows.ui.act.download;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DownloadHelper;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.common.utils.ImportUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.welcome.SplashActivity;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.dialog.ReqPerissionDialog;

import org.apache.commons.lang3.StringUtils;

public class ExternalAct extends BaseActivity {

  @Override
  protected int getContentId() {
    return R.layout.ac_external;
  }


  @Override
  public void initData(Bundle savedInstanceState) {
    if (MainAct.context == null) {
      // Reusing the received intent keeps its data Uri and extras, so SplashActivity gets the same
      // link plus the intent_type marker.
      Intent intent = getIntent();
      intent.putExtra("intent_type", "add");
      intent.setClass(this, SplashActivity.class);
      this.finish();
      startActivity(intent);
    } else {
      openIntent(getIntent());
    }
  }

  @Override
  public void initView() {
    setBackListenInGeneralTitle();
    setTitle("外部资源");
  }

  @Override
  public void initListen() {

  }

  @Override
  public void processLogic() {

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // When this activity is reused for a later link, that link arrives here instead of through
    // initData, so it has to be handled here as well.
    openIntent(intent);
  }

  public void openIntent(Intent intent) {
    try {
      int hasPermission;
      if (Build.VERSION.SDK_INT >= 23) {
        hasPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without the permission, the dialog is shown and this call returns without reading the
        // link.
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
          ToastUtil.showToast(this, "首次使用需要您先授予必要权限，用于下载");
          ReqPerissionDialog reqPerissionDialog = new ReqPerissionDialog(this);
          reqPerissionDialog.show();
          return;
        }
      }
      String key = null;
      if (intent.getData() != null) {
        key = intent.getData().toString();
      }
      // A missing Uri or a blank string stops here, and nothing is added.
      if (StringUtils.isBlank(key)) {
        return;
      }
      if (key.startsWith("thunder://")) {
        // The parsed result replaces key, so the magnet test below sees the converted link.
        key = DownloadHelper.getInstance().parserThunderUrl(key);
      }
      String magnet = null;
      if (key.startsWith("magnet")) {
        magnet = key;
      }
      String filePath = null;
      if (magnet == null) {
        // The path is read from the original Uri, not from the converted thunder key.
        filePath = intent.getData().getPath();
      }
      if (StringUtils.isNotBlank(magnet)) {
        DownloadUtils.showDownloadInfoAdd(this, 1, magnet);
      }
      if (StringUtils.isNotBlank(filePath)) {
        Uri uri = intent.getData();
        if (null != uri) {
          if (intent.getData().getPath().endsWith(".torrent")) {
            filePath = intent.getData().getPath();
          } else if (!intent.getData().toString().startsWith("file")) {
            filePath = ImportUtils.getRealPathFromUri(this, intent.getData());
          }
          if (filePath != null && filePath.startsWith("/root")) {
            // String.replace removes every occurrence of /root, not just a leading one; for
            // example, /root/sdcard/x becomes /sdcard/x.
            filePath = filePath.replace("/root", "");
          }
          if (filePath != null) {
            DownloadUtils.showDownloadInfoAdd(this, 2, filePath);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception from parsing or resolving ends in a toast saying the download link is
      // invalid.
      ToastUtil.showToast(this, "下载链接无效");
    }
  }
}
