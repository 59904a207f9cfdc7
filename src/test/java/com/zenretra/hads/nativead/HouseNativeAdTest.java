package com.zenretra.hads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenretra.ZenretraTests;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.core.model.AdInfo2;
import com.zenretra.hads.model.AdData2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouseNativeAdTest {

    @Test
    public void oppoSlotLoadsIntoTheHouseAdFormat() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdSdkManager.mobAdReady = true;
        List<String> events = new ArrayList<>();
        AdData2[] data = new AdData2[1];
        NativeAdLoader2 loader = new NativeAdLoader2(activity);
        loader.callback = new LoadCallback() {
            public void onAdLoaded(AdData2 adData) { data[0] = adData; }
            public void onLoadFailed(String error) { events.add(error); }
        };
        AdInfo2 slot = ZenretraTests.slot("yy1", "qa_oppo", "oppo-native");
        loader.adConfig = slot;
        loader.handler.post(loader.new NativeAdLoadTask(activity, slot));
        ZenretraTests.await(() -> data[0] != null || !events.isEmpty());
        assertTrue(events.toString(), data[0] != null);
        assertEquals(2, data[0].adType);
        assertEquals(data[0].imageUrl, data[0].imageUrls.get(0));
        assertTrue(data[0].title.length() > 0);
    }
}
