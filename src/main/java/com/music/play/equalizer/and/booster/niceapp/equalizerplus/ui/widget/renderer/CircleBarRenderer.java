/*
 * Turns an FFT array into spokes around the rectangle's centre. Each of up to mDivisions bars
 * starts on a circle whose radius is a quarter of the smaller side, and grows outward by its bin's
 * magnitude.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws FFT magnitudes as bars pointing out from a circle, divisions bars round it.
 */
public class CircleBarRenderer extends Renderer {

    private int mDivisions;
    private float[] mPoints;

    public CircleBarRenderer(Paint paint, int divisions, boolean cycleColor) {
        super(paint, cycleColor);
        mDivisions = divisions;
        // Holds four floats per bar, its start and end points, and is reused on every frame.
        mPoints = new float[divisions * 4];
    }

    @Override
    protected void onRender(Canvas canvas, byte[] waveform, byte[] fft, Rect rect) {
        if (fft == null) {
            return;
        }
        float radius = Math.min(rect.width(), rect.height()) / 4f;
        // Pairs (real, imaginary) start at index 2; the bars spread over them.
        int pairs = fft.length / 2 - 1;
        for (int i = 0; i < mDivisions && i < pairs; i++) {
            int k = 2 + 2 * (i * pairs / mDivisions);
            float magnitude = (float) Math.hypot(fft[k], fft[k + 1]);
            float length = radius * Math.min(1f, magnitude / 128f);
            // Bars sit at equal angles, starting at the right and going clockwise because screen y
            // points down; with 8 divisions, bar 2 points straight down.
            double angle = 2 * Math.PI * i / mDivisions;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            mPoints[i * 4] = rect.exactCenterX() + radius * cos;
            mPoints[i * 4 + 1] = rect.exactCenterY() + radius * sin;
            mPoints[i * 4 + 2] = rect.exactCenterX() + (radius + length) * cos;
            mPoints[i * 4 + 3] = rect.exactCenterY() + (radius + length) * sin;
        }
        // When there are fewer pairs than divisions, only the bars filled this frame are drawn.
        canvas.drawLines(mPoints, 0, Math.min(mDivisions, pairs) * 4, mPaint);
    }
}
