/*
 * Presenter for the stored play lists: playLists() reads them from the repository, and create,
 * update and delete each hand the repository's observable to save. save runs that observable on
 * the io scheduler, posts a PlayListUpdatedEvent for each PlayList it emits, and passes errors to
 * the view. Loading itself, with progress and empty handling, comes from BasePlayListsPresenter.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListUpdatedEvent;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The stored play lists. Every change is announced with PlayListUpdatedEvent, on which the page
 * loads again.
 */
public class PlayListPresenter extends BasePlayListsPresenter {

    /**
     * Supplied by the constructor; every read and write goes through it.
     */
    private AppRepository mRepository;

    public PlayListPresenter(AppRepository repository, PlayListContract.View view) {
        super(view);
        mRepository = repository;
    }

    @Override
    protected Observable<List<PlayList>> playLists() {
        return mRepository.playLists();
    }

    public void createPlayList(PlayList playList) {
        save(mRepository.create(playList));
    }

    public void updatePlayList(PlayList playList) {
        save(mRepository.update(playList));
    }

    public void deletePlayList(PlayList playList) {
        save(mRepository.delete(playList));
    }

    /**
     * Shared by the create, update and delete calls; the subscription joins mSubscriptions beside
     * the load.
     */
    private void save(Observable<PlayList> task) {
        mSubscriptions.add(task
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(PlayList playList) {
                        // Posted on the main thread because of observeOn, so PlayListFragment's
                        // subscriber reloads the list there.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                    }
                }));
    }
}
