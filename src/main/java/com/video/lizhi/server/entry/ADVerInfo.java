/*
 * Holds ad configuration: a close-button flag kept as text, and a map from a source key to an
 * initADs set of ad ids. setAd pushes the ids stored under "honglu" into static fields of
 * AdIDUtils.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import com.video.lizhi.utils.AdIDUtils;

import java.util.HashMap;

public class ADVerInfo {
	/**
	 * Starts as the text "0", not null, so reading it before any set still yields a value.
	 */
	public String is_display_close_button="0";
	public HashMap<String, initADs> ad_initialize_id_list;

	public HashMap<String, initADs> getAd_initialize_id_list() {
		return ad_initialize_id_list;
	}

	/**
	 * The fields are package-private, which lets setAd read them directly without getters.
	 */
	public static class initADs {
		String stimulate;// 激励广告id
		String open;// 开屏广告id
		String table_plaque;// 插屏广告id
		String play;// 播放广告id

		public String getOpen() {
			return open;
		}

		public String getPlay() {
			return play;
		}

		public String getStimulate() {
			return stimulate;
		}

		public String getTable_plaque() {
			return table_plaque;
		}

		public void setOpen(String open) {
			this.open = open;
		}

		public void setPlay(String play) {
			this.play = play;
		}

		public void setStimulate(String stimulate) {
			this.stimulate = stimulate;
		}

		public void setTable_plaque(String table_plaque) {
			this.table_plaque = table_plaque;
		}
	}

	public String getIs_display_close_button() {
		return is_display_close_button;
	}

	public void setIs_display_close_button(String is_display_close_button) {
		this.is_display_close_button = is_display_close_button;
	}

	public void setAd_initialize_id_list(
			HashMap<String, initADs> ad_initialize_id_list) {
		this.ad_initialize_id_list = ad_initialize_id_list;
	}

	/**
	 * Call only after ad_initialize_id_list is filled. With a null map or no "honglu" entry it
	 * returns without changes. Each id overwrites its AdIDUtils field only when it is non-empty,
	 * so open="x" with an empty play sets HL_KP_ID to "x" and leaves HL_QT_ID unchanged.
	 */
	public void setAd() {
		if (null != ad_initialize_id_list
				&& null != ad_initialize_id_list.get("honglu")) {
			initADs hl = ad_initialize_id_list.get("honglu");

			if (!TextUtils.isEmpty(hl.open)) {
				AdIDUtils.HL_KP_ID = hl.open;
			}
			if (!TextUtils.isEmpty(hl.play)) {
				AdIDUtils.HL_QT_ID = hl.play;
			}
			if (!TextUtils.isEmpty(hl.table_plaque)) {
				AdIDUtils.HL_CP_ID = hl.table_plaque;
			}
		}
	}

}
