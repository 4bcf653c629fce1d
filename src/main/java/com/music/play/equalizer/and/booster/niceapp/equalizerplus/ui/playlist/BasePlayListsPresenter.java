/*
 * Template for presenters of play-list pages: subclasses supply playLists(), and loadPlayLists
 * runs it on the io scheduler and delivers to the view on the main thread. subscribe() simply
 * starts a load. Progress is shown when the load starts and hidden on completion or error, and
 * each emitted list is handed to the view together with whether it is empty.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BasePresenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the page's play lists on the io thread when subscribed; subclasses say where they come
 * from.
 */
public abstract class BasePlayListsPresenter extends BasePresenter<PlayListContract.View>
        implements PlayListContract.Presenter {

    public BasePlayListsPresenter(PlayListContract.View view) {
        super(view);
    }

    /**
     * Source of the lists; the subscribeOn and observeOn in loadPlayLists decide its threads, so
     * implementations need not pick them.
     */
    protected abstract Observable<List<PlayList>> playLists();

    @Override
    public void subscribe() {
        loadPlayLists();
    }

    @Override
    public void loadPlayLists() {
        // A reload first clears mSubscriptions and adds its own subscription back at the end.
        mSubscriptions.clear();
        Subscription subscription = playLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlayList>>() {
                    @Override
                    public void onStart() {
                        mView.showProgress();
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is hidden before the error is passed on, so the spinner does
                        // not stay up after a failure.
                        mView.hideProgress();
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(List<PlayList> playLists) {
                        // Rows are set before the empty flag, so the empty view matches the list
                        // just shown; an empty list still clears the old rows.
                        mView.onPlayListsLoaded(playLists);
                        mView.emptyView(playLists.isEmpty());
                    }
                });
        mSubscriptions.add(subscription);
    }
}
