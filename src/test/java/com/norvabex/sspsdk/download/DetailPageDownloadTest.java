package com.norvabex.sspsdk.download;

import static com.norvabex.sspsdk.SspTestSupport.firstAd;
import static com.norvabex.sspsdk.SspTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.norvabex.sspsdk.SspTestSupport;
import com.norvabex.sspsdk.component.button.DownloadButton;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.dispatch.ClickActionHandler;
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
 * A download ad's detail page has a download bar, which downloads the app and follows the
 * download's state.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPageDownloadTest {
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

    @Test
    public void detailPageDownloadBarFollowsTheDownload() throws Exception {
        server.putFile("app.apk", ApkDownloadTest.apk());
        server.addAd("banner-1", "mobile_flow_new", false, "1").getJSONObject("creativeObject")
                .put("detailPage", server.url("/landing?ad=detail"));
        AdItem ad = firstAd("banner-1", AdType.BANNER);
        assertEquals(1, ClickActionHandler.handleClick(app, ad, new ClickBean.Builder().setClickArea(ClickType.GRAPHIC).build()));
        Intent page = shadowOf(app).getNextStartedActivity();
        QyDetailPageActivityNew activity = Robolectric.buildActivity(QyDetailPageActivityNew.class, page).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        DownloadButton bar = (DownloadButton) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        assertEquals(0, bar.getState());

        bar.performClick();
        waitFor(() -> bar.getState() == 5);
        assertEquals("com.video.lizhi", bar.getClickData());
    }
}
