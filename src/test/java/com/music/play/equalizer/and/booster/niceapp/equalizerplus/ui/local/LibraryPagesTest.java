/*
 * Robolectric tests of the library pages reached from MainActivity, from the folder screen and
 * from search. Before each test, seedAndStart stores three songs in folders "a" and "b" and starts
 * MainActivity, and tearDown destroys it afterwards. The tests tap rows on all six pages and on
 * details screens, use row action menus and the add-to-play-list dialog, and run searches. They
 * check what Player plays and queues and what AppRepository stores. The helpers are public and
 * static and share sMain, and each one idles after acting so the next read sees settled views.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.TestSupport;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.PlayList;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model.Song;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.AppRepository;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.Player;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.details.PlayListDetailsActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.folder.FolderActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.search.SearchActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryPagesTest {

    /**
     * Controller of the MainActivity started for the current test. It is replaced by each call to
     * seedAndStart, and page, open and the artist test read it.
     */
    public static ActivityController<MainActivity> sMain;

    @Before
    public void setUp() {
        seedAndStart();
    }

    /** Three songs in two folders, then MainActivity with its player bound. */
    public static void seedAndStart() {
        File music = Environment.getExternalStorageDirectory();
        // Two songs by Anna Berg on one album in folder a, and one by Carl Dunn in folder b. This
        // gives the counts used below: three tracks, and two each of artists, albums, genres and
        // folders.
        TestSupport.addSong("Morning Light", "Anna Berg", "First Steps", "Pop", new File(music, "a/morning.mp3").getPath(), 200000);
        TestSupport.addSong("Night Drive", "Anna Berg", "First Steps", "Pop", new File(music, "a/night.mp3").getPath(), 200000);
        TestSupport.addSong("River Song", "Carl Dunn", "Open Roads", "Folk", new File(music, "b/river.mp3").getPath(), 200000);
        TestSupport.registerPlaybackService();
        sMain = TestSupport.startMain();
    }

    @After
    public void tearDown() {
        // The activity is destroyed so the next test starts a fresh one and does not share this
        // one.
        sMain.pause().stop().destroy();
    }

    @Test
    public void eachPageListsTheSeededMusicAndPlaysWhatIsTapped() {
        // Page 1 has the three tracks plus a summary row, so its adapter holds 4 items.
        tapAndPlay(page(1), 3, 2, "River Song", "River Song");
        // Page 3 lists the two artists, and tapping Carl Dunn plays his only song.
        tapAndPlay(page(3), 2, 1, "Carl Dunn", "River Song");
        tapAndPlay(page(4), 2, 1, "Pop", "Morning Light");
        tapAndPlay(page(0), 2, 1, "River Song", "River Song");
        // The first album on page 2 opens a details screen with two songs.
        tapAndPlay(open(page(2), 0), 2, 1, "Night Drive", "Night Drive");
        // The first entry on page 5 opens a details screen holding all three songs.
        tapAndPlay(open(page(5), 0), 3, 2, "Morning Light", "Morning Light");
        Intent folders = new Intent(RuntimeEnvironment.getApplication(), FolderActivity.class);
        // FolderActivity is started directly with its own intent rather than from MainActivity.
        RecyclerView list = Robolectric.buildActivity(FolderActivity.class, folders).setup().get().findViewById(R.id.recycler_view);
        TestSupport.idle();
        // The second folder shows a count of one song, and tapping it plays River Song.
        tapAndPlay(list, 2, 1, "1 songs", "River Song");
    }

    @Test
    public void artistActionsPlayAddAndOpen() {
        RecyclerView artists = page(2);
        // Play all on the first artist starts Morning Light.
        menu(artists, 0, R.id.menu_item_play_all);
        assertEquals("Morning Light", Player.getInstance().getPlayingSong().getTitle());
        menu(artists, 1, R.id.menu_item_add_all);
        // The first artist's two songs plus the one song added from the second artist make 3.
        assertEquals(3, Player.getInstance().getPlayList().getItemCount());
        menu(artists, 0, R.id.menu_item_add_to_play_list);
        // Position 2 of the dialog is the stored list Favourite, which ends up with the first
        // artist's two songs.
        pick(2);
        assertEquals(2, stored("Favourite").getItemCount());
        menu(artists, 1, R.id.menu_item_add_to_play_list);
        // Position 0 is the new-list entry, which asks for a name.
        pick(0);
        name("Roads");
        assertEquals("River Song", stored("Roads").getSongs().get(0).getTitle());
        menu(artists, 1, R.id.menu_item_open);
        // Open starts a screen for the second artist, with Carl Dunn passed as the "name" extra.
        assertEquals("Carl Dunn", shadowOf(sMain.get()).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void trackMenuPlaysNextOrAddsToThePlayingList() {
        // Tapping the second artist first makes River Song the playing song, so there is a queue
        // to add to.
        row(page(3), 1).performClick();
        RecyclerView tracks = page(1);
        menu(tracks, 1, R.id.menu_item_add_to_playing_list);
        // The queue goes from [River] to [River, Night] with the add, then to [River, Morning,
        // Night], because play next inserts right after the playing song.
        menu(tracks, 0, R.id.menu_item_play_next);
        StringBuilder queue = new StringBuilder();
        for (Song song : Player.getInstance().getPlayList().getSongs()) {
            queue.append(song.getTitle()).append('|');
        }
        assertEquals("River Song|Morning Light|Night Drive|", queue.toString());
    }

    @Test
    public void searchFindsATitleByPartAndShowsTheEmptyViewForNoMatch() {
        shadowOf(sMain.get()).clickMenuItem(R.id.action_search);
        // Clicking the search item only records the intent, so SearchActivity is built from it
        // here.
        Intent intent = shadowOf(sMain.get()).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TestSupport.idle();
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.menu_item_search).getActionView();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // "rive" occurs in "Night Drive" and, ignoring case, in "River Song". Those two matches
        // plus one further item make 3. With no match that one item remains, and the empty view is
        // shown.
        searchView.setQuery("rive", true);
        TestSupport.idle();
        assertTrue(texts(row(list, 0)).contains("Night Drive"));
        assertEquals(3, list.getAdapter().getItemCount());
        searchView.setQuery("nothing like it", true);
        TestSupport.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.text_view_empty).getVisibility());
    }

    /** Checks the row count (and the summary row), a row's texts, then taps it and checks what plays. */
    private static void tapAndPlay(RecyclerView list, int rows, int index, String text, String playing) {
        // The adapter holds one summary row on top of the listed rows. The row's texts are the
        // failure message, so a mismatch shows what the row held.
        assertEquals(rows + 1, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, index)), texts(row(list, index)).contains(text));
        row(list, index).performClick();
        TestSupport.idle();
        assertEquals(playing, Player.getInstance().getPlayingSong().getTitle());
    }

    /** Taps a row and returns the list of the details screen it opens. */
    private static RecyclerView open(RecyclerView list, int index) {
        // The details screen is built from the intent MainActivity recorded, so this works only
        // for lists shown in MainActivity.
        row(list, index).performClick();
        Intent intent = shadowOf(sMain.get()).getNextStartedActivity();
        RecyclerView details = Robolectric.buildActivity(PlayListDetailsActivity.class, intent).setup().get()
                .findViewById(R.id.recycler_view);
        TestSupport.idle();
        return details;
    }

    public static RecyclerView page(int index) {
        ViewPager pager = sMain.get().findViewById(R.id.view_pager);
        // Showing the page is what makes it load, so the pager is moved and idled before the list
        // is read.
        pager.setCurrentItem(index);
        TestSupport.idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recycler_view);
    }

    public static View row(RecyclerView list, int index) {
        // Scrolling first makes sure a view holder is bound for the position, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(index);
        TestSupport.idle();
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * Walks the views depth first and appends each TextView's text followed by "|". Any other view
     * that is not a ViewGroup adds nothing.
     */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Opens a row's action menu and picks an item of it. */
    public static void menu(RecyclerView list, int index, int itemId) {
        // The row's action view opens a popup whose content is a ListView of MenuItems. Every item
        // with a matching id is clicked, and if none matches, nothing happens.
        row(list, index).findViewById(R.id.layout_action).performClick();
        TestSupport.idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(null, i, i);
            }
        }
        TestSupport.idle();
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an entry of the add-to-play-list dialog: 0 new, then the stored lists. */
    public static void pick(int position) {
        // The click is made on the latest dialog's list at the given position, with the position
        // also used as the row id.
        dialog().getListView().performItemClick(null, position, position);
        TestSupport.idle();
    }

    /** Types a name into the play list name dialog and confirms. */
    public static void name(String name) {
        ((EditText) dialog().findViewById(R.id.edit_text_name)).setText(name);
        // Sets the name and confirms on the latest dialog, so the name dialog must be the one
        // shown last.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    public static PlayList stored(String name) {
        // Uses the first list of play lists the repository emits, and returns null when no list
        // has the given name.
        for (PlayList playList : AppRepository.getInstance().playLists().toBlocking().first()) {
            if (playList.getName().equals(name)) {
                return playList;
            }
        }
        return null;
    }
}
