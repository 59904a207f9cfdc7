/*
 * Bridges an Android bound service to a device list. The ServiceConnection built by
 * initServiceConnection takes the binder as a c_2 and passes the listener from the constructor to
 * w().b. It then keeps x() as the ControlPoint, calls x().a() and sets the connected flag, which a
 * disconnect clears again. addDevice wraps each b_2 in a DeviceHolder named through getDeviceName
 * and appends it to a list this class owns.
 */
package com.calralio.clingdemo.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.calralio.clingdemo.DeviceDiscovery;
import com.calralio.clingdemo.model.DeviceHolder;
import com.calralio.clingdemo.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.android.c_2;
import org.fourthline.cling.model.meta.b_2;
import org.fourthline.cling.registry.g_2;

import upnp.core.control.point.ControlPoint;

public class UpnpServiceManager {

	private c_2 upnpService = null;
	private List<DeviceHolder> devices = null;
	private boolean connected = false;
	private List<MediaItem> mediaItems = null;
	private g_2 registry = null;
	private ServiceConnection serviceConnection = null;
    private ControlPoint controlPoint = null;
    public UpnpServiceManager(DeviceDiscovery.DeviceRegistryListener registry) {
		devices = new ArrayList<DeviceHolder>();
		mediaItems = new ArrayList<MediaItem>();
		this.registry = registry;
	}

	/**
	 * Must run before getServiceConnection, which returns null until then; each call replaces the
	 * previous connection object.
	 */
	public void initServiceConnection() {
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				// 服务异常退出
				upnpService = null;
				setConnected(false);
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// 服务链接
				Log.i("获取日志", "DDD" + service);
				setUpnpService((c_2) service);
				// Any exception is only logged: connected stays false while upnpService keeps the
				// binder, and controlPoint is set only if w().b returned normally.
				try {
					upnpService.w().b(registry);
                    controlPoint = upnpService.x();
					//搜索设备
				 upnpService.x().a();
					setConnected(true);
				} catch (Exception e) {
					Log.i("6666获取日志", "DDD" + service);
					e.printStackTrace();
				}
			}
		};
	}

	public boolean isConnected() {
		return connected;
	}

	public ServiceConnection getServiceConnection() {
		return serviceConnection;
	}

	/**
	 * Uses f().e() when f() and its result are both non-null, otherwise g(); a null argument
	 * throws NullPointerException.
	 */
	public String getDeviceName(b_2 device) {
		if (device.f() != null) {
			if (device.f().e() != null)
				return device.f().e();
		}
		return device.g();
	}

	public ControlPoint getControlPoint() {
		return controlPoint;
	}

	public void setUpnpService(c_2 upnpService) {
		this.upnpService = upnpService;
	}

	/**
	 * There is no duplicate check, so the same b_2 added twice gives two entries.
	 */
	public void addDevice(b_2 device) {
		DeviceHolder device2 = new DeviceHolder();
		device2.setName(getDeviceName(device));
		device2.setDevice(device);
		devices.add(device2);
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}
}
