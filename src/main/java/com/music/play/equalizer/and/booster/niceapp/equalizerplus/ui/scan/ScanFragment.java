/*
 * Hosts the music-scan screen: one button starts a scan through ScanPresenter with two checkbox
 * options, a rotating image shows progress, and on success the song count is shown and a
 * ScanSuccessEvent is posted. The isSuccess flag turns the same button into a close button once a
 * scan has finished, so the screen moves from options, to scanning, to result.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.scan;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.ScanSuccessEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base.BasePresenterFragment;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.widget.RotateImageView;

import java.util.List;

public class ScanFragment extends BasePresenterFragment<ScanContract.Presenter> implements ScanContract.View {
    @BindView(R.id.iv_scan_progress)
    RotateImageView mIvScanProgress;
    @BindView(R.id.cb_time)
    AppCompatCheckBox mCbTime;
    @BindView(R.id.cb_size)
    AppCompatCheckBox mCbSize;
    @BindView(R.id.acb_scan)
    AppCompatButton mAcbScan;
    @BindView(R.id.tv_scan_result)
    TextView mTvScanResult;
    @BindString(R.string.mp_scan_success_formatter)
    String mScanSuccessFormatter;

    /**
     * Set only by onScanMusicLoaded and never reset; once true, the scan button finishes the
     * activity instead of scanning, so a screen completes at most one successful scan.
     */
    private boolean isSuccess;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_scan;
    }

    @Override
    protected ScanContract.Presenter createdPresenter() {
        return new ScanPresenter(AppRepository.getInstance(), this);
    }

    @OnClick(R.id.acb_scan)
    void onScanMusics() {
        if (isSuccess) {
            getActivity().finish();
        } else {
            // Disabling the button before starting keeps a second tap from launching an
            // overlapping scan; handleError or onScanMusicLoaded enables it again.
            mAcbScan.setEnabled(false);
            // The time checkbox's state goes in as isIncludeM4a and the size checkbox's state as
            // isFilterSize.
            mPresenter.startScanMusics(mCbTime.isChecked(), mCbSize.isChecked());
        }
    }

    @Override
    public void showProgress() {
        mIvScanProgress.startRotateAnimation();
    }

    @Override
    public void hideProgress() {
        mIvScanProgress.cancelRotateAnimation();
    }

    @Override
    public void handleError(Throwable error) {
        mAcbScan.setEnabled(true);
    }

    @Override
    public void onScanMusicLoaded(List<Song> songs) {
        mAcbScan.setEnabled(true);

        // A null list counts as zero; for example a list of 12 songs formats the success string
        // with 12.
        int count = (songs == null) ? 0 : songs.size();
        mTvScanResult.setVisibility(android.view.View.VISIBLE);
        mTvScanResult.setText(String.format(mScanSuccessFormatter, count));

        // The options are hidden and the button relabelled because a further tap now closes the
        // screen rather than rescanning.
        mCbTime.setVisibility(android.view.View.GONE);
        mCbSize.setVisibility(android.view.View.GONE);
        mAcbScan.setText(R.string.mp_scan_success);

        // The flag is set after the result is shown and the event posted, so the button changes
        // role only once everything above has run.
        RxBus.getInstance().post(new ScanSuccessEvent());
        isSuccess = true;
    }
}
