/*
 * Holds the last FFT array passed to updateVisualizer and redraws it as up to 32 equal-width bars.
 * Each bar shows one bin's magnitude, scaled to the view's height.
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
 * Draws Visualizer FFT bytes as bars standing on the bottom edge.
 */
public class VisualizerView extends View {

    private static final int BARS = 32;

    private byte[] mBytes;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.widgets_spectrum));
    }

    public void updateVisualizer(byte[] fft) {
        mBytes = fft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBytes == null) {
            return;
        }
        // Pairs (real, imaginary) start at index 2; index 0 and 1 are the DC and Nyquist terms.
        int pairs = mBytes.length / 2 - 1;
        float barWidth = getWidth() / (float) BARS;
        for (int i = 0; i < BARS && i < pairs; i++) {
            // Picks evenly spaced bins. With 512 bytes there are 255 pairs, so bar 1 reads pair 7,
            // at index 16.
            int k = 2 + 2 * (i * pairs / BARS);
            float magnitude = (float) Math.hypot(mBytes[k], mBytes[k + 1]);
            // A magnitude of 128 or more fills the full height; 64 reaches half of it.
            float top = getHeight() * (1 - Math.min(1f, magnitude / 128f));
            // Leaves one pixel on each side, so neighbouring bars do not touch.
            canvas.drawRect(i * barWidth + 1, top, (i + 1) * barWidth - 1, getHeight(), mPaint);
        }
    }
}
