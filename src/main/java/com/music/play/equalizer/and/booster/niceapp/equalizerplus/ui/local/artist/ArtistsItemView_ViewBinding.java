/*
 * Wires an ArtistsItemView's annotated fields to views inside source and reads the song count
 * format string; unbind later clears the view references.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.artist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.CircularImageView;

public class ArtistsItemView_ViewBinding<T extends ArtistsItemView> implements Unbinder {
  protected T target;

  @UiThread
  public ArtistsItemView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the id inside source and, for typed fields, casts to the declared class; a
    // missing required view makes the lookup fail rather than leave the field null.
    target.mTextViewArtist = Utils.findRequiredViewAsType(source, R.id.text_view_artist, "field 'mTextViewArtist'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", CircularImageView.class);
    target.buttonAction = Utils.findRequiredView(source, R.id.layout_action, "field 'buttonAction'");
    target.mSongFormatter = source.getResources().getString(R.string.mp_artist_num_of_song_formatter);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are cleared; the string field keeps its value.
    target.mTextViewArtist = null;
    target.mIvPicture = null;
    target.buttonAction = null;

    this.target = null;
  }
}
