/*
 * Offers up to four paid membership tiers and sends the chosen tier to the payment screen. The
 * setters supply a hint message and a map from tier name to price. onCreate reads both once,
 * builds the views, fills or hides each tier from the map and wires the clicks. A tier button logs
 * a statistics event, starts PreparePayAct with the tier name and closes the dialog. The invite
 * row logs its own event and opens InviteAct.
 */
package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.ui.act.pay.PreparePayAct;
import com.ixrero.arrows.ui.act.sideslip.InviteAct;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class VIPDialog extends Dialog implements View.OnClickListener {
    private Button mBtn0, mBtn1, mBtn2, mBtn3;
    private TextView mOldTv0, mOldTv1, mOldTv2, mOldTv3;
    private TextView mNewTv0, mNewTv1, mNewTv2, mNewTv3;
    private TextView mName0, mName1, mName2, mName3;
    private Context mContext;
    /**
     * Optional hint text; it has to be set before the dialog is first created, because initView
     * reads it only then.
     */
    private String mMessage;

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setmMoneyMap(Map<String, String> mMoneyMap) {
        this.mMoneyMap = mMoneyMap;
    }

    /**
     * Maps tier name to price text; the keys must match the four names used in initData and
     * onClick exactly. When null, all four tiers stay as the layout defines them.
     */
    private Map<String, String> mMoneyMap;

    public VIPDialog(@NonNull Context context) {
        super(context, R.style.loadingDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setListen();
    }

    private void initView() {
        setContentView(R.layout.dialog_vip);
        mName0 = findViewById(R.id.dl_tu_name_tv0);
        mName1 = findViewById(R.id.dl_tu_name_tv1);
        mName2 = findViewById(R.id.dl_tu_name_tv2);
        mName3 = findViewById(R.id.dl_tu_name_tv3);
        mOldTv0 = findViewById(R.id.dl_tu_old_tv0);
        mOldTv1 = findViewById(R.id.dl_tu_old_tv1);
        mOldTv2 = findViewById(R.id.dl_tu_old_tv2);
        mOldTv3 = findViewById(R.id.dl_tu_old_tv3);
        mNewTv0 = findViewById(R.id.dl_tu_new_tv0);
        mNewTv1 = findViewById(R.id.dl_tu_new_tv1);
        mNewTv2 = findViewById(R.id.dl_tu_new_tv2);
        mNewTv3 = findViewById(R.id.dl_tu_new_tv3);
        mBtn0 = findViewById(R.id.dl_tu_add_tv0);
        mBtn1 = findViewById(R.id.dl_tu_add_tv1);
        mBtn2 = findViewById(R.id.dl_tu_add_tv2);
        mBtn3 = findViewById(R.id.dl_tu_add_tv3);
        // Strikes through each old price so it reads as the pre-discount price.
        mOldTv0.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mOldTv1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mOldTv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mOldTv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A null or blank message keeps the layout's own hint text.
        if (StringUtils.isNotBlank(mMessage)) {
            ((TextView) (findViewById(R.id.dialog_vip_hint_tv))).setText(mMessage);
        }
    }

    private void initData() {
        // A missing key and a blank value both hide the whole tier row. For example, a map holding
        // only the month tier shows one row. A present value replaces the new-price text only, and
        // the old price keeps its layout text.
        if (mMoneyMap != null) {
            //天卡vip
            if (StringUtils.isBlank(mMoneyMap.get("天卡VIP"))) {
                mBtn0.setVisibility(View.GONE);
                mNewTv0.setVisibility(View.GONE);
                mOldTv0.setVisibility(View.GONE);
                mName0.setVisibility(View.GONE);
            } else {
                mNewTv0.setText(mMoneyMap.get("天卡VIP"));
            }
            if (StringUtils.isBlank(mMoneyMap.get("周卡VIP"))) {
                mBtn1.setVisibility(View.GONE);
                mNewTv1.setVisibility(View.GONE);
                mOldTv1.setVisibility(View.GONE);
                mName1.setVisibility(View.GONE);
            } else {
                mNewTv1.setText(mMoneyMap.get("周卡VIP"));

            }
            if (StringUtils.isBlank(mMoneyMap.get("月卡VIP"))) {
                mBtn2.setVisibility(View.GONE);
                mNewTv2.setVisibility(View.GONE);
                mOldTv2.setVisibility(View.GONE);
                mName2.setVisibility(View.GONE);
            } else {
                mNewTv2.setText(mMoneyMap.get("月卡VIP"));

            }
            if (StringUtils.isBlank(mMoneyMap.get("年卡VIP"))) {
                mBtn3.setVisibility(View.GONE);
                mNewTv3.setVisibility(View.GONE);
                mOldTv3.setVisibility(View.GONE);
                mName3.setVisibility(View.GONE);
            } else {
                mNewTv3.setText(mMoneyMap.get("年卡VIP"));
            }
        }
    }

    private void setListen() {
        mBtn0.setOnClickListener(this);
        mBtn1.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
        mBtn3.setOnClickListener(this);
        // Unlike the tier buttons, the invite row leaves the dialog open.
        findViewById(R.id.dialog_invite_lin).setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("type", "dialog");
            StatService.onEvent(mContext, "open_invite", "无", 1, map);
            mContext.startActivity(new Intent(mContext, InviteAct.class));
        });
    }

    @Override
    public void onClick(View v) {
        // Each button maps to the same tier name that priced its row in initData, so the pay
        // screen receives that key.
        switch (v.getId()) {
            case R.id.dl_tu_add_tv0://天数VIP
                selectPayType("天卡VIP");
                break;
            case R.id.dl_tu_add_tv1://周VIP
                selectPayType("周卡VIP");
                break;
            case R.id.dl_tu_add_tv2://月VIP
                selectPayType("月卡VIP");
                break;
            case R.id.dl_tu_add_tv3://年VIP
                selectPayType("年卡VIP");
                break;
        }
    }


    private void selectPayType(String type) {
        Map<String, String> map = new HashMap<>();
        // The event is tagged with the stored request source, or an empty string when none was
        // saved.
        map.put("type", SPUtils.getData("start_reqSource", ""));
        StatService.onEvent(mContext, "open_topup_reqsource", "无", 1, map);
        Intent intent = new Intent(mContext, PreparePayAct.class);
        // The tier name is the only extra passed; the price shown in this dialog is not sent.
        intent.putExtra("goods_name", type);
        mContext.startActivity(intent);
        // Closed after the activity starts, so backing out of payment does not bring this dialog
        // back.
        dismiss();
    }
}
