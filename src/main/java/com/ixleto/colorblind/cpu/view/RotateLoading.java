/*
 * Spinner view that draws a 270 degree arc and redraws itself on each animation frame while
 * started, turning the arc 10 degrees per frame. Calling stop ends that loop.
 */
package com.ixleto.colorblind.cpu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinner: an arc that turns while started.
 */
public class RotateLoading extends View {
    private static final int SWEEP_ANGLE = 270;
    private static final int STEP_ANGLE = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started = false;
    private int angle = 0;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is 6 dp converted to pixels, for example 12 px at density 2.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        // Insets the arc by the full stroke width so that the stroke, which is drawn centred on
        // the arc's path, stays inside the view.
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, angle, SWEEP_ANGLE, false, paint);
        angle = (angle + STEP_ANGLE) % 360;
        // Requesting the next frame from onDraw keeps the animation going, and 36 frames make one
        // full turn. After stop, the early return skips this call, so the loop ends.
        postInvalidateOnAnimation();
    }
}
