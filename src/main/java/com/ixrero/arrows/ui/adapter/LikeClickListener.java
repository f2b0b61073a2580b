/*
 * Lets a tap on the whole like row flip the like button, inverting its checked state, so taps
 * alternate between like and unlike.
 */
package com.ixrero.arrows.ui.adapter;

import android.view.View;

import com.sackcentury.shinebuttonlib.ShineButton;

/**
 * 信息流（推荐 / 冷门 / 影评）点赞行的点击：切换点赞按钮，由按钮的 LikeCheckListener 计数并保存
 */
public class LikeClickListener implements View.OnClickListener {

    private final ShineButton likeButton;

    public LikeClickListener(ShineButton likeButton) {
        this.likeButton = likeButton;
    }

    @Override
    public void onClick(View v) {
        likeButton.setChecked(!likeButton.isChecked(), true);
    }
}
