/*
 * Recent-tracks page built on BaseLoadTracksFragment. It supplies a RecentTracksPresenter over the
 * shared repository and listens on the event bus, so each PlayListUpdatedEvent starts a new load
 * on the main thread.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.recent;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.PlayListUpdatedEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all.BaseLoadTracksFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.all.LocalTracksContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Recently played page. The player saves the list with every song played, so the page loads again
 * whenever a play list is saved.
 */
public class RecentTracksFragment extends BaseLoadTracksFragment {

    @Override
    protected LocalTracksContract.Presenter createdPresenter() {
        return new RecentTracksPresenter(AppRepository.getInstance(), this);
    }

    @Override
    protected Subscription subscribeEvents() {
        // ofType drops bus events of other types, and observeOn moves the reload onto the main
        // thread, where the presenter updates the view.
        return RxBus.getInstance().toObservable()
                .ofType(PlayListUpdatedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<PlayListUpdatedEvent>() {
                    @Override
                    public void call(PlayListUpdatedEvent event) {
                        // getView is null before the fragment's view exists and after it is
                        // destroyed; events that arrive then are ignored instead of loading into a
                        // missing list.
                        if (getView() != null) {
                            mPresenter.loadTracks();
                        }
                    }
                })
                .subscribe(RxBus.<PlayListUpdatedEvent>defaultSubscriber());
    }
}
