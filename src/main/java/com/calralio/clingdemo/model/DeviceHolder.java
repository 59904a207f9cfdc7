/*
 * Pairs a b_2 with a display name, selected and loaded flags and two timestamps, all kept as
 * mutable state with no logic of its own; UpnpServiceManager.addDevice fills one for each b_2 it
 * is given.
 */
package com.calralio.clingdemo.model;

import org.fourthline.cling.model.meta.b_2;

public class DeviceHolder {

	private b_2 device = null;
	private String name = null;

	private boolean selected = false;
	private boolean loaded = false;

	/**
	 * -1 means a time has not been set; the setters accept any long and do not require the end
	 * time to follow the start time.
	 */
	private long startTime = -1;
	private long endTime = -1;

	public DeviceHolder(b_2 device, String name) {
		this.device = device;
		this.name = name;
	}

	public void setDevice(b_2 device) {
		this.device = device;
	}

	public DeviceHolder() {

	}

	public b_2 getDevice() {
		return device;
	}

	public String getName() {
		return name;
	}

	public long getEndTime() {
		return endTime;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public long getStartTime() {
		return startTime;
	}
}
