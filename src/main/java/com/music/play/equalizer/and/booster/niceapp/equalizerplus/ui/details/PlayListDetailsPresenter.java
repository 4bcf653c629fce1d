/*
 * Chooses a source in loadTracks and passes an Observable of songs to the base class's loadTracks,
 * which does the loading. The MediaStore branch wraps the query in fromCallable, so the query runs
 * only when that Observable is subscribed.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.details;

import android.provider.MediaStore;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all.BaseLoadTracksPresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all.LocalTracksContract;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * Loads a stored play list's songs, or with no play list id an artist's music from MediaStore.
 */
public class PlayListDetailsPresenter extends BaseLoadTracksPresenter {

    /**
     * The artist id goes in through the ? placeholder and the selection args, not through the SQL
     * text: artist 42 gives IS_MUSIC=1 AND ARTIST_ID=? with args ["42"].
     */
    private static final String WHERE_ARTIST = MediaStore.Audio.Media.IS_MUSIC + "=1 AND "
            + MediaStore.Audio.Media.ARTIST_ID + "=?";

    private final int mArtistId;
    private final int mPlayListId;

    public PlayListDetailsPresenter(AppRepository repository, LocalTracksContract.View view, int artistId, int playListId) {
        super(repository, view);
        mArtistId = artistId;
        mPlayListId = playListId;
    }

    @Override
    public void loadTracks() {
        // Only a positive id selects the stored list; 0, the value an artist intent yields, falls
        // through to the artist query.
        if (mPlayListId > 0) {
            loadTracks(mRepository.playList(mPlayListId).map(new Func1<PlayList, List<Song>>() {
                @Override
                public List<Song> call(PlayList playList) {
                    // The list uses the songs exactly as the repository's PlayList carries them.
                    return playList.getSongs();
                }
            }));
        } else {
            loadTracks(Observable.fromCallable(new Callable<List<Song>>() {
                @Override
                public List<Song> call() {
                    return queryTracks(mView.getContext(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            WHERE_ARTIST, new String[]{String.valueOf(mArtistId)});
                }
            }));
        }
    }
}
