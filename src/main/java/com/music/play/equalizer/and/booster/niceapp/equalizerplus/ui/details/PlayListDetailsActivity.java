/*
 * Opened through one of two intents: the artist intent carries a name, an artist id and an art
 * path, and the play list intent carries only a name and a play list id. onCreate shows the name
 * as the title and displays the art. It then hands all the extras to PlayListDetailsFragment as
 * its arguments, and there the play list id decides what is loaded.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BaseActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.CircularImageView;

/**
 * The songs of an artist or of a stored play list under its name and art.
 */
public class PlayListDetailsActivity extends BaseActivity {

    static final String EXTRA_NAME = "name";
    static final String EXTRA_ARTIST_ID = "artist_id";
    static final String EXTRA_ALBUM_ART = "album_art";
    static final String EXTRA_PLAY_LIST_ID = "play_list_id";

    public static Intent launchIntentForArtist(Context context, String name, int artistId, String albumArt) {
        Intent intent = new Intent(context, PlayListDetailsActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_ARTIST_ID, artistId);
        intent.putExtra(EXTRA_ALBUM_ART, albumArt);
        return intent;
    }

    public static Intent launchIntentForPlayList(Context context, PlayList playList) {
        Intent intent = new Intent(context, PlayListDetailsActivity.class);
        intent.putExtra(EXTRA_NAME, playList.getName());
        intent.putExtra(EXTRA_PLAY_LIST_ID, playList.getId());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list_details);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from the name extra. The art that follows has no path for a play list,
        // since that intent carries none, and its placeholder is chosen by whether an artist id
        // came along.
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        ((CircularImageView) findViewById(R.id.iv_picture)).displayLocalImage(
                getIntent().getStringExtra(EXTRA_ALBUM_ART),
                getIntent().hasExtra(EXTRA_ARTIST_ID) ? R.drawable.default_artist : R.drawable.default_record_album);

        // On recreation the fragment manager restores the fragment itself; adding it again would
        // put a second copy in the container.
        if (savedInstanceState == null) {
            PlayListDetailsFragment fragment = new PlayListDetailsFragment();
            // The fragment reads both ids from these extras with getInt, so an id that is absent
            // arrives as 0.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, fragment).commit();
        }
    }
}
