package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.AdsView;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.PlayMode;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.music.BaseMusicPlayerFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.music.MusicPlayerActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.AlbumUtils;

/**
 * Play the song information displayed by the home page
 */
public class HomeMusicPlayerFragment extends BaseMusicPlayerFragment {

    @BindView(R.id.text_view_artist)
    TextView textViewArtist;
    @BindView(R.id.text_view_name)
    TextView textViewName;

    @BindView(R.id.image_view_album)
    ImageView imageViewAlbum;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_home_music;
    }

    /**
     * The home mini player only shows song info, so there is nothing to update here.
     */
    @Override
    protected void playSongViewUpdate() {
        // do nth.
    }

    @Override
    protected void updateSongInfoDisplay(@Nullable Song song) {

        // A null song leaves the last name, artist and cover on screen.
        if (song != null) {

            textViewName.setText(song.getDisplayName());

            textViewArtist.setText(song.getArtist());

            Bitmap bitmap = AlbumUtils.parseAlbum(song);

            // A song with no parsable album art gets the default record image. Otherwise the art
            // is cropped to a square.
            if (bitmap == null) {
                imageViewAlbum.setImageResource(R.drawable.default_record_album);
            } else {
                imageViewAlbum.setImageBitmap(AlbumUtils.getSquareBitmap(bitmap));
            }
        }
    }

    @Override
    public void updatePlayMode(PlayMode playMode, boolean isUser) {
        // do nth.
    }

    @Override
    public void updatePlayShuffle(boolean isShuffle, boolean isUser) {
        // do nth.
    }

    @Override
    public void updateFavoriteToggle(boolean favorite) {
        // do nth.
    }

    @Override
    @DrawableRes
    protected int getPauseResourceId() {
        return R.drawable.ic_home_pause;
    }

    @Override
    @DrawableRes
    protected int getPlayResourceId() {
        return R.drawable.ic_home_play;
    }

    @OnClick(R.id.frame_layout_name)
    void onPlayDetail() {
        // The full player opens only when a song is loaded.
        if (mPlayer.getPlayingSong() != null) {
            MusicPlayerActivity.startMusicPlayerActivity(getActivity());
            Context ctx = getActivity();
            // getActivity is null once the fragment is detached; the counter update is then
            // skipped.
            if (ctx != null) {
                // Counts each opening of the full player in the "ads" preferences. The value is
                // read before the interstitial and stored one higher afterwards, for example 3
                // becomes 4. commit writes synchronously.
                SharedPreferences sharedPreferences = ctx.getSharedPreferences("ads", Context.MODE_PRIVATE);
                int adsCount = sharedPreferences.getInt("count", 0);
                AdsView.showInterstitial(ctx);
                adsCount = adsCount + 1;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("count", adsCount);
                editor.commit();
            }
        }
    }
}
