/*
 * Runs music scans for the scan screen by delegating to ScanUtils and relaying its listener
 * callbacks to the view as progress, error and result calls. The presenter registers itself as the
 * scan listener when constructed and removes itself in unSubscribe before the base cleanup.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.scan;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BasePresenter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils.ScanUtils;

import java.util.List;

import rx.Subscription;

public class ScanPresenter extends BasePresenter<ScanContract.View> implements ScanContract.Presenter, ScanUtils.ScanMusicListener {
    private ScanUtils mScanUtils;

    public ScanPresenter(AppRepository repository, ScanContract.View view) {
        super(view);

        // The view must already have a Context when the presenter is created, since ScanUtils is
        // built from it here.
        mScanUtils = new ScanUtils(view.getContext(), repository);
        mScanUtils.setScanMusicListener(this);
    }

    @Override
    public void startScanMusics(boolean isIncludeM4a, boolean isFilterSize) {
        mView.showProgress();
        // Earlier subscriptions are cleared before the new one is added, so only the latest scan's
        // subscription is held.
        mSubscriptions.clear();
        Subscription subscription = mScanUtils.scanMusics(isIncludeM4a, isFilterSize);
        mSubscriptions.add(subscription);
    }

    @Override
    public void onScanSuccess(List<Song> songs) {
        mView.hideProgress();
        mView.onScanMusicLoaded(songs);
    }

    @Override
    public void onScanError() {
        mView.hideProgress();
        // The error callback carries no Throwable, so the view receives null.
        mView.handleError(null);
    }

    @Override
    public void onScanStart() {
        mView.showProgress();
    }

    @Override
    public void unSubscribe() {
        if (mScanUtils != null) {
            // Detaching the listener first keeps late scan callbacks from reaching a view that is
            // going away.
            mScanUtils.setScanMusicListener(null);
        }

        super.unSubscribe();
    }
}
