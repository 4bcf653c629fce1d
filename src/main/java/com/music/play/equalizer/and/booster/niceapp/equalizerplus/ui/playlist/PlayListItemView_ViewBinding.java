/*
 * ButterKnife binding for PlayListItemView: the constructor finds the three views in source by id
 * and reads the two format strings from resources into the target's fields, and unbind nulls the
 * view fields and forgets the target. unbind works once; a second call throws.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.CircularImageView;

/**
 * Butter Knife binding for PlayListItemView: its texts, its picture and the two formatters.
 */
public class PlayListItemView_ViewBinding<T extends PlayListItemView> implements Unbinder {
  protected T target;

  @UiThread
  public PlayListItemView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted field
    // name is used in that error message.
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewInfo = Utils.findRequiredViewAsType(source, R.id.text_view_info, "field 'mTextViewInfo'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", CircularImageView.class);

    Resources res = source.getResources();
    // The strings are read once at binding time, so they follow the configuration the view was
    // created under.
    target.mSongFormatter = res.getString(R.string.mp_artist_num_of_song_formatter);
    target.mAlbumFormatter = res.getString(R.string.mp_album_info_formatter);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks an earlier unbind, so a repeated call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are nulled; the two string fields keep their values.
    target.mTextViewName = null;
    target.mTextViewInfo = null;
    target.mIvPicture = null;

    this.target = null;
  }
}
