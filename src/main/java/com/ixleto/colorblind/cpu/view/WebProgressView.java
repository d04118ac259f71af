/*
 * Progress bar view that fills a share of its width from the left. It redraws on every setProgress
 * and hides itself at 100.
 */
package com.ixleto.colorblind.cpu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar across the given share of the width; it hides itself once the page has loaded.
 */
public class WebProgressView extends View {
    private final Paint paint = new Paint();
    private int progress = 0;

    public WebProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
    }

    /** progress runs from 0 to 100. */
    public void setProgress(int progress) {
        this.progress = progress;
        // At 100 or more the view goes GONE, and nothing here makes it visible again.
        if (progress >= 100) {
            setVisibility(GONE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dividing by 100f keeps the fraction: a width of 720 at progress 45 fills 324 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
