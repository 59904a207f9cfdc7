package com.norvabex.sspsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.dispatch.Config;
import com.norvabex.sspsdk.ssp.provider.AdProvider;
import com.norvabex.sspsdk.ssp.provider.AdProviderCallback;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.tracking.model.AdListLoader;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.norvabex.QySspServer;

/**
 * Starts the SSP stand-in with the SDK's url settings pointed at it, and waits for answers that
 * come back on the main looper or for the stand-in's hits.
 */
public final class SspTestSupport {

    public static QySspServer startServer() throws Exception {
        QySspServer server = QySspServer.start();
        // every video plays for 15 seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        Config.init(new InitConfig.Builder().setAppId("app-1").setAppKey("key-1").setEnabled(true)
                .setSdkConfig(new SdkConfig().setPlatformId("android").setChannelId("test")
                        .setDeviceInfo(new DeviceInfo("u-1", "d-1"))).build());
        Config.setMixerUrl(server.url("/mixer"));
        Config.setScpUrl(server.url("/scp"));
        Config.setTrackUrl(server.url("/track"));
        Config.setEtxUrl(server.url("/etx"));
        Config.mcpUrl = server.url("/mcp");
        return server;
    }

    /**
     * The slot's first ad, as the SDK's request engine answers it.
     */
    public static AdItem firstAd(String slot, AdType type) throws InterruptedException {
        AtomicReference<AdListLoader> answer = new AtomicReference<>();
        AdProvider.getInstance().setRequest(new AdRequest.Builder().setSlotId(slot).build()).setType(type)
                .setCallback(new AdProviderCallback() {
                    public void onSuccess(AdListLoader loader) {
                        answer.set(loader);
                    }

                    public void onFailure(int code, @NonNull String message) {
                        throw new AssertionError(code + " " + message);
                    }
                }).build().load();
        waitFor(() -> answer.get() != null);
        return answer.get().getAds().get(0);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    public static void waitForHit(QySspServer server, String prefix) throws InterruptedException {
        waitFor(() -> {
            synchronized (server.requests) {
                return server.requests.stream().anyMatch(request -> request.startsWith(prefix));
            }
        });
    }
}
