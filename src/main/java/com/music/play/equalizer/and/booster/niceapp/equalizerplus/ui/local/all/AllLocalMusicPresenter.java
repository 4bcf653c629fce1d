/*
 * Loads every external MediaStore audio row whose IS_MUSIC flag is 1, sorted by display name. It
 * wraps the shared query in a deferred Observable and passes it to the base loadTracks, which runs
 * it on the io thread.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all;

import android.provider.MediaStore;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Lists every MediaStore audio row flagged as music.
 */
public class AllLocalMusicPresenter extends BaseLoadTracksPresenter {

    public AllLocalMusicPresenter(AppRepository repository, LocalTracksContract.View view) {
        super(repository, view);
    }

    @Override
    public void loadTracks() {
        loadTracks(Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                // The selection args are null because the selection has no placeholders.
                return queryTracks(mView.getContext(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Audio.Media.IS_MUSIC + "=1", null);
            }
        }));
    }
}
