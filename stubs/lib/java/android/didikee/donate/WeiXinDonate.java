// Plain stand-in for android-donate's WeiXinDonate (lets the app's code run, nothing more): saves the QR image; WeChat is not here.
package android.didikee.donate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WeiXinDonate {

    public static void saveDonateQrImage2SDCard(String qrSavePath, Bitmap qrBitmap) {
        if (qrBitmap == null) {
            return;
        }
        File file = new File(qrSavePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Would open WeChat's scanner; answers that WeChat is not installed. */
    public static void donateViaWeiXin(Activity activity, String qrSavePath) {
        Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
    }
}
