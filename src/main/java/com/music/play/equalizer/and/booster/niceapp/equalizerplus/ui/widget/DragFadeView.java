/*
 * Draws a horizontal track whose filled part ends at a round thumb filled with album art, and
 * turns touches into a 0..100 value. The constructor loads the art through setUpAlbumView, which
 * must be called again to pick up a newly playing song. Drawing and touch share one span, from
 * mThumbRadius to the width minus mThumbRadius, so the thumb stays inside the view. A drag stores
 * the clamped value through setProgress and then calls the callback.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.AlbumUtils;

/**
 * A horizontal slider, 0 at the left to 100 at the right, whose round thumb shows the playing
 * song's art. Only a drag reports through OnProgressCallback; setProgress does not.
 */
public class DragFadeView extends View {

    private static final int MAX = 100;

    private int mProgress;
    private float mThumbRadius;
    private Bitmap mAlbum;
    private OnProgressCallback mOnProgressCallback;
    private Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mThumbPath = new Path();
    private RectF mThumbRect = new RectF();

    public DragFadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // This is 20 dp, used both as the thumb's radius and as the inset at each end of the
        // track.
        mThumbRadius = 20 * density;
        mTrackPaint.setStrokeWidth(4 * density);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.widgets_track));
        mProgressPaint.setStrokeWidth(4 * density);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.widgets_progress));
        setUpAlbumView();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setOnProgressCallback(OnProgressCallback callback) {
        mOnProgressCallback = callback;
    }

    /**
     * Takes the playing song's art for the thumb, or the default fade art.
     */
    public void setUpAlbumView() {
        Song song = Player.getInstance().getPlayingSong();
        // parseAlbum returns null when the song has neither an embedded picture nor an art file.
        // The bundled picture covers that case and the case where no song is playing.
        mAlbum = (song != null) ? AlbumUtils.parseAlbum(song) : null;
        if (mAlbum == null) {
            mAlbum = BitmapFactory.decodeResource(getResources(), R.drawable.default_fade_album);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float right = getWidth() - mThumbRadius;
        // Example: a width of 300 px with a radius of 40 px gives right 260 and a span of 220;
        // progress 25 puts the thumb centre at x = 40 + 55 = 95.
        float x = mThumbRadius + (right - mThumbRadius) * mProgress / MAX;
        canvas.drawLine(mThumbRadius, y, right, y, mTrackPaint);
        canvas.drawLine(mThumbRadius, y, x, y, mProgressPaint);
        // This is the square the bitmap is scaled into; the circular clip below trims its corners.
        mThumbRect.set(x - mThumbRadius, y - mThumbRadius, x + mThumbRadius, y + mThumbRadius);
        mThumbPath.reset();
        mThumbPath.addCircle(x, y, mThumbRadius, Path.Direction.CW);
        // Save and restore limit the circular clip to the thumb, so later drawing on this canvas
        // is not cut.
        canvas.save();
        canvas.clipPath(mThumbPath);
        if (mAlbum != null) {
            canvas.drawBitmap(mAlbum, null, mThumbRect, null);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float right = getWidth() - mThumbRadius;
            // This is the inverse of the onDraw mapping, so x = 95 on the view above gives 25.
            // Touches past either end are clamped to 0 or 100 on the next line.
            float value = MAX * (event.getX() - mThumbRadius) / (right - mThumbRadius);
            setProgress(Math.max(0, Math.min(MAX, Math.round(value))));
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
