package com.torvalia.ptgapi.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度超过阈值（m/s²，去掉重力后）时回调一次，两次回调至少间隔一秒。
 */
public class ShakeHelper {
    private static final float DEFAULT_STRENGTH = 15f;
    private static final long SHAKE_INTERVAL = 1000;
    private static SensorManager sSensorManager;
    private static SensorEventListener sListener;

    public interface OnShakeListener {
        void onShake();
    }

    private ShakeHelper() {
    }

    public static synchronized void registerSensor(Context context, int strength, final OnShakeListener listener) {
        unregisterSensor();
        SensorManager manager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        final float threshold = strength > 0 ? strength : DEFAULT_STRENGTH;
        sListener = new SensorEventListener() {
            private long lastShake;

            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
                long now = System.currentTimeMillis();
                if (acceleration > threshold && now - lastShake > SHAKE_INTERVAL) {
                    lastShake = now;
                    listener.onShake();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sSensorManager = manager;
        manager.registerListener(sListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public static synchronized void unregisterSensor() {
        if (sSensorManager != null && sListener != null) {
            sSensorManager.unregisterListener(sListener);
        }
        sSensorManager = null;
        sListener = null;
    }
}
