/*
 * Drives calriren's real screens against the API server that startApi launches once for the class.
 * Each test builds MainActivity through the field initializer, waits for a tab's list to load and
 * compares row texts with the data that server returns. One test takes a channel row through to
 * DetailsActivity, its comments and its play link; another removes data so a request fails and
 * checks the empty result.
 */
package com.calriren.youtube;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calriren.youtube.fragments.ChannelFragment;
import com.calriren.youtube.fragments.PlayListFragment;
import com.calriren.youtube.models.YoutubeDataModel;

import testsupport.Screens;
import testsupport.YoutubeApiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** calriren's channel and playlist tabs and video details, against the YouTube Data API stand-in and the tests' data. */
@RunWith(RobolectricTestRunner.class)
public class CalrirenVideosTest {

    @BeforeClass
    public static void startApi() throws Exception {
        // Runs once before any test, so every test talks to the same server.
        YoutubeApiStandIn.start();
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly started
     * MainActivity.
     */
    private final AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void channelTabListsTheNewestVideosAndSkipsOtherResults() throws Exception {
        // The predicate picks the channel page; R.id.prog is that page's spinner.
        RecyclerView list = Screens.loadedList(main, page -> page instanceof ChannelFragment, R.id.prog);
        // Newest first, so this order differs from the playlist order below, and results that are
        // not videos leave no row.
        assertEquals(asList("Bravo", "Charlie live", "Alpha"), Screens.rowTexts(list, R.id.textViewTitle));
        assertEquals("2025-03-01T00:00:00Z", Screens.rowTexts(list, R.id.textViewDate).get(0));
    }

    @Test
    public void playlistTabListsThePlaylistInOrder() throws Exception {
        // The playlist page has its own spinner id, R.id.prog1.
        RecyclerView list = Screens.loadedList(main, page -> page instanceof PlayListFragment, R.id.prog1);
        assertEquals(asList("Alpha", "Charlie live", "Bravo"), Screens.rowTexts(list, R.id.textViewTitle));
    }

    @Test
    public void failedRequestLeavesAnEmptyListAndHidesTheSpinner() throws Exception {
        // Removes the playlist's records so its request fails; the finally block restores them for
        // the other tests.
        YoutubeApiStandIn.removeRecordsWith("YOUR_PLAYLIST_ID");
        try {
            // Built after the removal so its playlist request meets the changed data.
            AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = Screens.loadedList(activity, page -> page instanceof PlayListFragment, R.id.prog1);
            // No rows, and a visible list shows that the spinner state was reset after the
            // failure.
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, list.getVisibility());
        } finally {
            YoutubeApiStandIn.restore();
        }
    }

    @Test
    public void tappedVideoShowsItsDetailsCommentsAndPlayLink() throws Exception {
        RecyclerView list = Screens.loadedList(main, page -> page instanceof ChannelFragment, R.id.prog);
        // Row 0 is the newest video, whose id is checked below.
        Screens.row(list, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        YoutubeDataModel video = (YoutubeDataModel) intent.getSerializableExtra(YoutubeDataModel.class.toString());
        assertEquals("bravo", video.getVideo_id());

        // Built with the captured Intent so the model arrives as the extra DetailsActivity reads.
        Activity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        assertEquals(asList("Bravo", "2025-03-01T00:00:00Z", "Newest video"),
                Screens.texts(details, R.id.textViewTitle, R.id.textViewDate, R.id.textViewDes));
        RecyclerView comments = details.findViewById(R.id.mList_comments);
        // Comments arrive from a separate background request, so the test waits for the adapter to
        // fill.
        Screens.idleUntil(() -> comments.getAdapter().getItemCount() > 0);
        // Authors and texts are expected in the order the response lists them.
        assertEquals(asList("Nour", "Adam"), Screens.rowTexts(comments, R.id.textViewName));
        assertEquals(asList("Great video", "Thanks!"), Screens.rowTexts(comments, R.id.feedback));

        details.findViewById(R.id.imageView).performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The thumbnail tap opens the watch page for the same id.
        assertEquals("https://www.youtube.com/watch?v=bravo", play.getDataString());
    }
}
