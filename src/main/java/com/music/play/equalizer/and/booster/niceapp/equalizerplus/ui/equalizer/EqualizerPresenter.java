/*
 * Does the equalizer screen's data work for a view. Preset list loading and preset create, delete
 * and update go through the repository on an io thread, and their results reach the view's
 * callbacks on the main thread. The single current equalizer is kept as JSON in preferences and
 * handled synchronously. Each repository call clears the shared mSubscriptions before adding its
 * own subscription, so only the most recent request is held there.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.equalizer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.MusicPlayerApplication;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Equalizer;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Preset;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EqualizerPresenter extends BasePresenter<EqualizerContract.View>
        implements EqualizerContract.Presenter {
    private AppRepository mRepository;

    public EqualizerPresenter(AppRepository repository, EqualizerContract.View view) {
        super(view);
        mRepository = repository;
    }

    @Override
    public void subscribe() {
        loadEqualizers();
    }

    @Override
    public void loadEqualizers() {
        // Clearing first means a new load replaces whatever request is held in mSubscriptions,
        // including a save, delete or update started earlier.
        mSubscriptions.clear();
        Subscription subscription = mRepository.equalizers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Preset>>() {
                    // onStart runs on the thread that calls subscribe, before the work moves to
                    // io, so showLoading happens first on the caller's thread.
                    @Override
                    public void onStart() {
                        mView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(List<Preset> equalizers) {
                        mView.onEqualizersLoaded(equalizers);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void loadEqualizer(int songId) {
        // The stored value is the JSON string written by saveEqualizer.
        String equalizer = PreferenceManager.getEqualizer(MusicPlayerApplication.getInstance());
        // TextUtils.isEmpty is true for both null and an empty string, so a first run with nothing
        // saved yields a new default Equalizer instead of a parse.
        if(TextUtils.isEmpty(equalizer)){
            mView.onEqualizerSuccess(new Equalizer());
        }else {
            mView.onEqualizerSuccess(new Gson().fromJson(equalizer,Equalizer.class));
        }

    }

    /**
     * Builds a fresh list on every call with seven fixed names; index 0 is always "None".
     */
    @Override
    public ArrayList<String> loadReverberations() {
        ArrayList<String> reverberationPresets = new ArrayList<>();
        reverberationPresets.add("None");
        reverberationPresets.add("Large Hall");
        reverberationPresets.add("Large Room");
        reverberationPresets.add("Medium Hall");
        reverberationPresets.add("Medium Room");
        reverberationPresets.add("Small Room");
        reverberationPresets.add("Plate");
        return reverberationPresets;
    }

    @Override
    public void savePresetEqualizer(final Preset preset) {
        // Clears held subscriptions just as loadEqualizers does, so starting a save while a list
        // load is pending drops that load from mSubscriptions.
        mSubscriptions.clear();

        Subscription subscription = mRepository.create(preset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Preset>() {
                    @Override
                    public void onStart() {
                        mView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(Preset equalizer) {
                        mView.onSavePresetEqualizerSuccess(equalizer);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void saveEqualizer(Equalizer equalizer) {
        // Runs on the calling thread and reports success right after the write, passing the same
        // object that came in, not a reparsed copy.
        PreferenceManager.saveEqualizer(MusicPlayerApplication.getInstance(),new Gson().toJson(equalizer));
        mView.onSaveEqualizerSuccess(equalizer);
    }

    @Override
    public void deletePresetEqualizer(final Preset preset) {
        mSubscriptions.clear();

        // Uses the same clear, io subscribe and main-thread delivery pattern as
        // savePresetEqualizer; the view learns of the deletion only through onNext.
        Subscription subscription = mRepository.delete(preset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Preset>() {
                    @Override
                    public void onStart() {
                        mView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(Preset equalizer) {
                        mView.onDeletePresetEqualizerSuccess(equalizer);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void updatePresetEqualizer(final Preset preset) {
        mSubscriptions.clear();

        // Update follows the same pattern; onUpdatePresetEqualizerSuccess receives the preset the
        // repository emits.
        Subscription subscription = mRepository.update(preset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Preset>() {
                    @Override
                    public void onStart() {
                        mView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.handleError(e);
                    }

                    @Override
                    public void onNext(Preset preset) {
                        mView.onUpdatePresetEqualizerSuccess(preset);
                    }
                });

        mSubscriptions.add(subscription);
    }
}
