/*
 * Models a comment with its id, author uid, time, content, an untyped parent comment and the
 * related news item. NewsBean carries the news item's counts, media urls and type, all as strings;
 * its type getter remaps one code while every other accessor passes values through. PCommentBean
 * is a small holder of nickname and content that the outer class never references by type.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable, which is why NewsBean is referenced from it; NewsBean itself also implements
 * Serializable, so an instance with news set can be serialized.
 */
public class CommentInformation implements Serializable {

	private String comment_id;
	private String uid;
	private String comment_time;
	private String content;
	/**
	 * Typed as Object, so any value can be stored here, and readers must test its runtime type
	 * before casting.
	 */
	private Object p_comment;
	private NewsBean news;

	public String getComment_id() {
		return comment_id;
	}

	public String getComment_time() {
		return comment_time;
	}

	public String getContent() {
		return content;
	}

	public NewsBean getNews() {
		return news;
	}

	public Object getP_comment() {
		return p_comment;
	}

	public String getUid() {
		return uid;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setNews(NewsBean news) {
		this.news = news;
	}

	public void setP_comment(Object p_comment) {
		this.p_comment = p_comment;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Static nested and Serializable, so it can be built without an outer instance and serialized
	 * along with a CommentInformation that holds it.
	 */
	public static class NewsBean implements Serializable {

		private String news_type;
		private String uid;
		private String news_id;
		private String nickname;
		private String headerimage_bz;
		private String title;
		private String pic;
		private String size;
		private String duration;
		private String play_url;
		private String comment_count;
		private String hit_count;
		private String is_hitlike;
		private String share_count;

		public String getComment_count() {
			return comment_count;
		}

		public String getDuration() {
			return duration;
		}

		public String getHeaderimage_bz() {
			return headerimage_bz;
		}

		public String getHit_count() {
			return hit_count;
		}

		public String getIs_hitlike() {
			return is_hitlike;
		}

		public String getNews_id() {
			return news_id;
		}

		// type "15" is reported as "12"
		public String getNews_type() {
			// TextUtils.isEmpty guards against null before equals, so a null or empty type falls
			// through and is returned as is; only the exact string "15" is swapped, so "150" or "
			// 15" come back unchanged.
			if (!TextUtils.isEmpty(news_type)&& news_type.equals("15")){
				return "12";
			}
			// The stored field is never rewritten: after setNews_type("15") the field still holds
			// "15" while the getter yields "12", so anything reading the field directly sees the
			// raw code.
			return news_type;
		}

		public String getNickname() {
			return nickname;
		}

		public String getPic() {
			return pic;
		}

		public String getPlay_url() {
			return play_url;
		}

		public String getShare_count() {
			return share_count;
		}

		public String getSize() {
			return size;
		}

		public String getTitle() {
			return title;
		}

		public String getUid() {
			return uid;
		}

		public void setComment_count(String comment_count) {
			this.comment_count = comment_count;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public void setHeaderimage_bz(String headerimage_bz) {
			this.headerimage_bz = headerimage_bz;
		}

		public void setHit_count(String hit_count) {
			this.hit_count = hit_count;
		}

		public void setIs_hitlike(String is_hitlike) {
			this.is_hitlike = is_hitlike;
		}

		public void setNews_id(String news_id) {
			this.news_id = news_id;
		}

		public void setNews_type(String news_type) {
			this.news_type = news_type;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public void setPlay_url(String play_url) {
			this.play_url = play_url;
		}

		public void setShare_count(String share_count) {
			this.share_count = share_count;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

	}

	/**
	 * Static nested holder with nickname and content accessors; unlike NewsBean it is not
	 * Serializable.
	 */
	public static class PCommentBean {

		private String nickname;
		private String content;
		private String uid;

		public String getContent() {
			return content;
		}

		public String getNickname() {
			return nickname;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
	}
}
