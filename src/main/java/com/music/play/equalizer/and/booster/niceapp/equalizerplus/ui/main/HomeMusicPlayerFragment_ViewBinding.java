/*
 * Extends the shared player binding. The base constructor binds the play controls first; then this
 * one binds the artist, name and album views and makes a tap on the name area call onPlayDetail.
 * unbind lets the base clear its part first, then clears these fields and the tap listener.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.music.BaseMusicPlayerFragment_ViewBinding;

public class HomeMusicPlayerFragment_ViewBinding<T extends HomeMusicPlayerFragment> extends BaseMusicPlayerFragment_ViewBinding<T> {

  private View frameLayoutNameView;

  @UiThread
  public HomeMusicPlayerFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.textViewArtist = Utils.findRequiredViewAsType(source, R.id.text_view_artist, "field 'textViewArtist'", TextView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.imageViewAlbum = Utils.findRequiredViewAsType(source, R.id.image_view_album, "field 'imageViewAlbum'", ImageView.class);
    // The frame is kept in a field only so that unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.frame_layout_name, "method 'onPlayDetail'");
    frameLayoutNameView = view;
    // DebouncingOnClickListener drops repeated clicks until the main thread has run again, so a
    // fast double tap calls onPlayDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayDetail();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind sets the base field to null. The copy is what the lines
    // below clear, and super.unbind throws first if the binding was already cleared.
    T target = this.target;

    super.unbind();
    target.textViewArtist = null;
    target.textViewName = null;
    target.imageViewAlbum = null;

    frameLayoutNameView.setOnClickListener(null);
    frameLayoutNameView = null;
  }
}
