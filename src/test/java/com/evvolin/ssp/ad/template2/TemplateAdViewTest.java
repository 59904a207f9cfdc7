package com.evvolin.ssp.ad.template2;

import static com.evvolin.ssp.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvolin.ssp.SdkTestSupport;
import com.evvolin.ssp.ad.api.listener.AdInteractionListener;
import com.evvolin.ssp.ad.core.ResourceLoader;
import com.evvolin.ssp.server.SspServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdViewTest {
    private Activity activity;
    private SspServerStandIn server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = SdkTestSupport.startServer(activity);
        server.putFile("/img/banner.webp", ResourceLoader.getAssetBytes(activity, "ubix/ic_download.webp"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void imageBannerIsExposedOnceShownAndReportsClickAndClose() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("TEMPLATE_ID", 4001);
        bundle.putInt("AD_WIDTH", 320);
        bundle.putStringArray("IMAGE_URL", new String[]{server.url("/img/banner.webp")});
        TemplateAdView view = banner(bundle);
        activity.setContentView(view);
        assertTrue(view.renderView(bundle));
        ImageView image = view.findViewById(100010);
        waitFor(() -> image.getDrawable() != null);

        image.performClick();
        view.findViewById(100007).performClick();
        assertEquals("[exposed 0, click 0, close 0]", events.toString());
        assertEquals(50, view.getMeasuredHeight());
    }

    @Test
    public void appBannerShowsTextsComplianceAndTheDownloadButton() {
        Bundle bundle = new Bundle();
        bundle.putInt("TEMPLATE_ID", 99001);
        bundle.putInt("AD_WIDTH", 320);
        bundle.putInt("AD_HEIGHT", 60);
        bundle.putBoolean("IS_DOWNLOAD", true);
        bundle.putString("TITLE", "标题");
        bundle.putString("SUB_TITLE", "描述");
        bundle.putString("ICON_URL", server.url("/img/banner.webp"));
        TemplateAdView view = banner(bundle);
        activity.setContentView(view);
        assertTrue(view.renderView(bundle));
        view.setDownloadAppInfo("应用", "1.0", "开发者", "", 2048);

        assertEquals("标题", ((TextView) view.findViewById(500102)).getText().toString());
        assertEquals("描述", ((TextView) view.findViewById(500103)).getText().toString());
        assertEquals("立即下载", ((TextView) view.findViewById(500104)).getText().toString());
        assertEquals("应用名称:应用|应用版本:1.0|开发者:开发者|应用大小:2.00KB|权限|隐私|功能介绍",
                ((TextView) view.findViewById(920101)).getText().toString());
        assertEquals("[exposed 0]", events.toString());
    }

    @Test
    public void aBannerWithoutItsImageDoesNotRender() {
        Bundle bundle = new Bundle();
        bundle.putInt("TEMPLATE_ID", 4001);
        assertFalse(banner(bundle).renderView(bundle));
    }

    private TemplateAdView banner(Bundle bundle) {
        TemplateAdView view = new TemplateAdView(activity);
        view.init(bundle);
        view.setInnerListener(new AdInteractionListener() {
            public void onAdExposed(int index, View v) {
                events.add("exposed " + index);
            }

            public void onAdClose(int index) {
                events.add("close " + index);
            }

            public void onAdClicked(int index, View v, Map<String, String> clickData) {
                events.add("click " + index);
            }

            public void onPermissionClick(int index) {
            }

            public void onPrivacyClick(int index) {
            }

            public void onIntroduceClick(int index) {
            }
        });
        return view;
    }
}
