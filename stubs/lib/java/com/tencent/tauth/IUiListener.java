// Plain stand-in for the QQ SDK's IUiListener (lets the app's code run, nothing more): the result callback of a QQ call.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
