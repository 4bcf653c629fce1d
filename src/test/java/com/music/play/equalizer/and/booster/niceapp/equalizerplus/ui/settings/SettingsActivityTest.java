/*
 * Drives the settings screen under Robolectric by clicking its rows, its shake-sensitivity dialog
 * and a simulated edge swipe. It then checks what PreferenceManager reports for the application
 * context and which views are enabled. Each test starts the activity through start() and follows
 * every click with TestSupport.idle(), so the assertions come after that call. The tests rely on
 * preferences starting from their defaults, except where a test sets one before start().
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.TestSupport;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Application context passed to PreferenceManager for every read and write the tests make.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    private SettingsActivity start() {
        // setup() takes the activity through create, start and resume to a visible state before
        // TestSupport.idle() runs.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestSupport.idle();
        return activity;
    }

    private static void tap(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    @Test
    public void eachRowFlipsAndStoresItsPreference() {
        SettingsActivity activity = start();
        tap(activity, R.id.ll_shake_phone);
        tap(activity, R.id.ll_slide_back);
        tap(activity, R.id.ll_vibration);
        tap(activity, R.id.ll_spectrum);
        tap(activity, R.id.ll_stereo);
        // Each row was tapped once from its default, so these values are the opposite of the
        // defaults. That means shake, vibration and stereo start false, and slide-back and
        // spectrum start true.
        assertTrue(PreferenceManager.isShakePhone(mContext));
        assertFalse(PreferenceManager.isSlideBack(mContext));
        assertTrue(PreferenceManager.isEnableVibration(mContext));
        assertFalse(PreferenceManager.isDisplaySpectrum(mContext));
        assertTrue(PreferenceManager.isEnableStereo(mContext));

        // A second tap on the same row turns shake back to false, so a row toggles its value
        // rather than only setting it.
        tap(activity, R.id.ll_shake_phone);
        assertFalse(PreferenceManager.isShakePhone(mContext));
    }

    @Test
    public void sensitivityTextsAreEnabledOnlyWhileShakeIsOn() {
        SettingsActivity activity = start();
        // With shake off by default, both texts start disabled, and one tap on the shake row
        // enables them.
        assertFalse(activity.findViewById(R.id.tv_shake_sensitivity).isEnabled());
        assertFalse(activity.findViewById(R.id.tv_shake_sensitivity_hint).isEnabled());
        tap(activity, R.id.ll_shake_phone);
        assertTrue(activity.findViewById(R.id.tv_shake_sensitivity).isEnabled());
        assertTrue(activity.findViewById(R.id.tv_shake_sensitivity_hint).isEnabled());
    }

    private AlertDialog openSensitivity(SettingsActivity activity, int progress) {
        tap(activity, R.id.ll_shake_sensitivity);
        // The sensitivity dialog is taken as the latest dialog Robolectric saw. The seek bar is
        // moved without confirming, which leaves confirm or cancel to the caller.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(progress);
        return dialog;
    }

    @Test
    public void sensitivityIsStoredOnlyOnConfirm() {
        PreferenceManager.setShakePhone(mContext, true);
        SettingsActivity activity = start();
        // Cancelling after moving the bar to 4 leaves the stored value at 10, the value this test
        // expects before any confirm.
        openSensitivity(activity, 4).cancel();
        TestSupport.idle();
        assertEquals(10, PreferenceManager.getShakeSensitivity(mContext));

        // The positive button stores the bar's 4, and the hint text then shows it as "4".
        openSensitivity(activity, 4).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(4, PreferenceManager.getShakeSensitivity(mContext));
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_shake_sensitivity_hint)).getText().toString());
    }

    private static void swipeRight(SettingsActivity activity) {
        long t = SystemClock.uptimeMillis();
        // The x positions are scaled by density so the swipe covers the same dp on any screen. At
        // density 1 it runs from 4 px to 200 px, and at density 2 from 8 px to 400 px. The y
        // position stays at 300 px, and the up event comes 50 ms after the down.
        float density = activity.getResources().getDisplayMetrics().density;
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 4 * density, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200 * density, 300, 0));
    }

    @Test
    public void turningSlideBackOnLetsAnEdgeSwipeClose() {
        PreferenceManager.setSlideBack(mContext, false);
        SettingsActivity activity = start();
        // With slide-back off, the same swipe leaves the activity open; after one tap turns
        // slide-back on, the swipe finishes it.
        swipeRight(activity);
        assertFalse(activity.isFinishing());

        tap(activity, R.id.ll_slide_back);
        swipeRight(activity);
        assertTrue(activity.isFinishing());
    }
}
