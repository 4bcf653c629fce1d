package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

/**
 * A round knob turned by dragging around its centre: the 270 degrees from bottom left, over the
 * top, to bottom right map to 0..max.
 */
public class KnobView extends View {

    private static final float START_ANGLE = -135;
    private static final float SWEEP_ANGLE = 270;

    public interface OnKnobChangeListener {
        void onProgressChanged(KnobView knobView, int progress);
    }

    private int mMax = 100;
    private int mProgress;
    private OnKnobChangeListener mListener;
    private Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KnobView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mKnobPaint.setColor(ContextCompat.getColor(context, R.color.eq_knob));
        mMarkPaint.setColor(ContextCompat.getColor(context, R.color.eq_knob_mark));
        mMarkPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mMarkPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        progress = Math.max(0, Math.min(mMax, progress));
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
            if (mListener != null) mListener.onProgressChanged(this, progress);
        }
    }

    public void setOnKnobChangeListener(OnKnobChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - mMarkPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, mKnobPaint);
        // The mark points at the progress, clockwise from the top.
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * mProgress / mMax);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.sin(angle)),
                cy - (float) (radius * Math.cos(angle)), mMarkPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Angle clockwise from the top, -180..180; the gap at the bottom clamps to either end.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        setProgress(Math.round(mMax * (float) (angle - START_ANGLE) / SWEEP_ANGLE));
        return true;
    }
}
