package com.velvobex.youtube;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.velvobex.youtube.fragments.ChannelFragment;
import com.velvobex.youtube.fragments.PlayListFragment;
import com.velvobex.youtube.models.YoutubeDataModel;

import testsupport.Screens;
import testsupport.YoutubeApiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** velvobex's channel, playlist and live tabs and video details, against the YouTube Data API stand-in and the tests' data. */
@RunWith(RobolectricTestRunner.class)
public class VelvobexVideosTest {

    @BeforeClass
    public static void startApi() throws Exception {
        YoutubeApiStandIn.start();
    }

    private final AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void channelTabListsTheNewestVideosAndSkipsOtherResults() throws Exception {
        // The channel tab's ChannelFragment has no arguments and the live tab's has some, and that
        // difference is what separates the two pages here.
        RecyclerView list = Screens.loadedList(main,
                page -> page instanceof ChannelFragment && page.getArguments() == null, R.id.prog);
        assertEquals(asList("Bravo", "Charlie live", "Alpha"), Screens.rowTexts(list, R.id.textViewTitle));
    }

    @Test
    public void playlistTabListsThePlaylistInOrder() throws Exception {
        RecyclerView list = Screens.loadedList(main, page -> page instanceof PlayListFragment, R.id.prog1);
        assertEquals(asList("Bravo", "Alpha"), Screens.rowTexts(list, R.id.textViewTitle));
    }

    @Test
    public void liveTabListsOnlyTheChannelsLiveBroadcasts() throws Exception {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The pager was first moved to page 2, because by default it only creates the current
        // page's neighbours. loadedList needs a matching fragment with a view before it can check
        // the spinner.
        RecyclerView list = Screens.loadedList(main,
                page -> page instanceof ChannelFragment && page.getArguments() != null, R.id.prog);
        assertEquals(asList("Charlie live"), Screens.rowTexts(list, R.id.textViewTitle));
    }

    @Test
    public void tappedVideoShowsItsDetailsAndPlayLink() throws Exception {
        RecyclerView list = Screens.loadedList(main, page -> page instanceof PlayListFragment, R.id.prog1);
        // Row 1 is Alpha, the second playlist entry in the order the previous test expects. The
        // row is bound by the adapter, so its click listener is the app's own.
        Screens.row(list, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The extra's key is the model class's toString(), that is "class " followed by the
        // class's full name, and the detail screen reads the video under that same key.
        YoutubeDataModel video = (YoutubeDataModel) intent.getSerializableExtra(YoutubeDataModel.class.toString());
        assertEquals("alpha", video.getVideo_id());

        // The activity is built from the captured intent, so DetailsActivity reads exactly the
        // extra the list put there.
        Activity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        assertEquals(asList("Alpha", "2025-01-03T00:00:00Z", "First video"),
                Screens.texts(details, R.id.textViewTitle, R.id.textViewDate, R.id.textViewDes));

        // Tapping the image should open the video's watch URL, built from its id "alpha", through
        // ACTION_VIEW.
        details.findViewById(R.id.imageView).performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://www.youtube.com/watch?v=alpha", play.getDataString());
    }
}
