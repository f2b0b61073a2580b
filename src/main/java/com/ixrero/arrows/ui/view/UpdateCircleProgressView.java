/*
 * Draws a grey full ring, a coloured arc for the progress share starting at the top, and the
 * integer percentage in the centre. setMaxProgress and setProgress only store their value and
 * invalidate; every calculation happens in onDraw.
 */
package com.ixrero.arrows.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 更新下载进度：圆环 + 百分比
 */
public class UpdateCircleProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;

    public UpdateCircleProgressView(Context context) {
        this(context, null);
    }

    public UpdateCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A value of zero or less makes onDraw show 0% instead of dividing by it.
     */
    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        // The stroke is a twelfth of the smaller side, and the rect is inset by half a stroke so
        // the ring's outer edge touches the view's bounds.
        float stroke = size / 12f;
        float left = (getWidth() - size) / 2f + stroke / 2;
        float top = (getHeight() - size) / 2f + stroke / 2;
        mRect.set(left, top, left + size - stroke, top + size - stroke);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#dddddd"));
        canvas.drawArc(mRect, 0, 360, false, mPaint);

        // Integer maths, then clamped to 0..100; for progress 30 of 120 this gives 3000 / 120 =
        // 25, and progress above the maximum still shows 100%.
        int percent = mMaxProgress <= 0 ? 0 : Math.max(0, Math.min(100, mProgress * 100 / mMaxProgress));
        mPaint.setColor(Color.parseColor("#20aae1"));
        // A start angle of -90 begins the arc at twelve o'clock; 25% sweeps 90 degrees clockwise.
        canvas.drawArc(mRect, -90, percent * 360f / 100, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 5f);
        // Subtracting half of descent plus ascent from the centre line puts the text's visual
        // middle on the vertical centre.
        float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(percent + "%", getWidth() / 2f, y, mPaint);
    }
}
