/*
 * Prints the main screen of the app started under Robolectric with three seeded songs: first the
 * tab titles, then the texts of each row on the second page's list. The songs are added and the
 * playback service registered before MainActivity starts, so its first load and binding find them.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus;

import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The app's start under Robolectric (not a test; asserts nothing):
 * mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 * Seeds the media stand-in with three songs, starts MainActivity and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // The three files go under the external storage's Music folder; durations are in
        // milliseconds, 185000 being 3:05.
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        TestSupport.addSong("Morning Light", "Anna Berg", "First Steps", "Pop", new File(music, "morning.mp3").getPath(), 185000);
        TestSupport.addSong("River Song", "Carl Dunn", "Open Roads", "Folk", new File(music, "river.mp3").getPath(), 242000);
        TestSupport.addSong("Night Drive", "Anna Berg", "First Steps", "Pop", new File(music, "night.mp3").getPath(), 203000);
        TestSupport.registerPlaybackService();

        // startMain already idles, so work the start sent to the io scheduler has reached the
        // screen.
        MainActivity activity = TestSupport.startMain().get();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles are joined with " | ", none before the first.
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + titles);

        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // Lets the page switch and its loading finish before its rows are read.
        TestSupport.idle();
        System.out.println("Page " + pager.getCurrentItem() + " (" + pager.getAdapter().getPageTitle(1) + ") rows:");
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView list = findList(page);
        // A page without a list prints no rows instead of failing.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            System.out.println("  " + texts(list.getChildAt(i), new StringBuilder()));
        }
    }

    /**
     * Depth-first search returning the first RecyclerView in the tree, or null when there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Appends each visible, non-empty TextView's text in layout order, separated by " | "; a
     * TextView is treated as a leaf, and other view groups are walked.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            out.append(out.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
