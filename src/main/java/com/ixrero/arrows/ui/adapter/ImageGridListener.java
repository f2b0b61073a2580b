/*
 * Turns a tap on a feed grid image into a launch of the image preview, passing the whole URL list,
 * the tapped image's index and the feed row position as extras.
 */
package com.ixrero.arrows.ui.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.widget.ImageView;

import com.ixrero.arrows.ui.act.convertor.ImagePreviewAct;

import java.util.ArrayList;
import java.util.List;

import app.common.listener.MomentListener;

/**
 * 信息流九宫格图片点击：打开 ImagePreviewAct 大图浏览（左右滑动），点中的图片作共享元素
 */
public class ImageGridListener implements MomentListener {

    private final Activity activity;

    public ImageGridListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(int itemPosition, int index, String url, List<String> urlList, ImageView iv) {
        Intent intent = new Intent(activity, ImagePreviewAct.class);
        // The list is copied into an ArrayList because this intent extra requires that type.
        intent.putStringArrayListExtra("imageList", new ArrayList<>(urlList));
        intent.putExtra("start_item_image_position", index);
        intent.putExtra("start_item_position", itemPosition);
        // The && keeps getTransitionName, an API 21 method, from running on older versions;
        // without a transition name the preview opens with no shared element.
        if (Build.VERSION.SDK_INT >= 21 && iv.getTransitionName() != null) {
            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, iv, iv.getTransitionName()).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }
}
