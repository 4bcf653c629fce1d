/*
 * Robolectric tests of the main screen and two app-wide pieces. The first test checks that
 * MainActivity shows six titled tabs and that a page fills only when it is shown. It also checks
 * that a ScanSuccessEvent posted on RxBus makes a page reload the next time it is shown or
 * resumed. The other tests check that PlayingTracksAdapter edits its own copy of the rows and
 * returns null outside them, and that the app's UncaughtExceptionHandler passes crashes on to the
 * previous default handler. The song helper seeds tracks through TestSupport, before the activity
 * starts or later to stand for a scanner adding rows.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.base;

import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.RxBus;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.TestSupport;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.UncaughtExceptionHandler;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.event.ScanSuccessEvent;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.playing.PlayingTracksAdapter;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    /**
     * Puts the file under Music/ on external storage as "<title>.mp3" and seeds it with the album
     * "<artist> album", genre Pop and 60000 as duration. Each new artist adds one row to the
     * artists page, which the counts below rely on.
     */
    private static String song(String title, String artist) {
        String path = new File(Environment.getExternalStorageDirectory(), "Music/" + title + ".mp3").getPath();
        TestSupport.addSong(title, artist, artist + " album", "Pop", path, 60000);
        return path;
    }

    @Test
    public void mainActivityShowsSixPagesThatLoadWhenShownAndAgainAfterAScan() {
        song("Alpha", "Ann");
        TestSupport.registerPlaybackService();
        MainActivity activity = TestSupport.startMain().get();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        String[] titles = activity.getResources().getStringArray(R.array.home_titles);
        assertEquals(6, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }

        ViewPager pager = activity.findViewById(R.id.view_pager);
        RecyclerView artists = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2)
                .getView().findViewById(R.id.recycler_view);
        // Page 2 has not been shown yet, so this is the count before any load and serves as the
        // baseline.
        int unloaded = artists.getAdapter().getItemCount();
        pager.setCurrentItem(2);
        TestSupport.idle();
        // Showing the page loads it, and the one seeded artist (Ann) adds a single row.
        assertEquals(unloaded + 1, artists.getAdapter().getItemCount());

        // A scan reported by the scan screen makes a hidden page load again the next time it is shown.
        pager.setCurrentItem(3);
        TestSupport.idle();
        // Bob is seeded after page 2 has been left, so the count can only change through a reload.
        song("Beta", "Bob");
        RxBus.getInstance().post(new ScanSuccessEvent());
        TestSupport.idle();
        // The event alone must not refresh the hidden page, so the count stays at the baseline
        // plus Ann.
        assertEquals(unloaded + 1, artists.getAdapter().getItemCount());
        pager.setCurrentItem(2);
        TestSupport.idle();
        // Showing page 2 again triggers the reload, and Bob adds the second row.
        assertEquals(unloaded + 2, artists.getAdapter().getItemCount());
    }

    @Test
    public void thePageShowingDuringAScanReloadsWhenItResumes() {
        song("Alpha", "Ann");
        TestSupport.registerPlaybackService();
        ActivityController<MainActivity> controller = TestSupport.startMain();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        TestSupport.idle();
        RecyclerView tracks = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1)
                .getView().findViewById(R.id.recycler_view);
        int rows = tracks.getAdapter().getItemCount();

        // The scan screen covers MainActivity; the scanner adds the rows after the scan has reported.
        controller.pause().stop();
        // The event arrives while the activity is stopped and before Beta exists. A reload at
        // event time would miss Beta, so only a reload on resume can give the extra row asserted
        // below.
        RxBus.getInstance().post(new ScanSuccessEvent());
        TestSupport.idle();
        song("Beta", "Bob");
        controller.restart().resume();
        TestSupport.idle();
        assertEquals(rows + 1, tracks.getAdapter().getItemCount());
    }

    @Test
    public void adapterRowsAreACopyAndPositionsOutsideTheListHaveNoItem() {
        Song first = new Song();
        first.setPath("/a.mp3");
        Song second = new Song();
        second.setPath("/b.mp3");
        // A mutable copy is passed so that the size check below shows whether the adapter removed
        // the row from the caller's list or from its own.
        List<Song> playing = new ArrayList<>(Arrays.asList(first, second));
        PlayingTracksAdapter adapter = new PlayingTracksAdapter(RuntimeEnvironment.getApplication(), playing);

        adapter.removeItem(0);

        // The caller's list still has both songs, so removeItem(0) only changed the adapter's
        // rows.
        assertEquals(2, playing.size());
        assertEquals(1, adapter.getItemCount());
        assertSame(second, adapter.getItem(0));
        // Both the index one past the end and -1 give null rather than an exception.
        assertNull(adapter.getItem(1));
        assertNull(adapter.getItem(-1));
    }

    @Test
    public void uncaughtExceptionsAreHandedToThePreviousDefaultHandler() {
        final List<Throwable> handed = new ArrayList<>();
        // The current default is kept so the finally block can put it back, leaving other tests on
        // the same JVM unaffected by the recording stub.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handed.add(e);
            }
        });
        try {
            RuntimeException crash = new RuntimeException("crash");
            // The handler is created after the stub is installed, so the stub is the previous
            // default it finds.
            new UncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // Exactly one hand-off, and it is the same Throwable instance.
            assertEquals(Arrays.<Throwable>asList(crash), handed);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
