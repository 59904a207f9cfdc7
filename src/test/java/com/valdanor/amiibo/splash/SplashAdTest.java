package com.valdanor.amiibo.splash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.valdanor.amiibo.CloseType;
import com.valdanor.amiibo.R;
import com.valdanor.amiibo.RetryPolicy;
import com.valdanor.amiibo.SspTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.config.AdConfigManager;

public class SplashAdTest extends SspTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private SplashAdController controller;
    private FrameLayout container;

    private final SplashAdListener listener = new SplashAdListener() {
        @Override
        public void onADDismissed(@NonNull CloseType type) {
            events.add("dismissed " + type);
        }

        @Override
        public void onADExposure() {
            events.add("exposure");
        }

        @Override
        public void onADPresent() {
            events.add("present");
        }

        @Override
        public void onADClicked() {
            events.add("clicked");
        }

        @Override
        public void onADLoadSuccessBidding(int price) {
            events.add("loaded " + price);
        }

        @Override
        public void onADLoadSuccessWaterFall() {
            events.add("loaded");
        }

        @Override
        public void onADLoadFailure(@NonNull Exception exception) {
            events.add("failed");
        }

        @Override
        public void onRenderFailed() {
            events.add("render failed");
        }

        @Override
        public void onLandViewDismissed() {
        }
    };

    private final SplashCacheListener cacheListener = new SplashCacheListener() {
        @Override
        public void onADCachedSuccessBidding(int criticalPrice) {
            events.add("cached " + criticalPrice);
        }

        @Override
        public void onADCachedSuccessWaterFall() {
            events.add("cached");
        }

        @Override
        public void onADLoadFailure(@NonNull Exception exception) {
            events.add("failed");
        }
    };

    @Before
    public void showSplash() throws Exception {
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        server.putSlotConfig("splash1", new JSONObject().put("shake", true).put("shake_threshold", 10));
        server.putAd("splash1", ad("s1", "", 0, "s1.png"));
        initSdk();
        waitFor(() -> AdConfigManager.getInstance().isShakeEnabled("splash1"));

        controller = new SplashAdController(new RetryPolicy("splash1", 1080, 1920, 1), listener);
        controller.load(cacheListener);
        waitFor(() -> events.contains("cached"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        controller.showCached(container);
        waitFor(() -> events.contains("present"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aShakeClicksTheSplash() throws Exception {
        waitFor(() -> server.getHits().stream().anyMatch(hit -> hit.startsWith("s.gif?sdk_version=3.4.4") && hit.contains("&imp_id=s1&") && hit.contains("&is_render=1")));

        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, 9.8f}).build());
        Thread.sleep(120);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{6, 0, 9.8f}).build());

        assertTrue(events.toString(), events.contains("clicked"));
        waitFor(() -> server.getHits().stream().anyMatch(hit -> hit.startsWith("track/click?ad=s1&w=") && hit.endsWith("&x=-999")));
        waitFor(() -> server.getHits().stream().anyMatch(hit -> hit.startsWith("s.gif?") && hit.endsWith("&is_deeplink_load=2")));
    }

    @Test
    public void aSmallMoveIsNoShake() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, 9.8f}).build());
        Thread.sleep(200);
        // 0.5 over 200 ms is 2.5 a second, under the threshold of 10
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0.5f, 0, 9.8f}).build());
        assertTrue(events.toString(), !events.contains("clicked"));
    }

    @Test
    public void theCountdownEndsAShownSplashAfterItsExposure() throws Exception {
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(events.toString(), events.contains("exposure") && events.contains("dismissed OTHER"));
        waitFor(() -> server.getHits().contains("track/imp?ad=s1&price=__WIN_PRICE__"));
    }

    @Test
    public void theSkipButtonClosesTheSplash() {
        container.findViewById(R.id.jump).performClick();
        assertTrue(events.toString(), events.contains("dismissed USER_CLOSE"));
    }
}
