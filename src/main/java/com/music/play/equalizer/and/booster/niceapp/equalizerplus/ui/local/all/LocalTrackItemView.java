/*
 * A row view that inflates the local music layout into itself and binds its title and artist texts
 * through Butter Knife. bind then fills them from the song for each row.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.IAdapterView;

/**
 * One track row: title, artist and the button (layout_action) that opens the track menu.
 */
public class LocalTrackItemView extends RelativeLayout implements IAdapterView<Song> {

    @BindView(R.id.text_view_name)
    TextView mTextViewName;

    @BindView(R.id.text_view_artist)
    TextView mTextViewArtist;

    public LocalTrackItemView(Context context) {
        super(context);
        inflate(context, R.layout.item_local_music, this);
        // Binding must follow inflate, because the lookups search the views just added.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Song song, int position) {
        mTextViewName.setText(song.getTitle());
        mTextViewArtist.setText(song.getArtist());
    }
}
