package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.calriren.youtube.R;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * What both apps' main screens share (tabs, overflow menu, exit dialog, drawer): each app's
 * test names its MainActivity and the links it opens. Both packages share one R, so R.id is the same for both.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MainScreenTests {

    /**
     * This must be a class Robolectric can build and set up, and start() makes one instance of it
     * per test.
     */
    protected abstract Class<? extends AppCompatActivity> mainActivity();

    /**
     * The titles are in tab order, and the list's size must equal both the tab count and the pager
     * adapter's count.
     */
    protected abstract List<String> tabTitles();

    protected abstract String rateLink();

    /** The share text, then the links of More, mail, facebook and blogger. */
    protected abstract List<String> drawerLinks();

    /**
     * This runs once per concrete subclass before any activity exists. start() returns at once
     * after its first call, so subclasses run in one JVM share a single server.
     */
    @BeforeClass
    public static void startApi() throws Exception {
        YoutubeApiStandIn.start();
    }

    protected AppCompatActivity start() {
        return Robolectric.buildActivity(mainActivity()).setup().get();
    }

    @Test
    public void tabsAndPagesStayInStep() {
        AppCompatActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertEquals(toolbar.getTitle(), activity.getSupportActionBar().getTitle());
        assertEquals(tabTitles().size(), tabs.getTabCount());
        assertEquals(tabs.getTabCount(), pager.getAdapter().getCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertEquals(tabTitles().get(i), tabs.getTabAt(i).getText());
            // getItem is called on the adapter directly, so each position must yield a fragment
            // even when the pager has not created that page.
            assertNotNull(((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i));
        }
        // Selection is checked in both directions: selecting the last tab must move the pager, and
        // moving the pager back must select tab 0.
        int last = tabs.getTabCount() - 1;
        tabs.getTabAt(last).select();
        assertEquals(last, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void overflowMenuRatesShowsAboutAndExits() {
        AppCompatActivity activity = start();
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        // Exactly three items are expected, because the next steps pick rate, about and exit by
        // index 0, 1 and 2.
        assertEquals(3, menu.size());

        activity.onOptionsItemSelected(menu.getItem(0));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(rateLink(), rate.getDataString());

        activity.onOptionsItemSelected(menu.getItem(1));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // In the about dialog, textview3 only closes the dialog, and the activity must keep
        // running afterwards.
        about.findViewById(R.id.textview3).performClick();
        assertFalse(about.isShowing());
        assertFalse(activity.isFinishing());

        activity.onOptionsItemSelected(menu.getItem(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAndToolbarNavigationAskBeforeExit() {
        AppCompatActivity activity = start();
        // Back must show the exit dialog rather than finish the activity. In that dialog,
        // textview2 dismisses it and leaves the activity alive.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.textview2).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        // The navigation button has no id to look it up by, so every ImageButton child of the
        // toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Dialog again = ShadowDialog.getLatestDialog();
        // A second, distinct dialog is expected, so each request builds a new one. In this exit
        // dialog, textview3 confirms and finishes the activity.
        assertTrue(again != exit && again.isShowing());
        again.findViewById(R.id.textview3).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsCloseShareOpenLinksAndExit() {
        AppCompatActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id._drawer);
        NavigationView navigation = activity.findViewById(R.id.nv);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Choosing main is expected only to close the drawer, and that happens by animation, hence
        // the loop that follows.
        navigation.getMenu().performIdentifierAction(R.id.main, 0);
        // The loop is capped at 100 steps of 16 ms, about 1.6 s of looper time, so a drawer that
        // never shuts fails the assert instead of hanging the test.
        for (int frame = 0; frame < 100 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            // Robolectric draws no frames, and the drawer slides shut as frames are drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll moves the drawer's settle animation one step forward, which a drawn
            // frame would otherwise do.
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        navigation.getMenu().performIdentifierAction(R.id.share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(drawerLinks().get(0), share.getStringExtra(Intent.EXTRA_TEXT));

        // The ids here must be in drawerLinks() order. Entry 0 of that list is the share text, so
        // link i is compared with entry i + 1.
        int[] links = {R.id.More, R.id.mail, R.id.facebook, R.id.blogger};
        for (int i = 0; i < links.length; i++) {
            navigation.getMenu().performIdentifierAction(links[i], 0);
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(drawerLinks().get(i + 1), link.getDataString());
        }
        assertFalse(activity.isFinishing());
        // Exit in the drawer finishes the activity at once, with no confirmation dialog, unlike
        // back and the toolbar button.
        navigation.getMenu().performIdentifierAction(R.id.exit, 0);
        assertTrue(activity.isFinishing());
    }
}
