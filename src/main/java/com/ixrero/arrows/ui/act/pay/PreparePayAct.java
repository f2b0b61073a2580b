/*
 * Runs a recharge screen. It fetches a key and order from the server, requests a payment QR code
 * for the chosen type, shows it, and then waits for PayHelper.isVIP to report success. initData
 * starts with type "1" and calls startPay, whose response feeds startReqPay and then setUI.
 * Tapping either pay icon sets isType to "1" or "2" and repeats that chain. Both a background
 * polling thread and each onResume after the first run the VIP check, and paySucces closes the
 * screen once. The top-up button passes the latest price, type, order, name and key to ToPayAct.
 */
package com.ixrero.arrows.ui.act.pay;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.didikee.donate.WeiXinDonate;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.PayHelper;
import com.ixrero.arrows.common.utils.QRCodeUtil;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.PayInfo;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.dialog.LoadDialog;

import java.io.File;
import java.io.OutputStream;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang3.StringUtils;
import org.xutils.http.RequestParams;

public class PreparePayAct extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.ac_pay_zfb_iv)
  ImageView mZFBIv;
  @BindView(R.id.ac_pay_wx_iv)
  ImageView mWXIv;
  @BindView(R.id.ac_pay_top_up_btn)
  Button mTopUpBtn;
  @BindView(R.id.ac_pay_wx_hint_tv)
  TextView mWXHintTv;

  /**
   * The current payment type, "1" or "2". It is read by setUI and passed to PayHelper and
   * ToPayAct.
   */
  private String isType;
  private final String ALIPAY_TYPE = "1";
  private final String WECHAT_TYPE = "2";
  private LoadDialog mLoadDialog;
  @BindView(R.id.ac_pay_lin)
  LinearLayout mLin;

  private PayInfo payInfo;
  private String mGoodsName;
  @BindView(R.id.ac_pay_goods_tv)
  TextView mGoosNameTv;
  @BindView(R.id.ac_pay_money_tv)
  TextView mMoneyTv;
  @BindView(R.id.ac_pay_qr_iv)
  ImageView mQRCodeIv;
  /**
   * Stays false until the first onResume, which only flips it. The VIP check therefore runs only
   * when the user comes back to this screen.
   */
  private boolean bFirst = false;
  private boolean bPS = true;//防止paySucces不断弹出

  private String mOrderId;
  private String mKey;
  @BindView(R.id.ac_pay_hint_tv)
  TextView mHintTv;

  private String mPrice;
  @BindView(R.id.ac_pay_code_tv)
  TextView mPhoneCodeTv;

  /**
   * The number of finished polls. It sets the wait before each poll, and polling stops once it
   * passes 100.
   */
  int selectCount = 0;

  @Override
  protected int getContentId() {
    return R.layout.ac_pay;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    mLoadDialog = DialogUtils.getLoadDialog(this, "");
    setTitle("充值");
    isType = ALIPAY_TYPE;
    startPay(isType);
    selectPayResult();
    Log.e("debug_tag", "order_id:" + mOrderId);
  }

  @Override
  public void initView() {

  }

  @Override
  public void initListen() {
    mWXIv.setOnClickListener(this);
    mZFBIv.setOnClickListener(this);
    mTopUpBtn.setOnClickListener(this);
    setBackListenInGeneralTitle();

  }

  @Override
  public void processLogic() {
  }

  private void startPay(String payType) {
    mLoadDialog.show();
    // The content stays hidden behind the loading dialog until startReqPay's callback has filled
    // it.
    mLin.setVisibility(View.GONE);
    mGoodsName = getIntent().getStringExtra("goods_name");
    RequestParams params = NetWorkHelper.getInstance().getXParams(APICommon.GET_KEY);
    params.addBodyParameter("is_type", payType);
    params.addBodyParameter("user_id", SPUtils.getSingleValue());
    params.addBodyParameter("goods_name", mGoodsName);
    // mOrderId is unset on the first request. On later requests it holds the id returned by the
    // previous response.
    params.addBodyParameter("order_id", mOrderId);
    NetWorkHelper.getInstance().requestByXutils(params, (Result data) -> {
      // key, order id, price, hint
      String[] dataSplite = data.getData().split("-----.__");
      // The response must split into at least four parts. A fixed marker in the hint is replaced
      // by line breaks before it is displayed.
      if (StringUtils.isNotBlank(dataSplite[3])) {
        mHintTv.setText(dataSplite[3].replace("asdf", "\n"));
      }
      mOrderId = dataSplite[1];
      // The shown code joins the Android id and the order id with a hyphen; for example, id abc
      // and order 42 give abc-42.
      mPhoneCodeTv.setText(SPUtils.getAndroidId() + "-" + mOrderId);
      startReqPay(dataSplite[0], mOrderId, dataSplite[2]);
    });
  }

  private void startReqPay(String key, String orderId, String price) {
    PayHelper.getInstance().reqPay(this, price, isType, orderId, mGoodsName, key, data -> {
      // Price and key are stored only when the payment request answers, so ToPayAct receives the
      // values from the last completed request.
      mPrice = price;
      mKey = key;
      payInfo = DataParseTools.gson.fromJson(data, PayInfo.class);
      setUI(payInfo);
      mLin.setVisibility(View.VISIBLE);
      mLoadDialog.dismiss();
    });
  }

  private void setUI(PayInfo payInfo) {
    mGoosNameTv.setText(mGoodsName + "充值-" + payInfo.getData().getRealprice());
    mMoneyTv.setText(payInfo.getData().getRealprice() + "");
    // The QR text from the payment response is drawn as a 480 by 480 bitmap.
    Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap(payInfo.getData().getQrcode(), 480, 480);
    mQRCodeIv.setImageBitmap(mBitmap);
    // The extra hint view is visible only for type "2".
    if (isType.equals(WECHAT_TYPE)) {
      mWXHintTv.setVisibility(View.VISIBLE);
    } else {
      mWXHintTv.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ac_pay_top_up_btn:
        Intent intent = new Intent(PreparePayAct.this, ToPayAct.class);
        intent.putExtra("price", mPrice);
        intent.putExtra("isType", isType);
        intent.putExtra("orderId", mOrderId);
        intent.putExtra("mGoodsName", mGoodsName);
        intent.putExtra("key", mKey);
        startActivity(intent);
        break;
      case R.id.ac_pay_wx_iv:
        mWXIv.setImageResource(R.drawable.iv_wechat_true);
        mZFBIv.setImageResource(R.drawable.iv_zfb_false_hkd);
        isType = WECHAT_TYPE;
        // Switching type restarts the whole chain: the layout is hidden again and a new key and QR
        // code are fetched.
        startPay(isType);
        break;
      case R.id.ac_pay_zfb_iv:
        mZFBIv.setImageResource(R.drawable.iv_zfb_true_hkd);
        mWXIv.setImageResource(R.drawable.iv_wechat_false);
        isType = ALIPAY_TYPE;
        startPay(isType);
        break;
      default:
        break;
    }
  }

  public void payWeixin() {
    final LoadDialog loadDialog = DialogUtils.getLoadDialog(this, "");
    loadDialog.show();
    new Thread(() -> {
      Random random = new Random();
      int i = random.nextInt(100);
      // The name is built from a random number from 0 to 99; for example, 7 gives "wx_qr7+.png",
      // saved under a wanzhong folder on external storage.
      final String f_imgName = "wx_qr" + i + "+.png";
      final String f_imgPath =
          Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wanzhong"
              + File.separator + f_imgName;
      // The image is written on this background thread. The toast and WeiXinDonate run only after
      // it returns.
      refershImage(f_imgName, f_imgPath);
      runOnUiThread(() -> {
        loadDialog.dismiss();
        Toast.makeText(PreparePayAct.this, "已经保存二维码到本地,正在打开微信", Toast.LENGTH_SHORT).show();
        WeiXinDonate.donateViaWeiXin(PreparePayAct.this, f_imgPath);
      });
    }).start();
  }

  /**
   * Captures the window's drawing cache as a bitmap and inserts a MediaStore row whose DATA column
   * is the given path. It writes the PNG through the stream for the returned Uri, then stores SIZE
   * as the length of the file at that path.
   */
  public void refershImage(String mImageFileName, String mImageFilePath) {
    long mImageTime = System.currentTimeMillis();
    // DATE_TAKEN uses milliseconds, while DATE_ADDED and DATE_MODIFIED use seconds, hence the
    // division; for example, 5000 ms becomes 5.
    long imageDate = mImageTime / 1000;
    View view = getWindow().getDecorView();
    view.setDrawingCacheEnabled(true);
    Bitmap bitmap = view.getDrawingCache();
    int mImageWidth = bitmap.getWidth();
    int mImageHeight = bitmap.getHeight();
    final String dirPath = mImageFilePath;
    ContentValues values = new ContentValues();
    ContentResolver resolver = getContentResolver();
    values.put(MediaStore.Images.ImageColumns.DATA, dirPath);
    values.put(MediaStore.Images.ImageColumns.TITLE, mImageFileName);
    values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, mImageFileName);
    values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, mImageTime);
    values.put(MediaStore.Images.ImageColumns.DATE_ADDED, imageDate);
    values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, imageDate);
    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
    values.put(MediaStore.Images.ImageColumns.WIDTH, mImageWidth);
    values.put(MediaStore.Images.ImageColumns.HEIGHT, mImageHeight);
    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    try {
      OutputStream out = resolver.openOutputStream(uri);
      // PNG is lossless, so the quality value of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      out.flush();
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Clearing values makes the update below change only SIZE.
    values.clear();
    values.put(MediaStore.Images.ImageColumns.SIZE, new File(dirPath).length());
    resolver.update(uri, values, null, null);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The first onResume follows creation directly, so it only sets bFirst and skips the check.
    if (!bFirst) {
      bFirst = !bFirst;
      return;
    }
    PayHelper.getInstance().isVIP(data -> {
      if (data.isSuccess()) {
        paySucces();
      }
    });
  }

  private void paySucces() {
    // Both onResume and the polling thread can report success. bPS makes the toast and finish
    // happen only the first time.
    if (bPS) {
      ToastUtil.showToast(this, "充值成功，快来畅享海量资源吧！");
      finish();
      bPS = false;
    }
  }

  private boolean bRun = true;
  private Thread selectThread;

  //开启一个线程，轮询充值检测
  private void selectPayResult() {
    // Before each poll the thread sleeps 20 s for counts 0 and 1, 10 s for counts 2 to 12, and 50
    // s after that; for example, the third poll (count 2) waits 10 s. The loop ends on success, on
    // onDestroy, or once the count passes 100.
    selectThread = new Thread(() -> {
      while (bRun) {
        try {
          if (selectCount > 100) {
            bRun = false;
            return;
          }
          else if (selectCount == 0) Thread.sleep(20000);
          else if (selectCount > 1 && selectCount <= 12) Thread.sleep(10000);
          else if (selectCount > 12) Thread.sleep(50000);
          else Thread.sleep(20000);
        } catch (InterruptedException e) {
          // An interrupted sleep is only logged, and the poll still runs.
          e.printStackTrace();
        }
        // The latch holds this thread until isVIP's callback runs, so only one check is ever
        // pending and the count rises once per answered check.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        Log.e("debug_tag", Thread.currentThread().getName());
        PayHelper.getInstance().isVIP(data -> {
          countDownLatch.countDown();
          if (data.isSuccess()) {
            paySucces();
            bRun = false;
          }
        });
        try {
          countDownLatch.await();
        } catch (InterruptedException e) {
          e.printStackTrace();
          // If the wait is interrupted, the loop moves on without waiting for the callback.
          countDownLatch.countDown();
        }
        selectCount++;
      }
    });
    selectThread.start();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing bRun stops the polling loop at its next check, after any current sleep or pending
    // callback finishes.
    bRun = false;
  }
}
