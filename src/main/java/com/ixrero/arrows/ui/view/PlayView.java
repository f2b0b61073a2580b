/*
 * Draws a ring with either two pause bars or a play triangle inside it, sized to the padded
 * content area and centred in it. setChecked chooses the icon and triggers a redraw only when the
 * state really changes.
 */
package com.ixrero.arrows.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载 / 暂停按钮：checked 时（正在下载）画暂停图标，否则画播放图标
 */
public class PlayView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mChecked;

    public PlayView(Context context) {
        this(context, null);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#20aae1"));
    }

    /**
     * Skips invalidate when the value is unchanged, so repeated calls with the same state cost
     * nothing.
     */
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the smaller side of the area inside the padding, so the icon stays round in a
        // non-square view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = size / 2f;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(r / 10f);
        // The circle's radius is reduced by the stroke width r/10, which keeps the whole ring
        // inside the content area.
        canvas.drawCircle(cx, cy, r - r / 10f, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        if (mChecked) {
            // Each bar is r/5 wide and 0.9r tall, with an r/5 gap between the bars; for r = 50 the
            // bars span cx-15..cx-5 and cx+5..cx+15.
            float w = r / 5f;
            float h = r * 0.9f;
            canvas.drawRect(cx - w * 1.5f, cy - h / 2, cx - w * 0.5f, cy + h / 2, mPaint);
            canvas.drawRect(cx + w * 0.5f, cy - h / 2, cx + w * 1.5f, cy + h / 2, mPaint);
        } else {
            mPath.reset();
            // The triangle's base sits at 0.3r left of centre and its tip at 0.45r right, with the
            // base 0.9r tall.
            mPath.moveTo(cx - r * 0.3f, cy - r * 0.45f);
            mPath.lineTo(cx + r * 0.45f, cy);
            mPath.lineTo(cx - r * 0.3f, cy + r * 0.45f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
