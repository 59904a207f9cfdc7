/*
 * Carries an id with a minimum and a maximum price as plain ints. Nothing checks that price_min is
 * at most price_max, and unset values read 0, so a fresh instance is the range 0 to 0.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class PriceRangeBean implements Serializable {
	private int id;
	private int price_max;
	private int price_min;

	public int getId() {
		return this.id;
	}

	public int getPrice_max() {
		return this.price_max;
	}

	public int getPrice_min() {
		return this.price_min;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPrice_max(int price_max) {
		this.price_max = price_max;
	}

	public void setPrice_min(int price_min) {
		this.price_min = price_min;
	}
}
