package com.calralio.clingdemo;

import android.content.Context;
import android.content.Intent;

import com.calralio.clingdemo.service.UpnpServiceManager;

import org.fourthline.cling.model.meta.b_2;

import upnp.core.control.point.ControlPoint;

/**
 * Finds DLNA renderers and casts to the one picked: start binds MyAndroidUpnpServiceImpl, whose
 * registry tells the UpnpListener of each renderer found; play, seek and stop go to the picked
 * renderer through the service's control point.
 */
public class DemoActivity {
    private Context context;
    private UpnpServiceManager upnpServiceManager;
    /**
     * The renderer picked last; null until playOnDevice.
     */
    private b_2 device;

    /**
     * Told of each renderer found (a) and lost (b).
     */
    public static class UpnpListener extends DeviceDiscovery.DeviceRegistryListener {
    }

    public void init(Context context, UpnpListener listener) {
        this.context = context.getApplicationContext();
        upnpServiceManager = new UpnpServiceManager(listener);
        upnpServiceManager.initServiceConnection();
    }

    /**
     * Binds the UPnP service; once bound it searches for renderers.
     */
    public void start() {
        context.bindService(new Intent(context, MyAndroidUpnpServiceImpl.class),
                upnpServiceManager.getServiceConnection(), Context.BIND_AUTO_CREATE);
    }

    /**
     * Casts url to this renderer, which is kept for the later calls.
     */
    public void playOnDevice(String url, b_2 device) {
        this.device = device;
        play(url);
    }

    /**
     * Casts url to the picked renderer; does nothing before one is picked or the service is bound.
     */
    public void play(String url) {
        ControlPoint controlPoint = upnpServiceManager.getControlPoint();
        if (device != null && controlPoint != null) {
            controlPoint.play(device, url, MyAndroidUpnpServiceImpl.DLNAHaeder);
        }
    }

    /**
     * Moves the picked renderer's playback to progress.
     */
    public void seekTo(int progress) {
        ControlPoint controlPoint = upnpServiceManager.getControlPoint();
        if (device != null && controlPoint != null) {
            controlPoint.seek(device, progress);
        }
    }

    /**
     * Stops the cast on the picked renderer.
     */
    public void stop() {
        ControlPoint controlPoint = upnpServiceManager.getControlPoint();
        if (device != null && controlPoint != null) {
            controlPoint.stop(device);
        }
    }
}
