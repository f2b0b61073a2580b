// Plain stand-in for the QQ SDK's UserInfo (lets the app's code run, nothing more): no QQ server is reached, so it reports an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "无法获取QQ用户信息", "QQ user info is not available"));
        }
    }
}
