/*
 * Row view for one PlayList: it inflates item_play_list into itself and lets ButterKnife fill in
 * the views and format strings. bind takes the first song if there is one; with isShowArtist and a
 * first song the info line uses the album formatter with that song's artist and the item count,
 * otherwise the song-count formatter. The picture is the first song's album art, or the default
 * record image.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.adapter.IAdapterView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.CircularImageView;

/**
 * One row: the name, the song count (after the artist for albums) and the first song's art.
 */
public class PlayListItemView extends RelativeLayout implements IAdapterView<PlayList> {

    @BindView(R.id.text_view_name)
    TextView mTextViewName;

    @BindView(R.id.text_view_info)
    TextView mTextViewInfo;

    @BindView(R.id.iv_picture)
    CircularImageView mIvPicture;

    @BindString(R.string.mp_artist_num_of_song_formatter)
    String mSongFormatter;

    @BindString(R.string.mp_album_info_formatter)
    String mAlbumFormatter;

    /**
     * Fixed at construction by the adapter, so one view never switches between the two info
     * formats.
     */
    private final boolean isShowArtist;

    public PlayListItemView(Context context, boolean showArtist) {
        super(context);
        isShowArtist = showArtist;
        // Must come before ButterKnife.bind, because the bound views only exist once the layout is
        // inflated.
        inflate(context, R.layout.item_play_list, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(PlayList playList, int position) {
        // Null for a list with no songs, which makes both the artist text and the picture take
        // their fallbacks.
        Song first = playList.getSongs().isEmpty() ? null : playList.getSongs().get(0);
        mTextViewName.setText(playList.getName());
        if (isShowArtist && first != null) {
            // Only lists that have songs show the artist; an empty album list falls through to the
            // plain song-count text.
            mTextViewInfo.setText(String.format(mAlbumFormatter, first.getArtist(), playList.getItemCount()));
        } else {
            mTextViewInfo.setText(String.format(mSongFormatter, playList.getItemCount()));
        }
        // A null path makes displayLocalImage show default_record_album.
        mIvPicture.displayLocalImage(first != null ? first.getAlbumArt() : null, R.drawable.default_record_album);
    }
}
