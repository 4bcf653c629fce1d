/*
 * Wraps one ImageView that fills the frame and, in dispatchDraw, clips the children to the largest
 * circle centred in the view before stroking a ring on its edge. displayLocalImage decodes a file
 * path into the inner view with a fallback resource, and setBorderColor changes the ring's paint.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A round picture with a ring round it. The inner ImageView is clipped to the circle.
 */
public class CircularImageView extends FrameLayout {

    private ImageView mIvPicture;
    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused and rebuilt on every draw, so no Path is allocated while drawing.
     */
    private Path mClipPath = new Path();

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIvPicture = new ImageView(context);
        mIvPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mIvPicture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A 2dp ring: on a display with density 3 the stroke is 6 px.
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public ImageView getIvPicture() {
        return mIvPicture;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        // The ring is drawn in dispatchDraw, so the view must redraw to show the new colour.
        invalidate();
    }

    /**
     * Shows the image file at path, or defaultResId when there is no path or it cannot be read.
     */
    public void displayLocalImage(String path, int defaultResId) {
        // Decodes at full size on the calling thread; decodeFile returns null for an unreadable
        // file, which falls back to the resource.
        Bitmap bitmap = (path != null) ? BitmapFactory.decodeFile(path) : null;
        if (bitmap != null) {
            mIvPicture.setImageBitmap(bitmap);
        } else {
            mIvPicture.setImageResource(defaultResId);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-size is used so the circle fits: a 100x80 view gives centre (50, 40)
        // and radius 40.
        float radius = Math.min(cx, cy);
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to the children, so the ring drawn afterwards is
        // not clipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
        // Drawn half a stroke inside so the whole ring stays in view: radius 40 and stroke 6 put
        // the stroke's centre on 37 and its outer edge on 40.
        canvas.drawCircle(cx, cy, radius - mBorderPaint.getStrokeWidth() / 2, mBorderPaint);
    }
}
