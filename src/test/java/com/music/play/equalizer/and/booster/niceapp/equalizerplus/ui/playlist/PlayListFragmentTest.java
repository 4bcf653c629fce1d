package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.playlist;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        create("  ");
        assertEquals("Enter a name for the play list", ShadowToast.getTextOfLatestToast());
        assertEquals(3, lists.getAdapter().getItemCount());
        create("Trip");
        menu(lists, 2, R.id.menu_item_rename);
        name("Long Trip");
        assertEquals("Long Trip|0 songs|", texts(row(lists, 2)));

        menu(page(1), 0, R.id.menu_item_add_to_play_list);
        pick(3);
        menu(page(1), 2, R.id.menu_item_add_to_play_list);
        pick(0);
        name("Mix");
        lists = page(5);
        assertEquals("Long Trip|1 songs|", texts(row(lists, 2)));
        assertEquals("River Song", stored("Mix").getSongs().get(0).getTitle());

        menu(lists, 2, R.id.menu_item_delete);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertNull(stored("Long Trip"));
        assertEquals("Mix|1 songs|", texts(row(lists, 2)));
    }

    private static void create(String name) {
        shadowOf(sMain.get()).clickMenuItem(R.id.menu_item_create_play_list);
        TestSupport.idle();
        name(name);
    }
}
