/*
 * Draws a vertical track with a filled part and a round thumb, and turns touches into a 0..100
 * level. Drawing and touch use one mapping: the usable span starts mThumbRadius below the top and
 * ends mThumbRadius above the bottom, so the thumb never leaves the view. A touch stores the
 * clamped level through setProgress, which redraws, and then calls the callback.
 */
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
 * A vertical slider for the bass level, 0 at the bottom to 100 at the top. Only a drag reports
 * through OnProgressCallback; setProgress does not.
 */
public class DragBassView extends View {

    private static final int MAX = 100;

    private int mProgress;
    private float mThumbRadius;
    private OnProgressCallback mOnProgressCallback;
    private Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DragBassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // This is 12 dp, used both as the thumb's radius and as the margin kept at each end of the
        // track.
        mThumbRadius = 12 * density;
        mTrackPaint.setStrokeWidth(4 * density);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.widgets_track));
        mProgressPaint.setStrokeWidth(4 * density);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.widgets_progress));
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setOnProgressCallback(OnProgressCallback callback) {
        mOnProgressCallback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float bottom = getHeight() - mThumbRadius;
        // Example: a height of 224 px with a radius of 24 px gives bottom 200 and a span of 176;
        // progress 50 puts the thumb at y = 200 - 88 = 112.
        float y = bottom - (bottom - mThumbRadius) * mProgress / MAX;
        canvas.drawLine(x, mThumbRadius, x, bottom, mTrackPaint);
        canvas.drawLine(x, y, x, bottom, mProgressPaint);
        canvas.drawCircle(x, y, mThumbRadius, mProgressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Keeps a scrolling parent, such as the pager, from taking the drag once it has
            // started here.
            getParent().requestDisallowInterceptTouchEvent(true);
            float bottom = getHeight() - mThumbRadius;
            // This is the inverse of the onDraw mapping, so y = 112 on the view above gives 50.
            // Touches beyond either end give values outside 0..100, which the next line clamps.
            float level = MAX * (bottom - event.getY()) / (bottom - mThumbRadius);
            setProgress(Math.max(0, Math.min(MAX, Math.round(level))));
            if (mOnProgressCallback != null) {
                mOnProgressCallback.onProgressChanged(mProgress);
            }
        }
        return true;
    }

    public interface OnProgressCallback {
        void onProgressChanged(int progress);
    }
}
