/*
 * Holds an errcode, a gold amount and a status as Strings, plus an int type. goldnum stays a
 * String, so callers parse it themselves, and type reads 0 until setType is called.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class RedBean implements Serializable {
	private String errcode;
	private String goldnum;
	private String status;
	private int type;

	public String getErrcode() {
		return this.errcode;
	}

	public String getGoldnum() {
		return this.goldnum;
	}

	public String getStatus() {
		return this.status;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public void setGoldnum(String goldnum) {
		this.goldnum = goldnum;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
