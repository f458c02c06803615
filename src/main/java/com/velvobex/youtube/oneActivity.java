/*
 * Shows one web page in a WebView, with a Lottie animation in its place while it loads and
 * pull-to-refresh to reload it. onCreate starts the load, then sets up JavaScript, pinch zoom
 * without on-screen buttons, the refresh listener and the page client. RefreshListener and
 * PageLoadClient work through the activity's view fields. A reload fires onPageStarted, which
 * swaps the page for the animation, and onPageFinished swaps back and stops the refresh spinner.
 */
package com.velvobex.youtube;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;

public class oneActivity extends AppCompatActivity {
    LottieAnimationView lottieAnimationView1;
    private WebView webview;
    private ProgressBar prog;
    private SwipeRefreshLayout swipeToRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);
        lottieAnimationView1=(LottieAnimationView) findViewById(R.id.animation_view1);
        prog=(ProgressBar) findViewById(R.id.prog);
        webview =(WebView) findViewById(R.id.webView);
        // start load site....
        webview.loadUrl("https://www.site.example");
        //find swipe to refresh view on layout
        swipeToRefresh =(SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        //set javascript enable 
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        //refresh web page when drew down
        swipeToRefresh.setOnRefreshListener(new RefreshListener());
        //add webview client to show loading animation while load
        webview.setWebViewClient(new PageLoadClient());
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Only reloads the page. The spinner that the pull gesture shows is cleared later by
            // onPageFinished, not here.
            webview.reload();
        }
        
    }

    class PageLoadClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            
           // Runs on every page start, including link navigation inside the WebView, so the
           // animation stays the only visible content until that load finishes.
           webview.setVisibility(view.GONE);
            lottieAnimationView1.setVisibility(view.VISIBLE);
            super.onPageStarted(view, url,favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
                       lottieAnimationView1.setVisibility(view.GONE);
            webview.setVisibility(view.VISIBLE);
            //hide swipe to refresh after finish loading
            swipeToRefresh.setRefreshing(false);
            super.onPageFinished(view, url);
        }
    }

}
