/*
 * Shows one feed entry's full text with the author's name and avatar, reading all three values
 * from the launching intent in initView.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.base.BaseActivity;

/**
 * 信息流文字详情：作者头像、昵称和全文（extras "content"、"head"、"name"）
 */
public class TextDetailAct extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_text_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        setTitle("详情");
        // Missing extras come back as null, and setText(null) leaves the text view empty.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.text_detail_content_tv)).setText(intent.getStringExtra("content"));
        ((TextView) findViewById(R.id.text_detail_name_tv)).setText(intent.getStringExtra("name"));
        // The head drawable stays in the image view until Glide has loaded the avatar URL.
        Glide.with(this).load(intent.getStringExtra("head")).placeholder(R.drawable.head)
                .into((ImageView) findViewById(R.id.text_detail_head_iv));
    }

    @Override
    public void initListen() {
        setBackListenInGeneralTitle();
    }

    @Override
    public void processLogic() {
    }
}
