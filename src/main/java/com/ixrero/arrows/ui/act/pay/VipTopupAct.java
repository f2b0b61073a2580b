/*
 * Runs a VIP purchase screen: up to four card options are filled from a JSON map passed in the
 * launching intent, the user picks one card and one of two payment rows, and the top-up button
 * asks PayHelper for an order with mHandler as the reply channel. Selection state lives in view
 * tags, "y" for the chosen card or payment row and "n" for the rest, and getSelectVipType reads it
 * back. Payment results arrive either as Handler messages or as EventBus MessageEvents, and a
 * success from either calls paySuccess, which shows the countdown dialog built in initView.
 * Leaving by back key or menu icon first asks for confirmation.
 */
package com.ixrero.arrows.ui.act.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.google.gson.reflect.TypeToken;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.MapUtils;
import com.ixrero.arrows.common.utils.PayHelper;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.MessageEvent;
import com.ixrero.arrows.model.PayResult;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.act.sideslip.LoginActivity;
import com.ixrero.arrows.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipTopupAct extends BaseActivity {

    @BindView(R.id.ac_vip_hint_vip_tv)
    TextView mHintTv;
    @BindView(R.id.ac_vip_type_tv0)
    TextView mVipTypeNameTv0;
    @BindView(R.id.ac_vip_type_tv1)
    TextView mVipTypeNameTv1;
    @BindView(R.id.ac_vip_type_tv2)
    TextView mVipTypeNameTv2;
    @BindView(R.id.ac_vip_type_tv3)
    TextView mVipTypeNameTv3;
    @BindView(R.id.ac_vip_new_tv0)
    TextView mVipTypeMoneyTv0;
    @BindView(R.id.ac_vip_new_tv1)
    TextView mVipTypeMoneyTv1;
    @BindView(R.id.ac_vip_new_tv2)
    TextView mVipTypeMoneyTv2;
    @BindView(R.id.ac_vip_new_tv3)
    TextView mVipTypeMoneyTv3;

    @BindView(R.id.ac_vip_old_tv0)
    TextView mVipTypeOldTv0;
    @BindView(R.id.ac_vip_old_tv1)
    TextView mVipTypeOldTv1;
    @BindView(R.id.ac_vip_old_tv2)
    TextView mVipTypeOldTv2;
    @BindView(R.id.ac_vip_old_tv3)
    TextView mVipTypeOldTv3;

    @BindView(R.id.ac_vip_type_all_lin)
    LinearLayout mVipTypeAllLin;
    @BindView(R.id.ac_vip_type_lin_0)
    LinearLayout mVipTypeLin0;
    @BindView(R.id.ac_vip_type_lin_1)
    LinearLayout mVipTypeLin1;
    @BindView(R.id.ac_vip_type_lin_2)
    LinearLayout mVipTypeLin2;
    @BindView(R.id.ac_vip_type_lin_3)
    LinearLayout mVipTypeLin3;
    @BindView(R.id.ac_vip_wx_re)
    RelativeLayout mWxRe;
    @BindView(R.id.ac_vip_zfb_re)
    RelativeLayout mZfbRe;
    @BindView(R.id.ac_vip_zfb_iv)
    ImageView mZfbIv;
    @BindView(R.id.ac_vip_wx_iv)
    ImageView mWxIv;
    @BindView(R.id.ac_vip_topup_btn)
    Button mTopUpBtn;
    @BindView(R.id.ac_vip_pay_money_tv)
    TextView mMoenyTv;
    @BindView(R.id.ac_vip_login_tv)
    TextView mLoginTv;
    @BindView(R.id.ac_vip_login_lin)
    LinearLayout mLoginLin;

    /**
     * Positive button of the hint dialog; it is only assigned once the dialog is shown, and
     * TimeCount writes to it on every tick.
     */
    private Button btnPositive;

    /**
     * Set when the login link on this screen is tapped; onResume checks VIP status only while it
     * is true, and nothing here resets it, so each later resume while logged in repeats the check.
     */
    private boolean bIsLoginOnVipAct = false;
    /**
     * The four card rows in slot order 0 to 3, filled by processLogic; changeVipTypeBG and
     * getSelectVipType see nothing until that has run.
     */
    List<LinearLayout> mVipTypeLins = new ArrayList<>();
    /**
     * Payment-success dialog, created in initView and shown by paySuccess.
     */
    AlertDialog builder = null;


    @Override
    protected int getContentId() {
        return R.layout.ac_vip_topup;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        // The intent extra holds a JSON object of card name to price string, parsed here into a
        // Map.
        Map<String, String> cardMap = DataParseTools.gson.fromJson(getIntent().getStringExtra("vip_card_data"),
                new TypeToken<Map<String, String>>() {
                }.getType());

        mVipTypeAllLin.setVisibility(View.VISIBLE);
        int i = 0;
        // Entries fill the slots from the bottom up: the first entry in the order sortMapByKey
        // returns goes to slot 3, the second to 2, the third to 1 and a fourth to slot 0, which is
        // made visible only then; a fifth or later entry is ignored, and slots without an entry
        // keep their layout text.
        List<Map.Entry<String, String>> entries = MapUtils.sortMapByKey(cardMap);
        for (Map.Entry<String, String> entry : entries) {
            if (i == 0) {
                mVipTypeNameTv3.setText(entry.getKey());
                mVipTypeMoneyTv3.setText(addZero(entry.getValue()));
            } else if (i == 1) {
                mVipTypeNameTv2.setText(entry.getKey());
                mVipTypeMoneyTv2.setText(addZero(entry.getValue()));
            } else if (i == 2) {
                mVipTypeNameTv1.setText(entry.getKey());
                mVipTypeMoneyTv1.setText(addZero(entry.getValue()));

            } else if (i == 3) {
                mVipTypeLin0.setVisibility(View.VISIBLE);
                mVipTypeNameTv0.setText(entry.getKey());
                mVipTypeMoneyTv0.setText(addZero(entry.getValue()));
            }
            i++;
        }
        // Slot 3 starts selected, so its tag, background, price and hint are set here; every slot
        // gets a tag because getSelectVipType calls equals on each tag.
        mVipTypeLin3.setTag("y");
        mVipTypeLin3.setBackground(getResources().getDrawable(R.drawable.bg_vip_true));
        mVipTypeLin2.setTag("n");
        mVipTypeLin1.setTag("n");
        mVipTypeLin0.setTag("n");

        // The price is read back from the row's own view tree, child 1 of its first child, the
        // same path the click listener uses, so the total carries the two-decimal form addZero
        // gave it; the layout must keep that nesting or the casts fail.
        LinearLayout lin = (LinearLayout) mVipTypeLin3.getChildAt(0);
        TextView childAt = (TextView) lin.getChildAt(1);
        mMoenyTv.setText("￥" + childAt.getText());
        changeHintTv(mVipTypeNameTv3.getText().toString());

    }

    @Override
    public void initView() {

        // Old prices are derived from the card names, so this relies on initData having already
        // written those names.
        changeOldMoney(mVipTypeNameTv0.getText().toString(), mVipTypeOldTv0);
        changeOldMoney(mVipTypeNameTv1.getText().toString(), mVipTypeOldTv1);
        changeOldMoney(mVipTypeNameTv2.getText().toString(), mVipTypeOldTv2);
        changeOldMoney(mVipTypeNameTv3.getText().toString(), mVipTypeOldTv3);

        // setFlags replaces every paint flag with strike-through alone rather than adding it to
        // the existing ones.
        mVipTypeOldTv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mVipTypeOldTv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mVipTypeOldTv1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mVipTypeOldTv0.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        setTitle("获取会员");

        //提示
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_top_hints, null);
        // Built once here and shown by paySuccess; its positive button ends the activity.
        builder = new AlertDialog.Builder(this)
                .setMessage("提示")
                .setView(view)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        TextView tv_login_hint = view.findViewById(R.id.tv_login_hint);
        LinearLayout linear_login = view.findViewById(R.id.linear_login);

        // Not cancelable, so back key or an outside touch cannot dismiss it, and the positive
        // button, locked during the countdown, is the way out.
        builder.setCancelable(false);

        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // The button exists only after the dialog is shown, which is why btnPositive and
                // the four-second timer with one-second ticks are set up in the show listener
                // rather than at creation.
                btnPositive = builder.getButton(AlertDialog.BUTTON_POSITIVE);
                time = new TimeCount(4000, 1000);
                time.start();
                tv_login_hint.setOnClickListener(
                        (View v) -> {
                            Intent intent = new Intent(VipTopupAct.this, LoginActivity.class);
                            startActivity(intent);
                        }
                );

                // The login row inside the dialog appears only when the stored login status is
                // false.
                boolean isShowLogin = StorageUtil.readLoginStatus(VipTopupAct.this);
                if (isShowLogin) {
                    linear_login.setVisibility(View.GONE);
                } else {
                    linear_login.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 按返回键时先弹出确认对话框,不直接关闭页面
     */
    @Override
    public void onBackPressed() {
        // The first callback closes the screen; the second only records a c_pay_id statistics
        // event and leaves the user here.
        DialogUtils.getCommonDialog(this, "#999999", true,
                false, "现在购买即可享受优惠，并可使用VIP高速下载通道，您确定要退出吗", "放弃", "继续", () -> {
                    finish();
                }, () -> {
                    StatService.onEvent(this, "c_pay_id", "无",1);
                }).show();
    }

    @Override
    public void initListen() {
        // The top menu icon repeats the back-key confirmation.
        findViewById(R.id.ac_main_menu_iv).setOnClickListener(v -> {
            DialogUtils.getCommonDialog(this, "#999999",
                    true, false,
                    "现在购买即可享受优惠，并可使用VIP高速下载通道，您确定要退出吗", "放弃", "继续", () -> {
                        finish();
                    }, () -> {
                        StatService.onEvent(this, "c_pay_id", "无",1);
                    }).show();
        });

        // One listener serves all four card rows: it moves the selection to the tapped row, copies
        // that row's price (child 1 of its first child) into the total, and uses its name view
        // (child 2) to pick the hint text.
        View.OnClickListener linListen = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeVipTypeBG(v.getId());
                TextView childAt = (TextView) ((LinearLayout) ((ViewGroup) v).getChildAt(0)).getChildAt(1);
                mMoenyTv.setText("￥" + childAt.getText());
                TextView tv = (TextView) ((ViewGroup) v).getChildAt(2);
                changeHintTv(tv.getText().toString());
            }
        };
        mVipTypeLin0.setOnClickListener(linListen);
        mVipTypeLin1.setOnClickListener(linListen);
        mVipTypeLin2.setOnClickListener(linListen);
        mVipTypeLin3.setOnClickListener(linListen);

        // The two payment rows act as a radio pair: each tap sets its own tag to y, the other's to
        // n, and swaps the check icons.
        mWxRe.setOnClickListener(v -> {
            mWxRe.setTag("y");
            mZfbRe.setTag("n");
            mWxIv.setImageResource(R.drawable.cm_blue_check_checked_hkd);
            mZfbIv.setImageResource(R.drawable.cm_blue_check_uncheck_hkd);
        });

        mZfbRe.setOnClickListener(v -> {
            mWxRe.setTag("n");
            mZfbRe.setTag("y");
            mZfbIv.setImageResource(R.drawable.cm_blue_check_checked_hkd);
            mWxIv.setImageResource(R.drawable.cm_blue_check_uncheck_hkd);
        });

        // Marks the login as started from this screen so onResume runs the VIP check on return.
        mLoginTv.setOnClickListener(v -> {
            bIsLoginOnVipAct = true;
            Map<String, String> attributes = new HashMap<>();
            attributes.put("type", "mLoginTv");
            StatService.onEvent(this, "open_login_loc", "无",1, attributes);
            startActivity(LoginActivity.class);
        });

        // The tag of mZfbRe decides the route: "y" requests a Zfb order, anything else a WeChat
        // order; both get the selected card name and mHandler for the reply.
        mTopUpBtn.setOnClickListener(v -> {
            String selectVipType = getSelectVipType();
            if (mZfbRe.getTag().equals("y")) {
                PayHelper.getInstance().reqZfbOrderInfo(this, selectVipType, mHandler);
            } else {
                PayHelper.getInstance().reqWeChatOrderInfo(this, selectVipType, mHandler);
            }
        });

    }

    @Override
    public void processLogic() {
        // changeVipTypeBG and getSelectVipType walk this list, so a row left out here can never be
        // selected or read.
        mVipTypeLins.add(mVipTypeLin0);
        mVipTypeLins.add(mVipTypeLin1);
        mVipTypeLins.add(mVipTypeLin2);
        mVipTypeLins.add(mVipTypeLin3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged in, the login row is hidden; the VIP lookup runs only if the user logged in
        // from this screen, and a successful result shows a toast and closes the screen. When not
        // logged in, the row shows again.
        boolean b = StorageUtil.readLoginStatus(this);
        if (b) {
            mLoginLin.setVisibility(View.GONE);

            if (!bIsLoginOnVipAct) {
                return;
            }

            PayHelper.getInstance().isVIP(result -> {
                if (result.isSuccess()) {
                    ToastUtil.showToast(this, "您已经是VIP");
                    finish();
                }
            });
        } else {
            mLoginLin.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so checkWeChatPay stops receiving events once
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the struck-through old price from keywords in the card name, tested in a fixed order so
     * the first keyword found wins; a name with none of them leaves the view's text unchanged.
     */
    public void changeOldMoney(String type, TextView textView) {
        if (type.contains("永久")) {
            textView.setText("88");
        } else if (type.contains("年")) {
            textView.setText("￥46");
        } else if (type.contains("季")) {
            textView.setText("￥24");
        } else if (type.contains("月")) {
            textView.setText("￥9");
        } else if (type.contains("周")) {
            textView.setText("￥5");
        } else if (type.contains("天")) {
            textView.setText("￥2");
        }
    }

    /**
     * Pads a price string to two decimals by splitting on the dot: "9" becomes "9.00", "9.9"
     * becomes "9.90", and "9.99" or longer decimals are returned as they are.
     */
    public String addZero(String str) {
        if (str.split("\\.").length == 1) {
            return str + ".00";
        } else if (str.split("\\.")[1].length() == 1) {
            return str + "0";
        } else {
            return str;
        }
    }


    /**
     * Marks the row whose id matches as selected, with tag y and the active background, and resets
     * every other row in mVipTypeLins to n; an id matching no row clears them all.
     */
    public void changeVipTypeBG(int id) {
        for (LinearLayout linearLayout : mVipTypeLins) {
            if (linearLayout.getId() == id) {
                linearLayout.setBackground(getResources().getDrawable(R.drawable.bg_vip_true));
                linearLayout.setTag("y");
            } else {
                linearLayout.setTag("n");
                linearLayout.setBackground(getResources().getDrawable(R.drawable.bg_vip_false));
            }
        }
    }

    /**
     * Returns the trimmed name text (child 2) of the first row tagged y; when no row is tagged y,
     * the fixed name 年卡VIP is returned.
     */
    public String getSelectVipType() {
        for (LinearLayout linearLayout : mVipTypeLins) {
            if (linearLayout.getTag().equals("y")) {
                View childAt = linearLayout.getChildAt(2);
                return ((TextView) childAt).getText().toString().trim();
            }
        }
        return "年卡VIP";
    }

    /**
     * Chooses the banner text by exact match on the card name, so a name with extra spaces or
     * other wording falls to the default text; the try block catches the NullPointerException a
     * switch on a null string would throw.
     */
    public void changeHintTv(String vipType) {
        try {
            switch (vipType) {
                case "年卡VIP":
                    mHintTv.setText("原价36元，现在购买立享优惠");
                    break;
                case "月卡VIP":
                    mHintTv.setText("原价12元，现在购买立享优惠");
                    break;
                case "永久VIP":
                    mHintTv.setText("原价88元，现在购买立享优惠");
                    break;
                case "周卡VIP":
                    mHintTv.setText("原价5元，现在购买立享优惠");
                    break;
                case "天卡VIP":
                    mHintTv.setText("超值天卡体验，现在购买立享优惠");
                    break;
                case "季卡VIP":
                    mHintTv.setText("原价16元，现在购买立享优惠");
                    break;
                default:
                    mHintTv.setText("现在购买即可享受活动优惠");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    TimeCount time;

    /**
     * Counts down the dialog's positive button: while running it is unclickable and grey and shows
     * the remaining whole seconds, and on finish it gets its label, colour and clickability back.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btnPositive.setClickable(false);
            btnPositive.setTextColor(Color.parseColor("#999999"));
            // Integer division truncates, so 2999 ms left shows 2 seconds.
            btnPositive.setText("倒计时(" + millisUntilFinished / 1000 + "秒)");
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btnPositive.setText("知道了");
            btnPositive.setClickable(true);
            btnPositive.setTextColor(Color.parseColor("#397FDF"));
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    }
                    break;
                }
                case 0: {
                    Result result = (Result) msg.obj;
                    // The code is compared as text, so any code other than 200 shows the
                    // order-failed toast and nothing else happens.
                    if (!TextUtils.equals(String.valueOf(result.getCode()), "200")) {
                        ToastUtil.showToast(VipTopupAct.this, "下单失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Shows the dialog from initView when it exists; the other branch offers logged-out users a
     * login prompt, logging an open_login_loc event, before closing, and shows a plain
     * confirmation otherwise.
     */
    public void paySuccess() {
        if (builder != null) {
            builder.show();
        } else {
            boolean b = StorageUtil.readLoginStatus(this);
            if (b) {
                DialogUtils.getCommonDialog(this, true, false, "支付成功", "确定", "取消", () -> {
                    finish();
                }, () -> {
                    finish();
                }).show();
            } else {
                DialogUtils.getCommonDialog(this, true, false, "支付成功，是否立即登陆账号，同步vip信息？", "确定", "取消", () -> {
                    startActivity(LoginActivity.class);

                    Map<String, String> attributes = new HashMap<>();
                    attributes.put("type", "paySuccess");
                    StatService.onEvent(this, "open_login_loc", "无",1, attributes);

                    finish();
                }, () -> {
                    finish();
                }).show();
            }
        }
    }

    /**
     * Delivered on the main thread; only messages starting with code are handled, and the attached
     * object must be the string 200 to count as success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkWeChatPay(MessageEvent messageEvent) {
        if (!messageEvent.getMessage().startsWith("code"))
            return;

        if (((String) messageEvent.getObj()).equals("200")) {
            paySuccess();
        }
    }

}
