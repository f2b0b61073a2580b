/*
 * Sends xUtils POST requests and hands back the body parsed into Result on the main thread. The
 * parameter builders add userId, and optionally createTime and channel. All requestByXutils
 * overloads go through request, which picks the toast context, shows a loading dialog when one is
 * wanted, and decides whether the callback sees failures. Malformed bodies and network errors are
 * turned into a synthetic Result whose code is NET_ERROR.
 */
package com.ixrero.arrows.common.utils;

import android.content.Context;

import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.dialog.LoadDialog;

import org.apache.commons.lang3.StringUtils;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 访问服务器（xUtils POST），返回体解析成 Result。回调都在主线程。
 * CheckResult：只在 success 时回调，否则提示 message；NotCheckResult：总是回调，网络错误时 code 为 NET_ERROR。
 */
public class NetWorkHelper {

    /**
     * Also used as the code for bodies that cannot be parsed, not only for network failures.
     */
    static final int NET_ERROR = -1;
    private static final String NET_ERROR_MESSAGE = "网络连接失败，请检查网络后重试";

    private static NetWorkHelper instance;

    public static synchronized NetWorkHelper getInstance() {
        if (instance == null) {
            instance = new NetWorkHelper();
        }
        return instance;
    }

    public RequestParams getXParams(String url) {
        RequestParams params = new RequestParams(url);
        // Every request built here carries userId from SPUtils.getSingleValue.
        params.addBodyParameter("userId", SPUtils.getSingleValue());
        return params;
    }

    public RequestParams getXParamsContainsCreateTime(String url) {
        RequestParams params = getXParams(url);
        params.addBodyParameter("createTime", SPUtils.getCreateTime());
        String channel = "";
        try {
            // If reading the channel fails, the error is logged and an empty channel is sent so
            // that the request still goes out.
            channel = SPUtils.getChannel();
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
        params.addBodyParameter("channel", channel);
        return params;
    }

    public void requestByXutils(RequestParams params, ICallBack callBack) {
        // With no context, toasts use the global context and no loading dialog is shown.
        request(null, params, false, true, callBack);
    }

    public void requestByXutils(Context context, RequestParams params, ICallBack callBack) {
        request(context, params, false, true, callBack);
    }

    public void requestByXutils(Context context, RequestParams params, boolean showLoading, ICallBack callBack) {
        request(context, params, showLoading, true, callBack);
    }

    public void requestByXutilsNotCheckResult(RequestParams params, ICallBack callBack) {
        request(null, params, false, false, callBack);
    }

    public void requestByXutilsNotCheckResult(Context context, RequestParams params, boolean showLoading, ICallBack callBack) {
        request(context, params, showLoading, false, callBack);
    }

    private void request(Context context, RequestParams params, boolean showLoading, boolean checkResult, ICallBack callBack) {
        // Falls back to ApplicationData.globalContext, so a context-less request made before the
        // Application is created would toast with null.
        final Context toastContext = context != null ? context : ApplicationData.globalContext;
        LoadDialog dialog = null;
        // The loading dialog needs a real context; if showing it fails, the request goes ahead
        // without one.
        if (showLoading && context != null) {
            try {
                dialog = DialogUtils.getLoadDialog(context, "");
                dialog.show();
            } catch (Exception e) {
                dialog = null;
            }
        }
        final LoadDialog loadDialog = dialog;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String body) {
                dismiss(loadDialog);
                Result result = null;
                try {
                    // Gson returns null for an empty body and throws on malformed JSON; both cases
                    // end up as the synthetic failure below.
                    result = DataParseTools.gson.fromJson(body, Result.class);
                } catch (Exception e) {
                    LogcatHelper.getInstance().log(e);
                }
                if (result == null) {
                    result = failure("服务器数据异常，请稍后重试");
                }
                // In checking mode, the callback never sees a failure; the user gets the server's
                // message, or "服务器数据异常" for an unparsable body, and a blank message shows nothing.
                if (checkResult && !result.isSuccess()) {
                    if (StringUtils.isNotBlank(result.getMessage())) {
                        ToastUtil.showToast(toastContext, result.getMessage());
                    }
                    return;
                }
                call(callBack, result);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                dismiss(loadDialog);
                LogcatHelper.getInstance().log(throwable);
                // When xUtils reports that the error came from inside the success callback, it is
                // only logged, with no toast and no second callback.
                if (isOnCallback) return;
                ToastUtil.showToast(toastContext, NET_ERROR_MESSAGE);
                // Only non-checking callers get a failure Result; checking callers see only the
                // toast.
                if (!checkResult) {
                    call(callBack, failure(NET_ERROR_MESSAGE));
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                // Cancellation closes the dialog and calls back to neither kind of caller.
                dismiss(loadDialog);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private static Result failure(String message) {
        Result result = new Result();
        result.setSuccess(false);
        result.setCode(NET_ERROR);
        result.setMessage(message);
        return result;
    }

    private static void call(ICallBack callBack, Result result) {
        try {
            // Exceptions thrown by the caller's callback are logged here rather than passed back
            // to xUtils.
            callBack.onCallBack(result);
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
    }

    private static void dismiss(LoadDialog dialog) {
        try {
            // Closing errors, for example from an Activity that has already gone, are ignored.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    public interface ICallBack {
        void onCallBack(Result result) throws Exception;
    }

    public interface INetCallBack {
        void onResponse(String s) throws Exception;
    }
}
