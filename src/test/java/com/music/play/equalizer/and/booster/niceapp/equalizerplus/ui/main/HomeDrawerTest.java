/*
 * Drives MainActivity's navigation drawer under Robolectric and checks where each action leads.
 * setUp registers the playback service and then starts the main screen. Each test reads its result
 * from the view pager, the drawer layout, the saved preferences or the next activity launch
 * recorded by the shadow application. tap clicks a tile in the drawer header's grid and select
 * fires a drawer menu item by id. Both then run TestSupport.idle, so queued work finishes before
 * the assertions.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.R;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.TestSupport;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.source.PreferenceManager;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.local.folder.FolderActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.scan.ScanActivity;
import com.music.play.equalizer.and.booster.niceapp.equalizerplus.ui.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    private MainActivity mActivity;

    @Before
    public void setUp() {
        // Registered before startMain, so the service is already known when the main activity
        // comes up.
        TestSupport.registerPlaybackService();
        mActivity = TestSupport.startMain().get();
    }

    /**
     * Removes and returns the oldest launch recorded by the shadow application, or null when none
     * is left, so each assertion reads the launch that its own tap caused.
     */
    private Intent next() {
        return shadowOf(mActivity.getApplication()).getNextStartedActivity();
    }

    private void tap(int position) {
        // The header is HomeFragment's view: its grid.
        RecyclerView grid = (RecyclerView) mActivity.mNavView.getHeaderView(0);
        // position is an adapter position, and findViewHolderForAdapterPosition gives a holder
        // only for a tile that is laid out.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle();
    }

    @Test
    public void tilesSwitchPagesAndOpenScreens() {
        // Expected pager page for each of the first five tiles, so tile 0 leads to page 1 and tile
        // 4 to page 5; -1 marks a tile that opens a screen instead, and the loop skips it.
        int[] pages = {1, 2, 3, -1, 5};
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] >= 0) {
                tap(i);
                assertEquals(pages[i], mActivity.mViewPager.getCurrentItem());
            }
        }
        // Tile 3 (the -1 entry) and tile 5 launch activities rather than switch pages, so they are
        // checked through the recorded intents.
        tap(3);
        assertEquals(FolderActivity.class.getName(), next().getComponent().getClassName());
        tap(5);
        assertEquals(ScanActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aPageTileClosesTheDrawer() {
        // Opened without animation, so the drawer is fully open before the tap.
        mActivity.mDrawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(mActivity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        tap(1);
        // Tile 1 maps to page 2, as in the table of the test above.
        assertEquals(2, mActivity.mViewPager.getCurrentItem());
        // The drawer slides closed as it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = mActivity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so the whole window is drawn, drawer included.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        TestSupport.idle();
        assertFalse(mActivity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void aChosenFontShowsOnTheScreensOpenedNext() {
        select(R.id.nav_change_fonts);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Chooses list row 3, and the assertion below expects that choice to give
        // Typeface.MONOSPACE on later screens.
        dialog.getListView().performItemClick(null, 3, 3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        select(R.id.nav_setting);
        // The settings screen is built from the intent the drawer launched, so the check sees the
        // font as that screen applies it on creation.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next()).setup().get();
        assertEquals(Typeface.MONOSPACE, ((TextView) settings.findViewById(R.id.tv_shake_sensitivity)).getTypeface());
    }

    /**
     * Fires the drawer menu item as if it were tapped, then waits for the work it queued.
     */
    private void select(int id) {
        mActivity.mNavView.getMenu().performIdentifierAction(id, 0);
        TestSupport.idle();
    }

    @Test
    public void drawerItemsDoWhatTheyCode() {
        select(R.id.nav_change_fonts);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks row 2 and confirms, after which the stored font must equal that row position.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(2, PreferenceManager.getFonts(mActivity));

        select(R.id.nav_setting);
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
        select(R.id.nav_our_apps);
        // The "our apps" item opens a market URI that names this app's own package.
        assertEquals("market://details?id=" + mActivity.getPackageName(), next().getDataString());
        select(R.id.menu_item_privacy);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        select(R.id.nav_share);
        // Sharing goes through a chooser, and the ACTION_SEND intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }
}
