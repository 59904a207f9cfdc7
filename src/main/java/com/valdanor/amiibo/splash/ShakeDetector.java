/*
 * Watches the accelerometer and calls OnShakeListener.onShake when the change between samples,
 * scaled to a per-second rate, reaches the threshold. init() looks up the sensor and builds the
 * SensorEventListener once. register() and unregister() attach and detach that listener and keep
 * the registered flag in step, so repeated calls are no-ops. With a null context or no
 * accelerometer the sensor stays null, and both calls do nothing.
 */
package com.valdanor.amiibo.splash;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.Nullable;

import app.util.Logger;

public class ShakeDetector {
    @Nullable
    private Sensor accelerometer;
    @Nullable
    private SensorManager sensorManager;
    private boolean registered = false;
    @Nullable
    private SensorEventListener listener;
    /**
     * Time of the last processed sample, not of the last shake; it throttles how often samples are
     * evaluated.
     */
    private long lastShakeTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private boolean hasLastValues;
    private double threshold;

    public interface OnShakeListener {
        void onShake();
    }

    @Nullable
    private OnShakeListener shakeListener;

    public ShakeDetector(@Nullable Context context, @Nullable OnShakeListener onShakeListener, double threshold) {
        this.threshold = threshold;
        shakeListener = onShakeListener;
        init(context);
    }

    private void init(@Nullable Context context) {
        if (context == null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(
                Context.SENSOR_SERVICE);
        if (sensorManager != null &&
                sensorManager.
                        getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            accelerometer = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } else {
            Logger.error("ShakeActionManager", "init sensor failed.");
        }
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                try {
                    if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                        return;
                    }

                    long now = System.currentTimeMillis();
                    long diff = now - lastShakeTime;

                    // Samples closer than 100 ms to the previous processed one are dropped, which
                    // also keeps diff above zero for the division below.
                    if (100 > diff) {
                        return;
                    }

                    lastShakeTime = now;

                    float[] values = event.values;

                    // The first sample seeds the previous values, so its change and speed are
                    // zero.
                    if (!hasLastValues) {
                        lastX = values[0];
                        lastY = values[1];
                        lastZ = values[2];
                        hasLastValues = true;
                    }

                    float x = values[0];
                    float y = values[1];
                    float z = values[2];

                    float diffX = x - lastX;
                    float diffY = y - lastY;
                    float diffZ = z - lastZ;

                    lastX = x;
                    lastY = y;
                    lastZ = z;

                    // Speed is the magnitude of the change divided by elapsed milliseconds, times
                    // 1000; for example a change of (3, 4, 0) over 100 ms gives 5 / 100 * 1000 =
                    // 50.
                    double speed = Math.sqrt(diffX * diffX + diffY * diffY + diffZ * diffZ) / diff * 1000;

                    if (speed >= threshold && shakeListener != null) {
                        shakeListener.onShake();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };

    }

    public void register() {
        if (sensorManager != null && accelerometer != null && listener != null && !registered) {
            // registered takes the result of registerListener, so a failed registration leaves the
            // flag false and a later call can try again.
            registered = sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregister() {
        if (sensorManager != null && accelerometer != null && listener != null && registered) {
            sensorManager.unregisterListener(listener, accelerometer);
            registered = false;
        }
    }

}
