/*
 * Draws a circular track with a progress arc and a thumb, and turns touches into a float progress
 * from 0 to mMax by their angle around the centre. Every change goes through updateProgress,
 * whether it comes from setProgress or a drag; updateProgress stores the value, redraws and tells
 * the listener, with fromUser telling the two sources apart. A drag reports start on down,
 * progress on down and on each move, and stop on up or cancel.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;

/**
 * A dial whose progress runs clockwise from the top. Dragging round it sets the progress; a drag
 * across the top stays locked at 0 or max instead of wrapping round.
 */
public class LockCircularSeekBar extends View {

    private float mMax = 100;
    private float mProgress;
    private OnCircularSeekBarChangeListener mListener;
    private Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mArcRect = new RectF();

    public LockCircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.widgets_track));
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.widgets_progress));
    }

    public float getMax() {
        return mMax;
    }

    public void setMax(float max) {
        mMax = max;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * Reports the change with fromUser false.
     */
    public void setProgress(float progress) {
        updateProgress(progress, false);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        mListener = listener;
    }

    private void updateProgress(float progress, boolean fromUser) {
        mProgress = progress;
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mTrackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The oval fits the largest square in the view, inset by the stroke width so that neither
        // the stroke nor the thumb is cut at the edges.
        mArcRect.set(inset, inset, size - inset, size - inset);
        // Centres that square along the longer side; for example, a 300 x 200 view gets a 200 px
        // square shifted 50 px to the right.
        mArcRect.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawOval(mArcRect, mTrackPaint);
        if (mMax > 0) {
            // Example: progress 25 of max 100 sweeps 90 degrees, from the top (-90) round to the
            // right.
            float sweep = 360f * mProgress / mMax;
            mProgressPaint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(mArcRect, -90, sweep, false, mProgressPaint);
            // The thumb sits at the end of the arc.
            double angle = Math.toRadians(sweep - 90);
            // One paint draws both the arc and the thumb, so its style is switched for each use;
            // the thumb's radius equals the stroke width.
            mProgressPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mArcRect.centerX() + (float) (mArcRect.width() / 2 * Math.cos(angle)),
                    mArcRect.centerY() + (float) (mArcRect.height() / 2 * Math.sin(angle)), inset, mProgressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                // On down, the progress jumps straight to the touched angle; the lock only applies
                // to moves.
                updateProgress(progressAt(event), true);
                break;
            case MotionEvent.ACTION_MOVE:
                float progress = progressAt(event);
                // A jump of more than half the dial means the finger crossed the top.
                if (Math.abs(progress - mProgress) > mMax / 2) {
                    // Example with max 100: at 95 the finger crosses the top to 3. The jump of 92
                    // exceeds 50 and 95 is past half, so the progress holds at 100 instead of
                    // wrapping. A move to 5 next is again a jump of 95, so it stays locked.
                    progress = mProgress > mMax / 2 ? mMax : 0;
                }
                updateProgress(progress, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }

    /**
     * The progress at the touch point's angle, clockwise from the top.
     */
    private float progressAt(MotionEvent event) {
        // atan2 of (dx, -dy) measures clockwise from the top in the range -180..180. Adding 360
        // and taking the remainder gives 0..360, so a touch straight left of centre (-90) becomes
        // 270, which is 75 with max 100.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        return (float) (mMax * ((angle + 360) % 360) / 360);
    }

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(LockCircularSeekBar seekBar, float progress, boolean fromUser);

        void onStopTrackingTouch(LockCircularSeekBar seekBar);

        void onStartTrackingTouch(LockCircularSeekBar seekBar);
    }
}
