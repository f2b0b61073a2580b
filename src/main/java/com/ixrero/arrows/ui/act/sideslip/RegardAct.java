/*
 * About screen: fills in the app version, a device-model line that is then hidden, and the value
 * from SPUtils.getSingleValue(). It also asks the server at APICommon.REGARD for the main text.
 * onCreate sets the layout and then runs initView, initData and initListen in that order. The
 * order matters because initData and initListen use the views that initView looks up.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;

/**
 * 关于页面
 *
 */
public class RegardAct extends AppCompatActivity {

    TextView mTitleTv, regardVersionTv, regardModelTv, regardTv;
    ImageView mBackIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_regard);
        super.onCreate(savedInstanceState);

        initView();
        initData();
        initListen();
    }

    public void initView() {
        regardTv = findViewById(R.id.regard_tv);
        regardVersionTv = findViewById(R.id.regard_version_tv);
        regardModelTv = findViewById(R.id.regard_model_tv);

        mTitleTv = findViewById(R.id.general_title_tv);
        mBackIv = findViewById(R.id.ac_main_menu_iv);
    }

    public void initData() {
        RequestParams params = NetWorkHelper.getInstance().getXParams(APICommon.REGARD);
        // The callback parses the result data as a JSON array of strings. A null data field ends
        // the callback without changing the text.
        NetWorkHelper.getInstance().requestByXutils(RegardAct.this, params, result -> {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            if (result.getData() == null) return;
            List<String> list = DataParseTools.gson.fromJson(result.getData(), type);

            // Only the first string of the array is displayed.
            regardTv.setText(list.get(0));
        });

        mTitleTv.setText("关于");
        regardVersionTv.setText("version : " + SPUtils.getAppVersionName());
        regardModelTv.setText("Model :" + SPUtils.getSystemModel());
        // The model text is filled in, but the view is then hidden, so it never shows.
        regardModelTv.setVisibility(View.GONE);

        TextView codeTv = findViewById(R.id.regard_code_tv);
        // Shows the same value that RegisterActivity sends to the server as userId.
        codeTv.setText(SPUtils.getSingleValue());
    }

    public void initListen() {
        mBackIv.setOnClickListener(view -> {
            finish();
        });
    }
}
