package com.calralio.clingdemo;

import org.fourthline.cling.registry.DefaultRegistryListener;

/**
 * Device discovery on the UPnP registry: UpnpServiceManager registers a DeviceRegistryListener
 * with the bound service's registry, which tells it of each device found and lost.
 */
public class DeviceDiscovery {

    /**
     * Told of the devices; callers override a (found) and b (lost).
     */
    public static class DeviceRegistryListener extends DefaultRegistryListener {
    }
}
