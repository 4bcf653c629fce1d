/*
 * Draws a full-circle track and, on top of it, a progress arc whose sweep is 360 times mProgress
 * over mMax, starting at the top. The setters store their value and invalidate to redraw. While
 * touch is enabled, onTouchEvent turns the touch point's angle around the centre into progress
 * through setProgress, so a touch repaints the arc.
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
 * A ring with an arc from the top, clockwise, for progress of max. While touch is enabled,
 * touching the ring moves the progress to that angle.
 */
public class CircularSeekBar extends View {

    /**
     * Defaults to 1000; neither setter clamps progress to the range.
     */
    private int mMax = 1000;
    private int mProgress;
    private boolean mIsTouchEnabled = true;
    private Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mArcRect = new RectF();

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 4dp stroke width is shared by the track and the arc, so they line up.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.widgets_track));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.widgets_progress));
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setIsTouchEnabled(boolean isTouchEnabled) {
        mIsTouchEnabled = isTouchEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the full stroke width keeps the stroke inside the view.
        float inset = mTrackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The arc rectangle is a square on the smaller side, centred by the offset: a 200x100 view
        // with an 8 px stroke gives (8,8,92,92), shifted by 50 to (58,8,142,92).
        mArcRect.set(inset, inset, size - inset, size - inset);
        mArcRect.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawOval(mArcRect, mTrackPaint);
        // Skipping max 0 avoids dividing by zero; progress 250 of 1000 sweeps 90 degrees from -90,
        // the top.
        if (mMax > 0) {
            canvas.drawArc(mArcRect, -90, 360f * mProgress / mMax, false, mProgressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsTouchEnabled) {
            // Returning false leaves the events to the parent while touch is disabled.
            return false;
        }
        // Angle clockwise from the top, 0..360.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        // Touching right of centre gives 90 degrees and, with max 1000, progress 250; left of
        // centre gives -90, shifted to 270 and progress 750.
        setProgress((int) (mMax * ((angle + 360) % 360) / 360));
        // Returning true claims the gesture, so later move events arrive and keep updating
        // progress.
        return true;
    }
}
