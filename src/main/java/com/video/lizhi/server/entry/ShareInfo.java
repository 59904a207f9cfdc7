/*
 * Carries what sharing one item needs: the news_id plus title, description, image and url Strings.
 * Each field is stored and returned as given, with no checks on the url or image text, and reads
 * null until set. The class is Serializable without a declared serialVersionUID.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class ShareInfo implements Serializable {
	private String news_id;
	private String share_desc;
	private String share_image;
	private String share_title;
	private String share_url;

	public String getNews_id() {
		return this.news_id;
	}

	public String getShare_desc() {
		return this.share_desc;
	}

	public String getShare_image() {
		return this.share_image;
	}

	public String getShare_title() {
		return this.share_title;
	}

	public String getShare_url() {
		return this.share_url;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public void setShare_desc(String share_desc) {
		this.share_desc = share_desc;
	}

	public void setShare_image(String share_image) {
		this.share_image = share_image;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
}
