/*
 * Draws a grey track circle with an orange arc on top, both as round-capped strokes 2 dp wide.
 * setProgress stores the value and invalidates the view, and onDraw draws the arc from it. onDraw
 * fits the largest square inside the padding, centres it, and insets it by half a stroke so the
 * ring is not clipped at the edges.
 */
package com.example.yanasar_androidx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top with a progress from 0 to 100. It is a plain view: layouts
 * put it behind a round button of the same size.
 */
public class CircularProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x33000000);
        progressPaint.setColor(0xFFF95033);
        for (Paint paint : new Paint[]{trackPaint, progressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    /** Progress in percent, 0..100. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on the oval's outline, so half the width would otherwise fall
        // outside the square.
        float inset = progressPaint.getStrokeWidth() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, a 100 by 60 content area gives size 60 and a horizontal offset of 20, so
        // the ring is centred with 20 px free on each side.
        float size = Math.min(width, height);
        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(oval, trackPaint);
        // -90 degrees starts the sweep at twelve o'clock, and the sweep grows linearly. For
        // example, progress 25 sweeps 90 degrees, ending at three o'clock. setProgress stores any
        // value unchanged.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
    }
}
