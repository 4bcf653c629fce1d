/*
 * Tests the play-list page of the library screen with helpers and the sMain controller imported
 * statically from LibraryPagesTest. seedAndStart runs before each test, and sMain is taken down
 * after it. One test creates, renames, fills and deletes a play list, reading rows through texts
 * and stored lists by name through stored. The other opens the action popup of each row and
 * collects the items it offers.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ListView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.LibraryPagesTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayListFragmentTest {

    @Before
    public void setUp() {
        seedAndStart();
    }

    @After
    public void tearDown() {
        sMain.pause().stop().destroy();
    }

    @Test
    public void aPlayListIsCreatedRenamedFilledAndDeleted() {
        RecyclerView lists = page(5);
        // A blank name is refused with a toast, and the count stays at 3.
        create("  ");
        assertEquals("Enter a name for the play list", ShadowToast.getTextOfLatestToast());
        assertEquals(3, lists.getAdapter().getItemCount());
        create("Trip");
        // The new list sits at row 2, after the two built-in rows.
        menu(lists, 2, R.id.menu_item_rename);
        name("Long Trip");
        // A new list shows 0 songs until something is added to it.
        assertEquals("Long Trip|0 songs|", texts(row(lists, 2)));

        // Row 0 of page 1 goes to picker row 3, and row 2 goes through picker row 0 plus a name
        // prompt; the song then appears in a list stored as "Mix".
        menu(page(1), 0, R.id.menu_item_add_to_play_list);
        pick(3);
        menu(page(1), 2, R.id.menu_item_add_to_play_list);
        pick(0);
        name("Mix");
        // The page is fetched again, so the rows below are read from the current screen.
        lists = page(5);
        assertEquals("Long Trip|1 songs|", texts(row(lists, 2)));
        assertEquals("River Song", stored("Mix").getSongs().get(0).getTitle());

        // Deleting row 2 asks for confirmation, and once it is confirmed, Mix moves up to row 2.
        menu(lists, 2, R.id.menu_item_delete);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertNull(stored("Long Trip"));
        assertEquals("Mix|1 songs|", texts(row(lists, 2)));
    }

    @Test
    public void theBuiltInListsOfferRenameButNoDelete() {
        RecyclerView lists = page(5);
        create("Trip");
        List<Integer> renameOnly = Collections.singletonList(R.id.menu_item_rename);
        // Rows 0 and 1 offer only rename, while the user list at row 2 offers rename and then
        // delete.
        assertEquals(renameOnly, menuItems(lists, 0));
        assertEquals(renameOnly, menuItems(lists, 1));
        assertEquals(Arrays.asList(R.id.menu_item_rename, R.id.menu_item_delete), menuItems(lists, 2));
    }

    private static List<Integer> menuItems(RecyclerView lists, int index) {
        // Tapping the row's action view opens a popup whose content view is a ListView of menu
        // items, read here in display order.
        row(lists, index).findViewById(R.id.layout_action).performClick();
        TestSupport.idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            ids.add(((MenuItem) menu.getAdapter().getItem(i)).getItemId());
        }
        return ids;
    }

    private static void create(String name) {
        // The create item is on the activity's options menu, and name then fills in the prompt
        // that follows.
        shadowOf(sMain.get()).clickMenuItem(R.id.menu_item_create_play_list);
        TestSupport.idle();
        name(name);
    }
}
