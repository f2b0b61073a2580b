/*
 * Gates paid features and drives payments by posting form requests through NetWorkHelper and
 * acting in the callbacks. isThrough first asks the server for VIP info. A non-member asking for
 * type "1" or "2" then gets the remaining free counts; it either runs the callback and spends one
 * count, or falls to showVIPDialog, which fetches card prices and shows VIPDialog. The two reqPay
 * overloads send the same ordered fields from payFields to the QR pay gateway, one as an xUtils
 * request and one as a WebView form post. The Alipay and WeChat methods order on the server first
 * and post the order reply to the caller's Handler as what=0.
 */
package com.ixrero.arrows.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.dialog.VIPDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 会员与支付：VIP 判断、试用次数、下单与支付
 */
public class PayHelper {

    // 扫码支付网关，由本应用服务器代为处理
    private static final String QR_PAY = APICommon.ROOT + "pay/qrpay";

    /**
     * Lazily created shared instance. PayHelper keeps no other fields, so each method works from
     * its arguments plus the stored login name and SPUtils values.
     */
    private static PayHelper instance;

    /**
     * synchronized so that two threads calling this first at the same moment cannot build two
     * instances.
     */
    public static synchronized PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    /**
     * 增加免费下载次数
     */
    public void addFreeCount(int count) {
        // Uses the same server call that isThrough makes with -1 to spend a trial; here the count
        // is added to type "1".
        changeFreeCount(count, "1");
    }

    /**
     * 会员时 data 为 "类型///开通时间"
     */
    public void isVIP(NetWorkHelper.ICallBack callBack) {
        RequestParams params = NetWorkHelper.getInstance().getXParams(APICommon.GET_VIP_INFO);
        // A missing login name is sent as an empty string, never null, through userName().
        params.addBodyParameter("username", userName());
        NetWorkHelper.getInstance().requestByXutilsNotCheckResult(params, callBack);
    }

    /**
     * 功能门槛：会员直接放行；type "1"（下载）/"2"（边下边播）有剩余试用次数时放行，回调成功后扣一次；
     * 其余情况弹出开通会员对话框，显示 message
     */
    public void isThrough(Context context, NetWorkHelper.ICallBack callBack, String message, String type, String dataPath) {
        isVIP(vip -> {
            // Members pass straight through with the VIP Result; no free count is read or spent.
            if (vip.isSuccess()) {
                callBack.onCallBack(vip);
                return;
            }
            // On a network failure nothing happens: there is no callback and no dialog.
            if (vip.getCode() == NetWorkHelper.NET_ERROR) return;
            // Only types "1" and "2" have free trials. Any other type, null included, goes
            // straight to the dialog.
            if (!"1".equals(type) && !"2".equals(type)) {
                showVIPDialog(context, message, type);
                return;
            }
            RequestParams params = NetWorkHelper.getInstance().getXParams(APICommon.GET_FREE_COUNT);
            NetWorkHelper.getInstance().requestByXutilsNotCheckResult(params, free -> {
                // A network failure here also ends silently, with no dialog.
                if (free.getCode() == NetWorkHelper.NET_ERROR) return;
                // data：剩余下载次数，message：剩余播放次数
                int left = free.isSuccess() ? toCount("1".equals(type) ? free.getData() : free.getMessage()) : 0;
                // Example: for type "1" with data "3次", toCount gives 3, so the feature runs. A
                // failed count request gives left = 0 and the dialog.
                if (left > 0) {
                    // The callback runs before the decrement request is sent. The decrement spends
                    // one count of the same type that was checked.
                    callBack.onCallBack(free);
                    changeFreeCount(-1, type);
                } else {
                    showVIPDialog(context, message, type);
                }
            });
        });
    }

