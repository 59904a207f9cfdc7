package com.lenovo.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shake to click for a splash ad: a shake of the phone (acceleration over 15 m/s² beyond
 * gravity) clicks the ad once, until stopped.
 */
public class ShakeDetector implements SensorEventListener {
    private static final ShakeDetector INSTANCE = new ShakeDetector();
    private static final float THRESHOLD = 15f;

    SensorManager sensorManager;
    Activity activity;
    AdHolder holder;
    AdListener2 listener;

    public static ShakeDetector getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity, AdHolder holder, AdListener2 listener) {
        stop();
        this.activity = activity;
        this.holder = holder;
        this.listener = listener;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        sensorManager = null;
        activity = null;
        holder = null;
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float force = (float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (force < THRESHOLD || holder == null) {
            return;
        }
        AdHolder shaken = holder;
        Activity context = activity;
        AdListener2 clickListener = listener;
        stop();
        if (clickListener != null) {
            clickListener.setCallback(new AdEvent().setType(75).setAdHolder(shaken));
        }
        shaken.start(context);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
