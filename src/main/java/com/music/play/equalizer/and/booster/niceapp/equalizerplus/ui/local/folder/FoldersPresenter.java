/*
 * Builds the folder lists lazily. The Observable from playLists does nothing until it is
 * subscribed; then it queries the music tracks on external storage and groups them by the parent
 * directory of each file path. Each group becomes a PlayList named after the last segment of that
 * directory. Groups are kept in a TreeMap, so the lists come out sorted by full path in string
 * order.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.folder;

import android.provider.MediaStore;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all.BaseLoadTracksPresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.BasePlayListsPresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist.PlayListContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The folders that hold music, by path, each as a play list of its songs.
 */
public class FoldersPresenter extends BasePlayListsPresenter {

    public FoldersPresenter(PlayListContract.View view) {
        super(view);
    }

    @Override
    protected Observable<List<PlayList>> playLists() {
        return Observable.fromCallable(new Callable<List<PlayList>>() {
            @Override
            public List<PlayList> call() {
                // Keys are full paths, so /a/Rock and /b/Rock stay two separate lists even though
                // both show the name Rock.
                Map<String, List<Song>> folders = new TreeMap<>();
                for (Song song : BaseLoadTracksPresenter.queryTracks(mView.getContext(),
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.IS_MUSIC + "=1", null)) {
                    String folder = new File(song.getPath()).getParent();
                    if (!folders.containsKey(folder)) {
                        folders.put(folder, new ArrayList<Song>());
                    }
                    // Within a folder, songs keep the order in which queryTracks returned them.
                    folders.get(folder).add(song);
                }
                List<PlayList> playLists = new ArrayList<>();
                for (Map.Entry<String, List<Song>> folder : folders.entrySet()) {
                    // The name is the last path segment; for example, /sdcard/Music/Live becomes
                    // Live.
                    playLists.add(PlayList.fromAlbum(new File(folder.getKey()).getName(), folder.getValue()));
                }
                return playLists;
            }
        });
    }
}
