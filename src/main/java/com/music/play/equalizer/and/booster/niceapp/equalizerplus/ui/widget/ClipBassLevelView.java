/*
 * Draws SEGMENTS bars stacked from the bottom, each filling the lower 80% of its slot, with the
 * top three in the high colour. A clip rectangle starting at the bottom and rising to progress
 * percent of the height reveals only that part, so setProgress just stores the value and
 * invalidates.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

/**
 * A column of level segments, shown from the bottom up to progress (0..100).
 */
public class ClipBassLevelView extends View {

    /**
     * With 10 segments every 10 points of progress reveals one more slot.
     */
    private static final int SEGMENTS = 10;

    private int mProgress;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLowColor;
    private int mHighColor;

    public ClipBassLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLowColor = ContextCompat.getColor(context, R.color.widgets_progress);
        mHighColor = ContextCompat.getColor(context, R.color.widgets_level_high);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        float segment = height / (float) SEGMENTS;
        canvas.save();
        // Height 200 and progress 35 put the clip's top at 130: three bars show in full and the
        // fourth, spanning 124 to 140, shows from 130 down.
        canvas.clipRect(0, height - height * mProgress / 100f, getWidth(), height);
        for (int i = 0; i < SEGMENTS; i++) {
            // The top segments take the high colour.
            mPaint.setColor(i >= SEGMENTS - 3 ? mHighColor : mLowColor);
            // i counts from the bottom: segment 0 ends at the bottom edge and each next one sits
            // one slot higher.
            float bottom = height - i * segment;
            // Only 0.8 of a slot is filled, which leaves the top fifth of each slot as a gap.
            canvas.drawRect(0, bottom - segment * 0.8f, getWidth(), bottom, mPaint);
        }
        canvas.restore();
    }
}
