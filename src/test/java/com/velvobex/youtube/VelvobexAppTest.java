/*
 * Runs the shared main-screen checks of MainScreenTests for velvobex, supplying its main activity,
 * tab titles, rate link and drawer links, and adds checks for its own flow: splash to landing
 * screen, landing buttons to main or website, the website screen's loading, refresh and animation,
 * and the floating button opening that website screen.
 */
package com.velvobex.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Arrays;
import java.util.List;

import testsupport.MainScreenTests;
import testsupport.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** velvobex's splash, landing and website screens and floating button, and through
 * MainScreenTests its main screen. */
public class VelvobexAppTest extends MainScreenTests {

    @Override
    protected Class<? extends AppCompatActivity> mainActivity() {
        return MainActivity.class;
    }

    @Override
    protected List<String> tabTitles() {
        // Three tabs; the third is the page that PagerAdapter builds as the live ChannelFragment.
        return Arrays.asList("القناة", "الأكثر مشاهدة", "بث مباشر");
    }

    @Override
    protected String rateLink() {
        return "https://play.google.com/store/apps/details?id=com.example.videoapp";
    }

    @Override
    protected List<String> drawerLinks() {
        return Arrays.asList("https://play.google.com/store/apps/details?id=com.example.videoapp",
                "https://play.google.com/store/search?q=ExampleDev", "mailto:contact@mail.example",
                "https://www.facebook.com/examplepage/", "https://www.site.example/");
    }

    @Test
    public void splashOpensLandingAndFinishes() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Here the splash opens the landing screen rather than MainActivity.
        assertEquals(onePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void landingShowsAnimationAndItsButtonsOpenMainAndWebsite() throws Exception {
        Activity landing = Robolectric.buildActivity(onePageActivity.class).setup().get();
        LottieAnimationView animation = landing.findViewById(R.id.animation_view);
        // The animation loads its composition asynchronously, so the test waits for it before
        // checking that it is shown.
        Screens.idleUntil(() -> animation.getComposition() != null);
        assertTrue(animation.isShown());

        // button leads to MainActivity and button2 to the website screen.
        landing.findViewById(R.id.button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        landing.findViewById(R.id.button2).performClick();
        assertEquals(oneActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void websiteLoadsRefreshesAndShowsAnimationWhileLoading() {
        Activity website = Robolectric.buildActivity(oneActivity.class).setup().get();
        WebView webView = website.findViewById(R.id.webView);
        View animation = website.findViewById(R.id.animation_view1);
        SwipeRefreshLayout swipe = website.findViewById(R.id.swipeToRefresh);
        ShadowWebView shadow = shadowOf(webView);
        // The page is loaded when the screen is created, with JavaScript on and built-in zoom
        // working without the on-screen zoom buttons.
        assertEquals("https://www.site.example", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getBuiltInZoomControls());
        assertFalse(webView.getSettings().getDisplayZoomControls());

        // Set to refreshing first so the last assertion can show that finishing the page load
        // clears it.
        swipe.setRefreshing(true);
        // The refresh listener is read from the layout's mListener field because the layout offers
        // no getter; calling it must reload the page once.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(1, shadow.getReloadInvocations());

        // While a page loads, the animation is shown in place of the web view.
        shadow.getWebViewClient().onPageStarted(webView, "https://www.site.example", null);
        assertEquals(View.VISIBLE, animation.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // When loading ends, the two swap back and the refresh indicator is stopped.
        shadow.getWebViewClient().onPageFinished(webView, "https://www.site.example");
        assertEquals(View.GONE, animation.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void floatingButtonOpensWebsite() {
        Activity activity = start();
        activity.findViewById(R.id.fab).performClick();
        // Unlike calriren, where the same button opens the YouTube site, here it opens the website
        // screen.
        assertEquals(oneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
