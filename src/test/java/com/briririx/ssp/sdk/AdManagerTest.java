package com.briririx.ssp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;

import com.briririx.ssp.base.core.download.receiver.DownloadReceiver;
import com.briririx.ssp.base.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

public class AdManagerTest extends HmSdkTest {

    private boolean receiverRegistered() {
        List<ShadowApplication.Wrapper> wrappers = shadowOf(activity.getApplication()).getRegisteredReceivers();
        for (ShadowApplication.Wrapper wrapper : wrappers) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof DownloadReceiver && wrapper.getIntentFilter().hasAction(DownloadReceiver.ACTION_DOWNLOAD_PAUSE)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initLooksUpTheIpAndRegistersTheDownloadReceiver() {
        assertTrue(AdManager.init(activity, "app-1"));
        await(() -> Utils.getSp().contains("ip_address") && receiverRegistered());
        assertEquals("127.0.0.1", Utils.getSp().getString("ip_address", null));
        assertTrue(server.requests.contains("GET /ip"));
        assertTrue(AdManager.isAdInit());
    }

    @Test
    public void nothingIsShownOrAskedBeforeAnInitWithContextAndApp() {
        assertFalse(AdManager.init(null, "app-1"));
        assertFalse(AdManager.init(activity, ""));
        assertFalse(AdManager.isAdInit());
        AdManager.showBanner(activity, "banner-1", 30);
        AdManager.showInsertAdView(activity, "insert-1");
        assertEquals(0, root.getChildCount());
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void onDestroyLetsTheReceiverGoUntilTheNextInit() {
        initSdk();
        await(this::receiverRegistered);
        AdManager.onDestroy();
        assertFalse(receiverRegistered());

        initSdk();
        await(this::receiverRegistered);
    }
}
