package com.jd.ad.sdk.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.ad.sdk.JadTestBase;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.dl.common.CommonConstants;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.mdt.servicemediator.EventService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JADNativeTest extends JadTestBase {

    static class Interaction implements JADNativeInteractionListener {
        final List<View> clicks = new ArrayList<>();
        final List<View> closes = new ArrayList<>();

        @Override
        public void onClick(View view) {
            clicks.add(view);
        }

        @Override
        public void onClose(View view) {
            closes.add(view);
        }

        @Override
        public void onExposure() {
        }
    }

    private List<JSONObject> events(int tp) throws Exception {
        List<JSONObject> result = new ArrayList<>();
        for (String body : server.bodies("/event")) {
            JSONObject event = new JSONObject(body);
            if (event.getInt("tp") == tp) {
                result.add(event);
            }
        }
        return result;
    }

    @Test
    public void nativeAdTracksClicksShakesAndClose() throws Exception {
        server.interactionType = 1;
        initSdk(new JADPrivateController() {
        });
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        final int[] loaded = {0};
        JADNative ad = new JADNative(new JADSlot.Builder().setSlotID("native-1").setAdType(2)
                .setImageSize(320, 180).build());
        ad.loadAd(new JADNativeLoadListener() {
            @Override
            public void onLoadSuccess() {
                loaded[0]++;
            }

            @Override
            public void onLoadFailure(int code, String error) {
            }
        });
        await(() -> loaded[0] == 1);
        assertEquals("Plain ad", ad.getDataList().get(0).getTitle());
        assertEquals(server.url() + "/img.png", ad.getDataList().get(0).getImageUrls().get(0));
        assertEquals(120, ad.getJADExtra().getPrice());

        FrameLayout container = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        TextView close = new TextView(activity);
        container.addView(image, 320, 180);
        container.addView(close, 40, 40);
        root.addView(container);
        Interaction interaction = new Interaction();
        ad.registerNativeView(activity, container, Collections.<View>singletonList(image),
                Collections.<View>singletonList(close), interaction);

        // a shake over the sensitivity (17 from the settings) counts as a click on the container
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{20f, 0f, 9.8f}).build());
        assertEquals(Collections.<View>singletonList(container), interaction.clicks);
        // the first click stops shake detection
        assertTrue(shadowSensors.getListeners().isEmpty());

        image.performClick();
        assertEquals(image, interaction.clicks.get(1));
        await(() -> {
            try {
                return events(EventService.TP_CLICK).size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // each event goes out on its own pool thread, so the two clicks may reach the server in either order
        List<Integer> sources = new ArrayList<>();
        for (JSONObject click : events(EventService.TP_CLICK)) {
            sources.add(click.getInt("tstp"));
        }
        assertTrue(sources.contains(CommonConstants.AdTriggerSourceType.SHAKE.ordinal()));

        close.performClick();
        close.performClick();
        // close is handled once per exposure
        assertEquals(Collections.<View>singletonList(close), interaction.closes);
    }
}
