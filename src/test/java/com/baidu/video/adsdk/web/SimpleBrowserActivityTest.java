package com.baidu.video.adsdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldevo.libbdvsdk.R;
import com.baidu.video.adsdk.model.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SimpleBrowserActivityTest {

    private static ActivityController<SimpleBrowserActivity> open(Intent intent) {
        return Robolectric.buildActivity(SimpleBrowserActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), SimpleBrowserActivity.class)).setup();
    }

    @Test
    public void loadsTheLandingPageUnderItsTitleAndOffersSharingOnceThePageHasAUrl() {
        SimpleBrowserActivity activity = open(new Intent()
                .putExtra("extra_url", "https://landing.example/ad?id=9&ch=afander")
                .putExtra("extra_title", "Spring sale")).get();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(webView);
        // no one is signed in, so no token is added
        assertEquals("https://landing.example/ad?id=9&ch=afander", page.getLastLoadedUrl());
        assertEquals("", page.getLastAdditionalHttpHeaders().get("x-requested-with"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("Spring sale", ((TextView) activity.findViewById(R.id.main_title)).getText().toString());
        View share = activity.findViewById(R.id.share_tv);
        assertEquals(View.GONE, share.getVisibility());

        page.getWebViewClient().onPageStarted(webView, page.getLastLoadedUrl(), null);
        View loading = activity.findViewById(R.id.browser_home_fragment_mini_progresslayout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        page.getWebViewClient().onPageFinished(webView, page.getLastLoadedUrl());
        assertEquals(View.GONE, loading.getVisibility());

        page.getWebChromeClient().onConsoleMessage(new ConsoleMessage(
                "{\"bdvideo_share_url\":\"https://landing.example/s/9\"}", "", 1, ConsoleMessage.MessageLevel.LOG));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, share.getVisibility());

        activity.findViewById(R.id.titlebar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendsAppLinksAndPackagesOutAndKeepsNewsPagesOnTheWeb() {
        ShareData shareData = new ShareData();
        shareData.setShareUrl("https://news.example/s/1");
        SimpleBrowserActivity activity = open(new Intent()
                .putExtra("extra_url", "https://news.example/1")
                .putExtra("extra_share_data", shareData)).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_tv).getVisibility());

        assertTrue(activity.handleExternalUrl("https://cdn.example/app.apk"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://cdn.example/app.apk"), started.getData());
        // a scheme nothing handles is still kept from the page
        assertTrue(activity.handleExternalUrl("weird://open"));
        assertFalse(activity.handleExternalUrl("https://news.example/2"));

        WebView webView = activity.findViewById(R.id.webview);
        SimpleBrowserActivity news = open(new Intent()
                .putExtra("extra_url", "https://news.example/1")
                .putExtra("extra_is_news", true)).get();
        WebView newsView = news.findViewById(R.id.webview);
        assertTrue(shadowOf(newsView).getWebViewClient().shouldOverrideUrlLoading(newsView, "https://news.example/file.apk"));
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://news.example/2"));
    }
}
