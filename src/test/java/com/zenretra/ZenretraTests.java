package com.zenretra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenretra.adinit.AdSdkManager;
import com.zenretra.api.comm.KsConfigHolder;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import adserver.zenretra.ZenretraServer;

/**
 * What the zenretra tests share: the SDK started as the app starts it against the server stand-in,
 * which holds the slot settings, and a wait that runs the main looper while the SDK's network
 * threads answer.
 */
public final class ZenretraTests {

    /**
     * Gives the started stand-in the slots (ZenretraServer.slot) and starts the SDK as the app does
     * (ADSplashUtils.initAdSdks: initWithType with the app key), and returns once init has stored
     * the settings the stand-in gave. The SDK's state is process-wide and Robolectric keeps it from
     * one test to the next, so it is first put back as a new process has it. The clock stands
     * still meanwhile: the local stand-in answers well within the 300 ms init waits for it.
     */
    public static ZenretraServer startSdk(JSONObject... slots) throws Exception {
        return startSdk(ZenretraServer.start(), slots);
    }

    public static ZenretraServer startSdk(ZenretraServer server, JSONObject... slots) throws Exception {
        AdSdkManager.configMap = null;
        AdSdkManager.configLoaded = false;
        AdSdkManager.mobAdReady = AdSdkManager.ttAdReady = false;
        ReflectionHelpers.setStaticField(AdSdkManager.class, "initStarted", false);
        for (JSONObject slot : slots) {
            server.settings.put(slot);
        }
        KsConfigHolder.getInstance().initWithType(RuntimeEnvironment.getApplication(), 1);
        for (int i = 0; i < 500 && !has(slots); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!has(slots)) {
            throw new AssertionError("init got no settings");
        }
        return server;
    }

    private static boolean has(JSONObject... slots) {
        for (JSONObject slot : slots) {
            if (AdSdkManager.configMap == null || !AdSdkManager.configMap.containsKey(slot.optString("slotId") + slot.optString("cat"))) {
                return false;
            }
        }
        return true;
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
