/*
 * Pairs one chosen format, which has a name, rank, rate and play URL, with a list of formats that
 * carry the same name, rank and rate fields but no URL; every member only stores and returns
 * values.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class FormatYoukuInfo {

	private ForMat format;
	/**
	 * format_list is null until set, so readers must check it before iterating.
	 */
	private ArrayList<forMatList> format_list;

	public ForMat getFormat() {
		return format;
	}

	public void setFormat(ForMat format) {
		this.format = format;
	}

	public ArrayList<forMatList> getFormat_list() {
		return format_list;
	}

	public void setFormat_list(ArrayList<forMatList> format_list) {
		this.format_list = format_list;
	}


	/**
	 * ForMat's fields are package-private, so code in this package can bypass the accessors,
	 * unlike forMatList, whose fields are private.
	 */
	public static class ForMat {
		String def_name;
		/**
		 * Rank and rate are strings, so sorting them as text puts "10" before "9"; numeric
		 * ordering needs parsing first.
		 */
		String def_rank;
		String def_rate;
		String play_url;

		public String getDef_name() {
			return def_name;
		}

		public void setDef_name(String def_name) {
			this.def_name = def_name;
		}

		public String getDef_rank() {
			return def_rank;
		}

		public void setDef_rank(String def_rank) {
			this.def_rank = def_rank;
		}

		public String getDef_rate() {
			return def_rate;
		}

		public void setDef_rate(String def_rate) {
			this.def_rate = def_rate;
		}

		public String getPlay_url() {
			return play_url;
		}

		public void setPlay_url(String play_url) {
			this.play_url = play_url;
		}
	}


	/**
	 * forMatList has no play_url field, so the list alone gives no URL for any of its entries.
	 */
	public static class forMatList {
		private String def_name;
		private String def_rank;
		private String def_rate;

		public String getDef_name() {
			return def_name;
		}

		public void setDef_name(String def_name) {
			this.def_name = def_name;
		}

		public String getDef_rank() {
			return def_rank;
		}

		public void setDef_rank(String def_rank) {
			this.def_rank = def_rank;
		}

		public String getDef_rate() {
			return def_rate;
		}

		public void setDef_rate(String def_rate) {
			this.def_rate = def_rate;
		}
	}
}
