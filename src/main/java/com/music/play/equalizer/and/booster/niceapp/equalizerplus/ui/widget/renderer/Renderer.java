package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws Visualizer data for VisualizerWaveformView. With cycleColor the paint's hue moves a
 * little on every frame.
 */
public abstract class Renderer {

    protected Paint mPaint;
    private boolean mCycleColor;
    private float mHue;

    protected Renderer(Paint paint, boolean cycleColor) {
        mPaint = paint;
        mCycleColor = cycleColor;
    }

    /**
     * Either array is null until the view has been given such data.
     */
    public void render(Canvas canvas, byte[] waveform, byte[] fft, Rect rect) {
        if (mCycleColor) {
            mHue = (mHue + 2) % 360;
            mPaint.setColor(Color.HSVToColor(Color.alpha(mPaint.getColor()), new float[]{mHue, 0.6f, 0.9f}));
        }
        onRender(canvas, waveform, fft, rect);
    }

    protected abstract void onRender(Canvas canvas, byte[] waveform, byte[] fft, Rect rect);
}
