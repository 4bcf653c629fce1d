/*
 * Loads the playlist with id Player.RECENT_PLAY_LIST_ID from the repository on an io thread and
 * hands its songs to the view on the main thread. Progress is shown while loading, and the empty
 * view is set from the result.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.recent;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all.BaseLoadTracksPresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all.LocalTracksContract;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecentTracksPresenter extends BaseLoadTracksPresenter {
    public RecentTracksPresenter(AppRepository repository, LocalTracksContract.View view) {
        super(repository, view);
    }

    @Override
    public void loadTracks() {
        // Earlier subscriptions are cleared before a new load, so repeated calls do not pile up.
        mSubscriptions.clear();
        Subscription subscription = mRepository.playList(Player.RECENT_PLAY_LIST_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onStart() {
                        // In RxJava 1, onStart runs synchronously on the thread that calls
                        // subscribe, before the io work starts.
                        mView.showProgress();
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(PlayList playList) {
                        // A null playlist only shows the empty view, without calling
                        // onTracksLoaded, so the rows already shown are not replaced. A playlist
                        // with zero songs passes an empty list and shows the empty view.
                        if (playList != null) {
                            mView.onTracksLoaded(playList.getSongs());
                            mView.emptyView(playList.getSongs().isEmpty());
                        } else {
                            mView.emptyView(true);
                        }

                    }
                });
        mSubscriptions.add(subscription);
    }
}
