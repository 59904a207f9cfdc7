package com.jd.ad.sdk.bl.dynamicrender;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇侦听：任一轴加速度的绝对值超过灵敏度（m/s²）即视为摇动
 */
public abstract class ShakeListener implements SensorEventListener {
    public final SensorManager sensorManager;
    public final int sensitivity;

    public ShakeListener(Context context, int sensitivity) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensitivity = sensitivity;
    }

    public void register() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }
        if (Math.abs(event.values[0]) > sensitivity
                || Math.abs(event.values[1]) > sensitivity
                || Math.abs(event.values[2]) > sensitivity) {
            onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public abstract void onShake();
}
