package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the waveform as a closed line round a circle: each sample pushes the line in or out.
 */
public class CircleRenderer extends Renderer {

    private float[] mPoints;

    public CircleRenderer(Paint paint, boolean cycleColor) {
        super(paint, cycleColor);
    }

    @Override
    protected void onRender(Canvas canvas, byte[] waveform, byte[] fft, Rect rect) {
        if (waveform == null || waveform.length == 0) {
            return;
        }
        int n = waveform.length;
        if (mPoints == null || mPoints.length != n * 4) {
            mPoints = new float[n * 4];
        }
        float radius = Math.min(rect.width(), rect.height()) / 4f;
        for (int i = 0; i < n; i++) {
            pointAt(waveform, i, radius, rect, i * 4);
            // Each line ends where the next one starts; the last closes the circle.
            pointAt(waveform, (i + 1) % n, radius, rect, i * 4 + 2);
        }
        canvas.drawLines(mPoints, mPaint);
    }

    private void pointAt(byte[] waveform, int i, float radius, Rect rect, int offset) {
        // Samples are unsigned 8-bit with 128 as silence.
        float amplitude = ((waveform[i] & 0xFF) - 128) / 128f;
        float r = radius * (1 + amplitude / 2);
        double angle = 2 * Math.PI * i / waveform.length;
        mPoints[offset] = rect.exactCenterX() + r * (float) Math.cos(angle);
        mPoints[offset + 1] = rect.exactCenterY() + r * (float) Math.sin(angle);
    }
}
