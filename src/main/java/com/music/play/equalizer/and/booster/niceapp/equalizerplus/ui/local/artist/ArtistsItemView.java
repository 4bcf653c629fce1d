/*
 * A list row that inflates the artist item layout into itself and fills it from an Artist: bind
 * shows the name and loads the album art, falling back to the default artist drawable when needed.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.artist;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Artist;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.IAdapterView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.CircularImageView;

public class ArtistsItemView extends RelativeLayout implements IAdapterView<Artist> {

    @BindView(R.id.text_view_artist)
    TextView mTextViewArtist;

    @BindView(R.id.iv_picture)
    CircularImageView mIvPicture;

    @BindView(R.id.layout_action)
    View buttonAction;

    @BindString(R.string.mp_artist_num_of_song_formatter)
    String mSongFormatter;

    public ArtistsItemView(Context context) {
        super(context);
        // Inflating with this as the parent attaches the layout's children to this RelativeLayout,
        // and fields can only be bound after that, so these two lines must stay in this order.
        inflate(context, R.layout.item_artist, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Artist data, int position) {
        mTextViewArtist.setText(data.getName());
        mIvPicture.displayLocalImage(data.getAlbumArt(), R.drawable.default_artist);
    }
}
