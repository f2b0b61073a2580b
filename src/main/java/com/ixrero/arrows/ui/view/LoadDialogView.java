/*
 * Draws a 270-degree arc whose start angle comes from the uptime clock, so each frame shows it
 * further round. While the view is visible, every onDraw posts the next one about 16 ms later,
 * which keeps the spinner moving without an animator.
 */
package com.ixrero.arrows.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载动画：一段转动的圆弧
 */
public class LoadDialogView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public LoadDialogView(Context context) {
        this(context, null);
    }

    public LoadDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#20aae1"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fits a square into the smaller side and insets it by one stroke width; for a 100x100
        // view the stroke is 10 and the arc's rect runs from 10 to 90.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float stroke = size / 10f;
        mPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        mRect.set(left, top, left + size - stroke * 2, top + size - stroke * 2);
        // 每秒转一圈
        float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
        canvas.drawArc(mRect, start, 270, false, mPaint);
        // Redraws are chained only while the view is visible, so a hidden spinner stops scheduling
        // frames.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }
}
