/*
 * Takes a link or file Uri from another app and opens the add-download flow for it, with no
 * storage-permission check. If MainAct.context is null, the intent is forwarded to SplashActivity
 * with intent_type "add" and this activity finishes. Otherwise initData and onNewIntent pass it to
 * openIntent. openIntent sends magnet links to DownloadUtils.showDownloadInfoAdd with type 1 and
 * resolved file paths with type 2.
 */
package com.ixrero.arrows.ui.act.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DownloadHelper;
import com.ixrero.arrows.common.utils.DownloadUtils;
import com.ixrero.arrows.common.utils.ImportUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.welcome.SplashActivity;
import com.ixrero.arrows.ui.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class ExternalAct2 extends BaseActivity {
  @Override
  protected int getContentId() {
    return R.layout.ac_external;
  }


  @Override
  public void initData(Bundle savedInstanceState) {
    if (MainAct.context == null) {
      // The received intent is reused so that SplashActivity gets the same data Uri along with the
      // added marker.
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
    // A reused activity receives later links here rather than through initData.
    openIntent(intent);
  }

  public void openIntent(Intent intent) {
    try {
      String key = null;
      if (intent.getData() != null) {
        key = intent.getData().toString();
      }
      if (StringUtils.isBlank(key)) {
        return;
      }
      if (key.startsWith("thunder://")) {
        // The converted key replaces the original, but the path branch below still reads the
        // original Uri.
        key = DownloadHelper.getInstance().parserThunderUrl(key);
      }
      String magnets = null;
      if (key.startsWith("magnet")) {
        magnets = key;
      }
      String hash = null;
      if (magnets == null) {
        // Any key not starting with "magnet" takes the Uri's path here, including converted
        // thunder links.
        hash = intent.getData().getPath();
      }
      if (StringUtils.isNotBlank(magnets)) {
        DownloadUtils.showDownloadInfoAdd(this, 1, magnets);
      }
      if (StringUtils.isNotBlank(hash)) {
        Uri uri = intent.getData();
        if (null != uri) {
          // A .torrent path is kept as it is. Non-file Uris are resolved through ImportUtils,
          // which may return null and so skip the add.
          if (intent.getData().getPath().endsWith(".torrent")) {
            hash = intent.getData().getPath();
          } else if (!intent.getData().toString().startsWith("file")) {
            hash = ImportUtils.getRealPathFromUri(this, intent.getData());
          }
          if (hash != null && hash.startsWith("/root")) {
            // Every occurrence of /root is removed; for example, /root/data/a.torrent becomes
            // /data/a.torrent.
            hash = hash.replace("/root", "");
          }
          if (hash != null) {
            DownloadUtils.showDownloadInfoAdd(this, 2, hash);
          }
        }
      }
    } catch (Exception e) {
      // Parsing or resolving failures show the invalid-link toast instead of crashing.
      e.printStackTrace();
      ToastUtil.showToast(this, "下载链接无效");
    }
  }
}
