/*
 * Runs Robolectric tests on the launcher screen, found through the package's launch intent rather
 * than a fixed class. They check the single gallery row and where it leads, hiding the bar in a
 * subclass, the share and About menu items, and that only the dashboard gets an ad banner.
 */
package com.mivorio.dev699010.app738503;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Takes the launcher activity from the manifest, so a change of launcher class needs no test
     * edit. asSubclass throws ClassCastException if that activity isn't a list screen. setup
     * drives the activity through create to visible.
     */
    static MivorioRecyclerActivity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mivorio.dev699010.app738503");
        Class<? extends MivorioRecyclerActivity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(MivorioRecyclerActivity.class);
        return Robolectric.buildActivity(cls, launch).setup().get();
    }

    @Test
    public void dashboardListsSectionsAndOpensOne() throws Exception {
        MivorioRecyclerActivity dashboard = launch();
        assertTrue(dashboard.getSupportActionBar().isShowing());
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // Exactly one laid-out row: the activity class array holds a single entry.
        assertEquals(1, recycler.getChildCount());
        TextView row = (TextView) recycler.getChildAt(0);
        // The row text is the gallery activity's manifest label.
        assertEquals("Photo Gallery", row.getText().toString());

        row.performClick();
        // The click runs onItemClick and Navigator. Robolectric records the intent rather than
        // starting the activity.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery126571.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Changes only the bar hook. setupActivity builds it directly, without a launch intent.
     */
    public static class HiddenBarDashboard extends MainDashboardActivity {
        @Override
        protected boolean shouldHideActionBar() { return true; }
    }

    @Test
    public void subclassCanHideTheActionBar() {
        assertFalse(Robolectric.setupActivity(HiddenBarDashboard.class).getSupportActionBar().isShowing());
    }

    @Test
    public void optionsMenuSharesTheAppAndAnswersAbout() throws Exception {
        MivorioRecyclerActivity dashboard = launch();
        MenuItem share = shadowOf(dashboard).getOptionsMenu().findItem(R.id.share);
        // requiresActionButton is true when the item is declared to always show in the action bar.
        assertTrue(((MenuItemImpl) share).requiresActionButton());
        assertTrue(dashboard.onOptionsItemSelected(share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The share text must carry the app name and the package id, as R.string.share_app_text
        // formats them.
        assertTrue(text, text.contains("Mivorio Photos") && text.contains("id=com.mivorio.dev699010.app738503"));

        // True means the About item was consumed, and the dialog it opened is now the latest one.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.about));
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The message is R.string.about_message filled with the app name and the id from
        // R.integer.app_id.
        assertEquals("Mivorio Photos, app id 738503", message.getText().toString());

        // an item AppIdProvider doesn't know reaches super, which declines it
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.thumbnail)));
    }

    @Test
    public void dashboardShowsAdBannerAndGalleryNone() throws Exception {
        MivorioRecyclerActivity dashboard = launch();
        LinearLayout ad = (LinearLayout) dashboard.findViewById(R.id.contentAdLayout);
        // The dashboard layout must contain contentAdLayout, and its first child is the banner
        // added there.
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());

        Gallery126571 gallery = Robolectric.setupActivity(Gallery126571.class);
        // An activity with ads disabled must leave its ad container empty.
        assertEquals(0, ((LinearLayout) gallery.findViewById(R.id.contentAdLayout)).getChildCount());
    }
}
