/*
 * One hot search entry with an id, a title and a news_info that holds a desc and a ver_pic.
 */
package com.video.lizhi.server.entry;

public class SearchHotItemList {
	private String id;
	private NewsInfoBean news_info;
	private String title;

	public String getId() {
		return this.id;
	}

	public NewsInfoBean getNews_info() {
		return this.news_info;
	}

	public String getTitle() {
		return this.title;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNews_info(NewsInfoBean news_info) {
		this.news_info = news_info;
	}

	public void setTitle(String title) {
		this.title = title;
	 }
		/**
		 * Static nested, so it can be created without a SearchHotItemList. news_info stays null
		 * until setNews_info is called.
		 */
		public static class NewsInfoBean {
			private String desc;
			private String ver_pic;

			public String getDesc() {
				return this.desc;
			}

			public String getVer_pic() {
				return this.ver_pic;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public void setVer_pic(String ver_pic) {
				this.ver_pic = ver_pic;
			}
		}
}
