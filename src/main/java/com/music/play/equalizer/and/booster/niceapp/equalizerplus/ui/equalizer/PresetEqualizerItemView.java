/*
 * Renders one preset row. It shows the preset's name, a selected background when its position
 * equals the adapter's current selection, and an image chosen from the preset's drawable number.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.IAdapterView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.DBUtils;

public class PresetEqualizerItemView extends RelativeLayout implements IAdapterView<Preset> {
  @BindView(R.id.text_view_name) TextView textViewName;
  @BindView(R.id.rl_content) RelativeLayout mRlContent;
  @BindView(R.id.iv_picture) AppCompatImageView mIvPicture;

  PresetEqualizerAdapter mAdapter;

  public PresetEqualizerItemView(Context context) {
    super(context);
    View.inflate(context, R.layout.item_preset_equalizer, this);
    ButterKnife.bind(this);
  }

  /**
   * This is the constructor the adapter's createView uses; bind reads the current selection
   * through mAdapter.
   */
  public PresetEqualizerItemView(Context context,PresetEqualizerAdapter adapter) {
    super(context);
    View.inflate(context, R.layout.item_preset_equalizer, this);
    ButterKnife.bind(this);
    mAdapter = adapter;
  }

  @Override public void bind(Preset preset, int position) {
    textViewName.setText(preset.getName());
    // The selected state is set on every bind because views are reused and would otherwise keep a
    // previous row's state.
    mRlContent.setSelected(position == mAdapter.getCurrentSelectPosition());
    // Drawable numbers start at 1, so 1 maps to index 0 of PRESET_EQUALIZER_IMAGES and 3 maps to
    // index 2; zero or a negative number shows the custom icon instead.
    if(preset.getDrawable() > 0){
      mIvPicture.setImageResource(DBUtils.PRESET_EQUALIZER_IMAGES[preset.getDrawable() - 1]);
    }else{
      mIvPicture.setImageResource(R.drawable.custom_icon);
    }
  }
}
