/*
 * Lists presets with one row marked as selected, tracked by position in mCurrentSelectPosition.
 * Each row view receives this adapter so it can compare its own position when bound.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import android.content.Context;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.common.AbstractSummaryAdapter;

public class PresetEqualizerAdapter extends AbstractSummaryAdapter<Preset, PresetEqualizerItemView> {
  private int mCurrentSelectPosition = 0;

  public PresetEqualizerAdapter(Context context) {
    super(context, null);
    isEnableBottom = false;
  }

  public void setCurrentSelectPosition(int position) {
    // Both the old and new rows are refreshed, so the old one loses its selected state and the new
    // one gains it; selecting the current position again does nothing.
    if (mCurrentSelectPosition != position) {
      notifyItemChanged(mCurrentSelectPosition);
      mCurrentSelectPosition = position;
      notifyItemChanged(mCurrentSelectPosition);
    }
  }

  public int getCurrentSelectPosition() {
    return mCurrentSelectPosition;
  }

  public Preset getChoosePreset() {
    return getItem(mCurrentSelectPosition);
  }

  @Override protected String getEndSummaryText(int count) {
    return mContext.getString(R.string.mp_local_files_music_list_end_summary_formatter, count);
  }

  @Override protected PresetEqualizerItemView createView(Context context) {
    return new PresetEqualizerItemView(context, this);
  }
}
