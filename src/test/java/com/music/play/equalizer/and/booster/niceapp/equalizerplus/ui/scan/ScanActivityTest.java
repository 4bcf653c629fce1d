/*
 * Checks the scan screen against one folder under external storage that holds five files: three
 * music files of 100 KiB, one of 1 KiB and a text file. scan builds a fresh ScanActivity, sets its
 * two checkboxes and taps scan. It then compares the result text with the app's formatted success
 * string. The tests check the count for each pair of options, the paths given to the media
 * scanner, the ScanSuccessEvent posted on RxBus, and that a second tap on the button closes the
 * screen.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.scan;

import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.TestSupport;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.ScanSuccessEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private File mMusic;

    @Before
    public void setUp() throws IOException {
        mMusic = new File(Environment.getExternalStorageDirectory(), "Music/album");
        mMusic.mkdirs();
        // At 100 KiB this file passes the size filter; tiny.mp3 at 1 KiB is the one the filter
        // removes.
        write("a.mp3", 100 * 1024);
        // Upper-case extension, and the counts below include it.
        write("b.MP3", 100 * 1024);
        write("c.m4a", 100 * 1024);
        write("tiny.mp3", 1024);
        // Not music, so it is never counted.
        write("notes.txt", 100 * 1024);
    }

    private void write(String name, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(mMusic, name))) {
            out.write(new byte[size]);
        }
    }

    /** Scans with the given options and checks the count shown; returns the screen. */
    private ScanActivity scan(boolean includeM4a, boolean filterSize, int expected) {
        // A new activity for each scan, so each pair of options starts from a fresh screen.
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_time)).setChecked(includeM4a);
        ((CheckBox) activity.findViewById(R.id.cb_size)).setChecked(filterSize);
        activity.findViewById(R.id.acb_scan).performClick();
        TestSupport.idle();
        TextView result = activity.findViewById(R.id.tv_scan_result);
        assertEquals(String.format(activity.getString(R.string.mp_scan_success_formatter), expected),
                result.getText().toString());
        return activity;
    }

    @Test
    public void scanCountsMusicForEachPairOfOptions() {
        // With neither option, a.mp3, b.MP3 and tiny.mp3 make 3, and adding c.m4a makes 4; the
        // size filter drops tiny.mp3, giving 2, or 3 with c.m4a.
        scan(false, false, 3);
        scan(true, false, 4);
        scan(false, true, 2);
        scan(true, true, 3);
        // The m4a file must have reached the media scanner by its absolute path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths()
                .contains(new File(mMusic, "c.m4a").getAbsolutePath()));
    }

    @Test
    public void successPostsEventAndSecondTapCloses() {
        final List<Object> events = new ArrayList<>();
        // Collects each ScanSuccessEvent posted while the test runs.
        RxBus.getInstance().toObservable().ofType(ScanSuccessEvent.class).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                events.add(o);
            }
        });
        ScanActivity activity = scan(false, true, 2);
        // One successful scan posts exactly one event and leaves the screen open, and the next tap
        // on the same button finishes it.
        assertEquals(1, events.size());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.acb_scan).performClick();
        TestSupport.idle(); // lets ButterKnife take clicks again in later tests
        assertTrue(activity.isFinishing());
    }
}
