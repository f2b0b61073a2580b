/*
 * Donation screen with a back icon and two buttons. One button starts an Alipay donation through
 * DonateUtils. The other opens a dialog that either saves a QR image to external storage and opens
 * WeChat's scanner, or shows the QR code in a WXQRCodeDialog. Views are looked up by hand in
 * initView, so it must run before initDate and initListen use them.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.didikee.donate.WeiXinDonate;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DonateUtils;
import com.ixrero.arrows.ui.dialog.WXQRCodeDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DonateAct extends AppCompatActivity {

    Button mDonatePayBtn;
    Button mDonateWxBtn;
    TextView mDonateTv,mTitleTv;
    ImageView mBackIv;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_donate);
        super.onCreate(savedInstanceState);
        // The order matters: initDate and initListen dereference the fields that initView fills.
        initView();
        initDate();
        initListen();
    }

    public void initView() {
        mDonateTv = findViewById(R.id.donate_tv);
        mDonatePayBtn= findViewById(R.id.donate_pay_btn);
        mDonateWxBtn= findViewById(R.id.donate_wx_btn);
        mTitleTv=findViewById(R.id.general_title_tv);
        mBackIv=findViewById(R.id.ac_main_menu_iv);
    }

    public void initDate() {
        mTitleTv.setText("捐赠");
    }

    public void initListen() {
        mBackIv.setOnClickListener(v -> {
            finish();
        });
        mDonatePayBtn.setOnClickListener(v->{
            try {
                // Exceptions from the donation calls are caught and printed, so a failure leaves
                // the user on this screen.
                DonateUtils.donateAlipay(DonateAct.this,"ALIPAY_DONATE_CODE_PLACEHOLDER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mDonateWxBtn.setOnClickListener(v->{
            try {
                showMultiBtnDialog(DonateAct.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 微信捐赠提示
     * @param context 上下文
     */
    public void showMultiBtnDialog(Context context) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle("微信捐赠");
        normalDialog.setMessage("是否将二维码保存到本地，并打开扫描界面自行选择二维码?");
        // The negative button runs the save-and-scan flow; the positive button only shows the QR
        // code in a dialog for the user to capture.
        normalDialog.setNegativeButton("是的",(dialog, which) -> donateWeixin("wx"));
        normalDialog.setPositiveButton("我自己来截图操作", (dialog, which) -> {
            WXQRCodeDialog wxQRCodeDialog = new WXQRCodeDialog(context,"wx");
            wxQRCodeDialog.show();
        });
        normalDialog.show();
    }

    /**
     * 捐赠微信和qq，参数为qq或者wx
     * @param type 请输入"qq"或者"wx"
     */
    public void donateWeixin(String type) {
        String qrName;
        // Any type other than "qq", including "wx", selects the file name my_wx_qr.png.
        if (type.equals("qq")) {
            qrName="my_qq_qr.png";
        }else {
            qrName="my_wx_qr.png";
        }
        //1. 保存图片到SDCard中
        InputStream weixinQrIs = getResources().openRawResource(R.raw.my_wx_qr);
        // The image is written under a "strongwind" folder in the external storage root, for
        // example <root>/strongwind/my_wx_qr.png.
        String qrPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "strongwind" + File.separator + qrName;
        WeiXinDonate.saveDonateQrImage2SDCard(qrPath,
                BitmapFactory.decodeStream(weixinQrIs));
        try {
            weixinQrIs.close();
        } catch (IOException e) {
        }

        //2. 尝试打开微信扫码页面
        if (type.equals("wx")) {
            // For "wx", WeChat is opened with the saved file. For other types, a media-scan
            // broadcast is sent so the new file appears to gallery apps.
            WeiXinDonate.donateViaWeiXin(DonateAct.this,qrPath);
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(qrPath));
            intent.setData(uri);
            sendBroadcast(intent);
        }
    }
}
