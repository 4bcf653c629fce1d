package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SeekBar standing upright: 0 at the bottom, max at the top. It is measured, laid out and drawn
 * as a horizontal bar turned a quarter to the left.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // SeekBar places the thumb for the unturned size; this places it again for the turned one.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The height along the track (its paddings are the turned bar's left and right ones) is
        // mapped onto SeekBar's own horizontal drag, so the listener hears it as fromUser.
        float track = getHeight() - getPaddingLeft() - getPaddingRight();
        float ratio = (getHeight() - getPaddingLeft() - event.getY()) / track;
        MotionEvent horizontal = MotionEvent.obtain(event);
        horizontal.setLocation(getPaddingLeft() + ratio * (getWidth() - getPaddingLeft() - getPaddingRight()), event.getX());
        boolean handled = super.onTouchEvent(horizontal);
        horizontal.recycle();
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        return handled;
    }
}
