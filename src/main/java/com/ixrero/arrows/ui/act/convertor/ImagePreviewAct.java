/*
 * Shows a swipeable pager of the images passed in through the starting intent, with a row of dot
 * indicators, and reports the start and current indices back when it closes. onCreate runs its
 * steps in a fixed order. readIntent fills the list and positions, and bindViews finds the pager
 * and dot row. setupAdapter then attaches the pages, and addIndicators adds one dot per image.
 * Last, setupViewPager enables the current dot, which only works once the dots exist. The
 * shared-element callback and page-change listener are built with this activity.
 */
package com.ixrero.arrows.ui.act.convertor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.ixrero.arrows.R;

import app.core.module.ui.act.convertor.ImagePreviewPageChangeListener;
import app.core.module.ui.act.convertor.ImagePreviewPageTransformer;
import app.core.module.ui.act.convertor.ImagePreviewSharedElementCallback;

import java.util.List;

import showimg.fuyin.adapter.ImagePreviewAdapter;
import showimg.fuyin.views.CustomViewPager;

public class ImagePreviewAct extends Activity {

    /**
     * Registered only on API 21 and above, in initSharedElementCallback.
     */
    @TargetApi(21)
    public final SharedElementCallback sharedElementCallback = new ImagePreviewSharedElementCallback(this);

    public CustomViewPager viewPager;
    public LinearLayout indicatorLayout;
    public ImagePreviewAdapter adapter;
    public List<String> imageList;

    /**
     * Starts equal to startImagePosition. Nothing in this class changes it after readIntent, and
     * it is returned as the current index on exit.
     */
    public int currentImagePosition;
    public int startImagePosition;
    public int startItemPosition;

    public boolean isExiting;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        this.initSharedElementCallback();
        this.readIntent();
        this.bindViews();
        this.setupAdapter();
        this.addIndicators();
        this.setupViewPager();
    }

    public final void initSharedElementCallback() {
        if (Build.VERSION.SDK_INT >= 21) {
            this.setEnterSharedElementCallback(this.sharedElementCallback);
        }

    }

    public final void setupViewPager() {
        // currentImagePosition must be below the number of dots that addIndicators added, or
        // getChildAt returns null.
        this.indicatorLayout.getChildAt(this.currentImagePosition).setEnabled(true);
        this.viewPager.addOnPageChangeListener(new ImagePreviewPageChangeListener(this));
        this.viewPager.setPageTransformer(false, new ImagePreviewPageTransformer());
    }

    /**
     * Only switches dots off: every dot except position is disabled, and the one at position keeps
     * whatever state it already had.
     */
    public final void updateIndicator(int position) {
        for (int i = 0; i < this.imageList.size(); i++) {
            if (i != position) {
                this.indicatorLayout.getChildAt(i).setEnabled(false);
            }
        }

    }

    public final void bindViews() {
        this.viewPager = findViewById(R.id.image_preview_vp);
        this.indicatorLayout = findViewById(R.id.image_preview_indicator_lin);
    }

    public final void setupAdapter() {
        if (this.imageList == null) {
            return;
        }
        // A single image hides the indicator row, since one dot carries no position.
        if (this.imageList.size() == 1) {
            this.indicatorLayout.setVisibility(View.GONE);
        } else {
            this.indicatorLayout.setVisibility(View.VISIBLE);
        }

        this.adapter = new ImagePreviewAdapter(this, this.imageList, this.startItemPosition);
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setCurrentItem(this.currentImagePosition);
    }

    public final void readIntent() {
        if (this.getIntent() != null) {
            // Missing extras default to 0, and a missing list leaves imageList null.
            this.startImagePosition = this.getIntent().getIntExtra("start_item_image_position", 0);
            this.currentImagePosition = this.startImagePosition;
            this.startItemPosition = this.getIntent().getIntExtra("start_item_position", 0);
            this.imageList = this.getIntent().getStringArrayListExtra("imageList");
        }

    }

    public final void addIndicators() {
        for (String imageUrl : this.imageList) {
            View indicator = new View(this);
            indicator.setBackgroundResource(R.drawable.image_preview_indicator);
            indicator.setEnabled(false);
            // Each dot is 15 by 15 pixels. A dot whose URL differs from the first entry gets a 20
            // pixel left margin, so with three distinct URLs the dots start at 0, 35 and 70
            // pixels.
            LayoutParams layoutParams = new LayoutParams(15, 15);
            if (!imageUrl.equals(this.imageList.get(0))) {
                layoutParams.leftMargin = 20;
            }

            this.indicatorLayout.addView(indicator, layoutParams);
        }

    }

    @Override
    public void finishAfterTransition() {
        // isExiting is set before the transition starts so the callbacks can read it.
        this.isExiting = true;
        Intent data = new Intent();
        // Both the starting and current image index are returned with RESULT_OK, and they are set
        // before the base class starts the exit transition.
        data.putExtra("start_item_image_position", this.startImagePosition);
        data.putExtra("current_item_image_position", this.currentImagePosition);
        data.putExtra("current_item_position", this.startItemPosition);
        // current_item_position is filled from startItemPosition, which never changes here.
        this.setResult(RESULT_OK, data);
        super.finishAfterTransition();
    }
}
