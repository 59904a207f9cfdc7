/*
 * Pairs an ad name with an ad id.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class SelectADInfo implements Serializable{
	/**
	 * Declaring this constructor removes Java's implicit no-argument one, so every instance is
	 * built with both values, and either may still be null.
	 */
	public SelectADInfo(String adname, String adid) {
		super();
		this.adname = adname;
		this.adid = adid;
	}
	String adname;
	String adid;
	public String getAdname() {
		return adname;
	}
	public void setAdname(String adname) {
		this.adname = adname;
	}
	public String getAdid() {
		return adid;
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
	
}
