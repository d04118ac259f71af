/*
 * Robolectric tests of WebActivity. They cover opening a URL, the spinner and progress bar as
 * loading advances, which links load in the view, and how back and the back button leave the
 * screen.
 */
package com.ixleto.colorblind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixleto.colorblind.cpu.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Builds the activity from WebActivity.createIntent so the url travels the same way as in the
     * app, then runs it to resumed.
     */
    private static WebActivity open(String url) {
        return Robolectric.buildActivity(WebActivity.class,
                WebActivity.createIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
    }

    @Test
    public void spinnerShowsUntilTheFirstPageThenTheProgressBar() {
        WebActivity activity = open("https://example.com/");
        WebView webView = activity.findViewById(R.id.webView);
        View loading = activity.findViewById(R.id.loadView);
        View progress = activity.findViewById(R.id.progressView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://example.com/", shadow.getLastLoadedUrl());
        // Opening the screen also shows a banner and counts the launch in the semang file.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(1, new PrefsStore(activity, "semang").getWebLaunchCount());

        WebChromeClient chrome = shadow.getWebChromeClient();
        // Before the first page finishes, progress changes keep the spinner showing and leave the
        // progress bar GONE.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        // Once a page has finished, the spinner is INVISIBLE. Later progress then shows the bar,
        // which hides itself again at 100, as WebProgressView does.
        shadow.getWebViewClient().onPageFinished(webView, "https://example.com/");
        assertEquals(View.INVISIBLE, loading.getVisibility());
        chrome.onProgressChanged(webView, 30);
        assertEquals(View.VISIBLE, progress.getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void onlyHttpLinksLoadInTheView() {
        WebActivity activity = open("https://example.com/");
        WebView webView = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The scheme check ignores case, so an HTTP link loads in the view and the call returns
        // true.
        assertTrue(client.shouldOverrideUrlLoading(webView, "HTTP://example.com/next"));
        assertEquals("HTTP://example.com/next", shadowOf(webView).getLastLoadedUrl());
        // A tel link is also claimed, returning true, but it leaves the last loaded URL unchanged.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        assertEquals("HTTP://example.com/next", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backWalksThePageHistoryFirstAndTheBackButtonLeaves() {
        WebActivity activity = open("https://example.com/");
        ShadowWebView shadow = shadowOf((WebView) activity.findViewById(R.id.webView));
        // With history available, back goes back one page and keeps the activity open; without
        // history, back finishes it. The back button finishes even a freshly opened activity.
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        WebActivity other = open("https://example.com/");
        other.findViewById(R.id.backButton).performClick();
        assertTrue(other.isFinishing());
    }
}
