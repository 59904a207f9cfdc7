/*
 * Groups the parts of one search result: three lists of VideoThmeStyleModel entries
 * (recommend_list, search_list and tv_list), plus actor_info, sl_info, three_parties_list and a
 * Params pair. Each field is set and read independently with no defaults, so any part a caller
 * never sets stays null.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class SearchDateInfo {
	private ActorInfoBean actor_info;
	private Params params;
	private ArrayList<VideoThmeStyleModel> recommend_list;
	private ArrayList<VideoThmeStyleModel> search_list;
	private SlInfoBean sl_info;
	/**
	 * Despite its name, this holds a single ThreePartiesBean, not a list.
	 */
	private ThreePartiesBean three_parties_list;
	private ArrayList<VideoThmeStyleModel> tv_list;

	public ActorInfoBean getActor_info() {
		return this.actor_info;
	}

	public Params getParams() {
		return this.params;
	}

	public ArrayList<VideoThmeStyleModel> getRecommend_list() {
		return this.recommend_list;
	}

	public ArrayList<VideoThmeStyleModel> getSearch_list() {
		return this.search_list;
	}

	public SlInfoBean getSl_info() {
		return this.sl_info;
	}

	public ThreePartiesBean getThree_parties_list() {
		return this.three_parties_list;
	}

	public ArrayList<VideoThmeStyleModel> getTv_list() {
		return this.tv_list;
	}

	public void setActor_info(ActorInfoBean actor_info) {
		this.actor_info = actor_info;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public void setRecommend_list(ArrayList<VideoThmeStyleModel> recommend_list) {
		this.recommend_list = recommend_list;
	}

	public void setSearch_list(ArrayList<VideoThmeStyleModel> search_list) {
		this.search_list = search_list;
	}

	public void setSl_info(SlInfoBean sl_info) {
		this.sl_info = sl_info;
	}

	public void setThree_parties_list(ThreePartiesBean three_parties_list) {
		this.three_parties_list = three_parties_list;
	}

	public void setTv_list(ArrayList<VideoThmeStyleModel> tv_list) {
		this.tv_list = tv_list;
	}

	/**
	 * A static nested pair of two Strings, param and value. Nothing ties a value to any particular
	 * param name.
	 */
	public static class Params {
		private String param;
		private String value;

		public String getParam() {
			return this.param;
		}

		public String getValue() {
			return this.value;
		}

		public void setParam(String param) {
			this.param = param;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
