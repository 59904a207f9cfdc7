/*
 * One class serves several nesting levels: an instance can wrap another in data, carry a province
 * name with its city list, or hold further instances in provList.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class CitysInfo {
	/**
	 * Typed as the enclosing class, so instances can chain, and no depth limit is enforced.
	 */
	private CitysInfo data;
	private ArrayList<CityBean> citys;
	private String provName;
	private ArrayList<CitysInfo> provList;

	public ArrayList<CityBean> getCitys() {
		return citys;
	}

	public CitysInfo getData() {
		return data;
	}

	public ArrayList<CitysInfo> getProvList() {
		return provList;
	}

	public String getProvName() {
		return provName;
	}

	public void setCitys(ArrayList<CityBean> citys) {
		this.citys = citys;
	}

	public void setData(CitysInfo data) {
		this.data = data;
	}

	public void setProvList(ArrayList<CitysInfo> provList) {
		this.provList = provList;
	}

	public void setProvName(String provName) {
		this.provName = provName;
	}

}
