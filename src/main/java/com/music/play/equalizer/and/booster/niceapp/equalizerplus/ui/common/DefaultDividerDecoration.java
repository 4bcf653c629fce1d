/*
 * Reserves a strip under every row, the last one included, through getItemOffsets, and paints it
 * in onDraw between the list's left and right padding.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin line between rows.
 */
public class DefaultDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0x1F000000;

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public DefaultDividerDecoration(Context context) {
        mPaint.setColor(DIVIDER_COLOR);
        // One dp truncated to whole pixels, but at least 1: density 0.75 gives 1, and 2.625 gives
        // 2.
        mHeight = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only the attached children are drawn; rows scrolled out of view need no line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mHeight, mPaint);
        }
    }
}
