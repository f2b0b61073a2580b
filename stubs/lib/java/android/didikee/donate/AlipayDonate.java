// Plain stand-in for android-donate's AlipayDonate (lets the app's code run, nothing more): the Alipay app is never installed here.
package android.didikee.donate;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class AlipayDonate {

    public static boolean hasInstalledAlipayClient(Context context) {
        return false;
    }

    /** Would open Alipay's payment page; answers that Alipay is not installed. */
    public static boolean startAlipayClient(Activity activity, String payCode) {
        Toast.makeText(activity, "未安装支付宝", Toast.LENGTH_SHORT).show();
        return false;
    }
}
