/*
 * A queue row that inflates its layout into itself and binds three child views with Butter Knife.
 * Each bind shows the song's display name and artist; the position argument is not read.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.playing;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.IAdapterView;

/**
 * One row of the playing queue: title, artist and the remove button PlayingTracksAdapter wires.
 */
public class PlayingTracksItemView extends RelativeLayout implements IAdapterView<Song> {

    @BindView(R.id.text_view_name)
    TextView textViewName;
    @BindView(R.id.text_view_artist)
    TextView textViewArtist;
    @BindView(R.id.layout_action)
    View buttonAction;

    public PlayingTracksItemView(Context context) {
        super(context);
        // Inflating with this view as the root adds the layout's children first, so
        // ButterKnife.bind can then find the required ids; binding before inflating would throw.
        inflate(context, R.layout.item_playing_track, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Song song, int position) {
        // Both texts are set on every bind, so a recycled row never keeps the previous song's
        // text.
        textViewName.setText(song.getDisplayName());
        textViewArtist.setText(song.getArtist());
    }
}