    /**
     * 向扫码支付网关下单，回调得到网关的 JSON（PayInfo）
     */
    public void reqPay(Activity activity, String price, String type, String orderId, String goodsName, String key,
                       NetWorkHelper.INetCallBack callBack) {
        RequestParams params = NetWorkHelper.getInstance().getXParams(QR_PAY);
        // payFields keeps insertion order, so the gateway receives price, istype, orderid,
        // orderuid, goodsname, key, notify_url and return_url in that order, and then format=json.
        for (Map.Entry<String, String> entry : payFields(price, type, orderId, goodsName, key).entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }
        params.addBodyParameter("format", "json");
        // Only result.getData(), the gateway's JSON, reaches callBack. Unlike the NotCheckResult
        // calls elsewhere, this request also gets the activity.
        NetWorkHelper.getInstance().requestByXutils(activity, params, result -> callBack.onResponse(result.getData()));
    }

    /**
     * 在 WebView 里打开网关的支付页
     */
    public void reqPay(WebView webView, String price, String type, String orderId, String goodsName, String key) {
        // Builds a URL-encoded form body by hand, with userId first and then each payFields entry,
        // every value passed through encode(). For price "9.9" the body continues
        // "&price=9.9&istype=...".
        StringBuilder body = new StringBuilder("userId=").append(encode(SPUtils.getSingleValue()));
        for (Map.Entry<String, String> entry : payFields(price, type, orderId, goodsName, key).entrySet()) {
            body.append('&').append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        // After encoding, the body is plain ASCII, so the default charset used by getBytes() does
        // not alter it. The WebView then loads the gateway's reply page.
        webView.postUrl(QR_PAY, body.toString().getBytes());
    }

    /**
     * 支付宝：先向服务器下单（what=0，obj 为 Result），再调起支付（what=1，obj 为支付结果 Map）
     */
    public void reqZfbOrderInfo(Activity activity, String vipType, Handler handler) {
        RequestParams params = NetWorkHelper.getInstance().getXParams(APICommon.GET_ALI_PAY);
        params.addBodyParameter("vipType", vipType);
        NetWorkHelper.getInstance().requestByXutilsNotCheckResult(activity, params, true, result -> {
            // what=0 is sent for every order reply, failed or not, so the caller sees the order
            // stage. A failure stops here.
            handler.sendMessage(handler.obtainMessage(0, result));
            if (!result.isSuccess()) return;
            String orderInfo = result.getData();
            // 支付接口是耗时操作，不能在主线程调用
            new Thread(() -> {
                // payV2 runs on this worker thread and returns the result map. The map goes to the
                // handler as what=1, which moves it back to the handler's thread.
                Map<String, String> payResult = new PayTask(activity).payV2(orderInfo, true);
                handler.sendMessage(handler.obtainMessage(1, payResult));
            }).start();
        });
    }

    /**
     * 微信：先向服务器下单（what=0，obj 为 Result），再调起微信支付；结果由微信回调页通过 EventBus 发出
     */
    public void reqWeChatOrderInfo(Activity activity, String vipType, Handler handler) {
        RequestParams params = NetWorkHelper.getInstance().getXParams(APICommon.WECHAT_PAY);
        params.addBodyParameter("vipType", vipType);
        NetWorkHelper.getInstance().requestByXutilsNotCheckResult(activity, params, true, result -> {
            handler.sendMessage(handler.obtainMessage(0, result));
            if (!result.isSuccess()) return;
            // The server's data is a JSON order whose appid, partnerid, prepayid, package,
            // noncestr, timestamp and sign values are copied into PayReq. optString gives "" for a
            // missing key.
            JSONObject order = new JSONObject(result.getData());
            PayReq req = new PayReq();
            req.appId = order.optString("appid");
            req.partnerId = order.optString("partnerid");
            req.prepayId = order.optString("prepayid");
            req.packageValue = order.optString("package");
            req.nonceStr = order.optString("noncestr");
            req.timeStamp = order.optString("timestamp");
            req.sign = order.optString("sign");
            // The app id comes from the order itself and is registered before sendReq is called.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId, false);
            api.registerApp(req.appId);
            // When sendReq returns false, a failed Result with code 0 is sent as a second what=0
            // message, so the handler can get two what=0 messages for one order.
            if (!api.sendReq(req)) {
                Result failed = new Result();
                failed.setSuccess(false);
                failed.setCode(0);
                failed.setMessage("请先安装微信");
                handler.sendMessage(handler.obtainMessage(0, failed));
            }
        });
    }

    /**
     * Sends a signed change to the server-side count of the given type: +count from addFreeCount,
     * or -1 after a trial is used. The reply is not read.
     */
    private void changeFreeCount(int count, String type) {
        RequestParams params = NetWorkHelper.getInstance().getXParams(APICommon.ADD_FREE_COUNT);
        params.addBodyParameter("count", String.valueOf(count));
        params.addBodyParameter("type", type);
        NetWorkHelper.getInstance().requestByXutilsNotCheckResult(params, result -> {
        });
    }

    /**
     * 开通会员对话框，价格取自 vip/getCardMoney 的会员卡价格表
     */
    private void showVIPDialog(Context context, String message, String type) {
        // The requesting type is stored under start_reqSource before the price request, so it is
        // set even if the dialog never shows.
        SPUtils.putData("start_reqSource", type);
        RequestParams params = NetWorkHelper.getInstance().getXParams(APICommon.GET_CARD_MONEY);
        NetWorkHelper.getInstance().requestByXutilsNotCheckResult(params, result -> {
            // No dialog appears on a network failure or when the Activity is already finishing.
            if (result.getCode() == NetWorkHelper.NET_ERROR) return;
            if (context instanceof Activity && ((Activity) context).isFinishing()) return;
            // moneyMap stays null when the price request fails or parsing throws, and the dialog
            // is still shown with null.
            Map<String, String> moneyMap = null;
            if (result.isSuccess()) {
                try {
                    moneyMap = DataParseTools.gson.fromJson(result.getData(), new TypeToken<Map<String, String>>() {
                    }.getType());
                    for (Map.Entry<String, String> card : moneyMap.entrySet()) {
                        // Each non-blank price gets a "￥" prefix in place, so "30" becomes "￥30".
                        // Blank prices are left as they are.
                        if (StringUtils.isNotBlank(card.getValue())) card.setValue("￥" + card.getValue());
                    }
                } catch (Exception e) {
                    LogcatHelper.getInstance().log(e);
                }
            }
            // If the dialog cannot be built or shown, the message is shown as a toast instead, or
            // a default text when the message is blank.
            try {
                VIPDialog dialog = new VIPDialog(context);
                dialog.setmMessage(message);
                dialog.setmMoneyMap(moneyMap);
                dialog.show();
            } catch (Exception e) {
                LogcatHelper.getInstance().log(e);
                ToastUtil.showToast(context, StringUtils.isNotBlank(message) ? message : "该功能需要开通专业版");
            }
        });
    }

    /**
     * orderuid is SPUtils.getSingleValue(), the same value the WebView overload also puts first as
     * userId.
     */
    private Map<String, String> payFields(String price, String type, String orderId, String goodsName, String key) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("price", price);
        fields.put("istype", type);
        fields.put("orderid", orderId);
        fields.put("orderuid", SPUtils.getSingleValue());
        fields.put("goodsname", goodsName);
        fields.put("key", key);
        fields.put("notify_url", APICommon.NOTIFY_URL);
        fields.put("return_url", APICommon.RETURN_URL);
        return fields;
    }

    private static String userName() {
        // Returns "" when no user is logged in, so the form never carries a null username.
        String name = StorageUtil.readLoginUserName(ApplicationData.globalContext);
        return name == null ? "" : name;
    }

    /**
     * "3" 或 "3次" 这样的次数文本
     */
    private static int toCount(String text) {
        // The pattern -?\d+ matches "3" in both "3" and "3次". An empty match gives 0. A digit run
        // beyond int range throws NumberFormatException, which also gives 0.
        String number = DataParseTools.getStringByRagular("-?\\d+", text);
        try {
            return number.isEmpty() ? 0 : Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String encode(String value) {
        try {
            // A null value is encoded as "", and any encoding exception also gives "", so the
            // field is sent empty.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
