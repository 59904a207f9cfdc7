package com.zenretra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenretra.adinit.AdSdkManager;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.core.model.AdInfo2;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import adserver.zenretra.ZenretraServer;
import org.robolectric.RuntimeEnvironment;

/**
 * What the zenretra tests share: a wait that runs the main looper while the SDK's network
 * threads answer, and slot settings as the SDK's own parser leaves them. The settings come from
 * the SDK's server DES-encrypted with a key that is not in the tree, so a test hands the parsed
 * settings to the SDK's config store itself.
 */
public final class ZenretraTests {

    /** The SDK started as the app starts it, against the server stand-in; its image loader comes with it. */
    public static ZenretraServer startSdk() throws Exception {
        ZenretraServer server = ZenretraServer.start();
        KsConfigHolder.getInstance().initWithType(RuntimeEnvironment.getApplication(), 1);
        return server;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** One slot's settings: a single platform (NOFILL: no sub ads), app id and code id. */
    public static AdInfo2 slot(String adId, String dspType, String codeId) {
        AdInfo2 info = new AdInfo2();
        info.adId = adId;
        info.dspType = dspType;
        info.appId = "app-" + dspType;
        info.codeId = codeId;
        info.adType = AdInfo2.AdType.NOFILL.value;
        return info;
    }

    /** Puts the slot under key adId + space into the SDK's settings, as init would after decrypting them. */
    public static void configure(String space, AdInfo2 info) {
        if (AdSdkManager.configMap == null) {
            AdSdkManager.configMap = new HashMap<String, AdConfigGroup>();
        }
        AdConfigGroup group = new AdConfigGroup();
        group.slotId = info.adId;
        group.cat = space;
        group.adInfo = info;
        AdSdkManager.configMap.put(info.adId + space, group);
        AdSdkManager.configLoaded = true;
    }

    /** Whether the view or one below it shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
