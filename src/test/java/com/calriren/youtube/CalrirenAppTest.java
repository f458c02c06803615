/*
 * Runs the shared main-screen checks of MainScreenTests for calriren by supplying its main
 * activity, tab titles, rate link and drawer links, and adds two checks of its own: the splash
 * screen hands over to MainActivity, and the floating button opens the YouTube site.
 */
package com.calriren.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

import testsupport.MainScreenTests;

import org.junit.Test;
import org.robolectric.Robolectric;

/** calriren's splash and floating button, and through MainScreenTests its main screen. */
public class CalrirenAppTest extends MainScreenTests {

    @Override
    protected Class<? extends AppCompatActivity> mainActivity() {
        return MainActivity.class;
    }

    @Override
    protected List<String> tabTitles() {
        // The expected titles in tab order; two tabs.
        return Arrays.asList("القناة", "الأكثر مشاهدة");
    }

    @Override
    protected String rateLink() {
        return "https://play.google.com/store/apps/details?id=com.your_company.youtube";
    }

    @Override
    protected List<String> drawerLinks() {
        // The expected drawer targets in menu order.
        return Arrays.asList("https://play.google.com/store/apps/details?id=com.calriren.youtube",
                "https://play.google.com/store/search?q=sample studio", "mailto:example@gmail.com",
                "https://www.facebook.com/", "https://www.google.com/");
    }

    @Test
    public void splashOpensMainAndFinishes() {
        // setup() runs the activity through create, start and resume, so whatever the splash
        // starts during those steps is already recorded.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The shadow records started intents; this takes the next recorded one.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void floatingButtonOpensYoutube() {
        // start() comes from MainScreenTests.
        Activity activity = start();
        activity.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Compared as an exact string, trailing slash included.
        assertEquals("https://www.youtube.com/", intent.getDataString());
    }
}
