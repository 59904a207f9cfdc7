package com.norvabex.sspsdk.dispatch;

import static com.norvabex.sspsdk.SspTestSupport.firstAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.norvabex.sspsdk.SspTestSupport;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;
import com.norvabex.sspsdk.ssp.award.ClickBean;
import com.norvabex.sspsdk.tracking.model.AdItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.norvabex.QySspServer;

/**
 * A click opens the landing page, the app by its deeplink, or the app's download.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickActionHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private QySspServer server;

    @Before
    public void setUp() throws Exception {
        server = SspTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ClickBean click(ClickType area) {
        return new ClickBean.Builder().setClickArea(area).setClickPosition(10, 10).build();
    }

    private static void installPlainApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.plain";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void clickOpensTheLandingPageInTheDetailPage() throws Exception {
        server.addAd("banner-1", "mobile_flow_new", false, "0");
        AdItem ad = firstAd("banner-1", AdType.BANNER);
        assertEquals(1, ClickActionHandler.handleClick(app, ad, click(ClickType.GRAPHIC)));
        Intent page = shadowOf(app).getNextStartedActivity();
        QyWebViewDataBean data = (QyWebViewDataBean) page.getSerializableExtra("dataBean");
        assertEquals(server.url("/landing?ad=banner-1-1"), data.getUrl());
        assertFalse(data.isDownloadEnabled());

        QyDetailPageActivityNew activity = Robolectric.buildActivity(QyDetailPageActivityNew.class, page).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) ((LinearLayout) content.getChildAt(0)).getChildAt(0);
        assertEquals(server.url("/landing?ad=banner-1-1"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void deeplinkOpensTheInstalledAppOrElseTheLandingPage() throws Exception {
        server.addAd("banner-1", "mobile_flow_new", false, "2");
        AdItem ad = firstAd("banner-1", AdType.BANNER);
        assertEquals(1, ClickActionHandler.handleClick(app, ad, click(ClickType.GRAPHIC)));
        assertEquals(QyDetailPageActivityNew.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        installPlainApp();
        assertEquals(4, ClickActionHandler.handleClick(app, ad, click(ClickType.GRAPHIC)));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("plainapp://open/banner-1-1", open.getDataString());
        assertEquals("com.example.plain", open.getPackage());
    }

    @Test
    public void downloadAdOpensItsDetailPageOnTheImageAndDownloadsOnTheButton() throws Exception {
        server.addAd("banner-1", "mobile_flow_new", false, "1").getJSONObject("creativeObject")
                .put("detailPage", server.url("/landing?ad=detail"));
        AdItem ad = firstAd("banner-1", AdType.BANNER);
        assertEquals(1, ClickActionHandler.handleClick(app, ad, click(ClickType.GRAPHIC)));
        QyWebViewDataBean data = (QyWebViewDataBean) shadowOf(app).getNextStartedActivity().getSerializableExtra("dataBean");
        assertEquals(server.url("/landing?ad=detail"), data.getUrl());
        assertTrue(data.isDownloadEnabled() && data.isShowDownloadBar());
        assertEquals(server.url("/files/app.apk"), data.getDownloadUrl());

        assertEquals(2, ClickActionHandler.handleClick(app, ad, click(ClickType.BUTTON)));
        assertNull(shadowOf(app).getNextStartedActivity());

        installPlainApp();
        assertEquals(8, ClickActionHandler.handleClick(app, ad, click(ClickType.BUTTON)));
    }

    @Test
    public void negativeFeedbackIsNoClick() throws Exception {
        server.addAd("banner-1", "mobile_flow_new", false, "0");
        AdItem ad = firstAd("banner-1", AdType.BANNER);
        assertEquals(0, ClickActionHandler.handleClick(app, ad, click(ClickType.NEGATIVE)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
