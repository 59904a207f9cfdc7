/*
 * Models a push message as a top-level record that holds a Body, with text and display options,
 * and an Extra, with link and message-type data. All three classes are plain getter/setter holders
 * with package-private fields, so code in the same package can also read or write those fields
 * directly. Body and Extra are static nested classes, created on their own and attached with
 * setBody and setExtra; until then those getters return null.
 */
package com.video.lizhi.server.entry;

public class PushInfo {
	Body body;
	String display_type;
	Extra extra;
	String msg_id;
	/**
	 * random_min is the only numeric field and reads 0 when unset.
	 */
	int random_min;

	public Body getBody() {
		return this.body;
	}

	public String getDisplay_type() {
		return this.display_type;
	}

	public Extra getExtra() {
		return this.extra;
	}

	public String getMsg_id() {
		return this.msg_id;
	}

	public int getRandom_min() {
		return this.random_min;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public void setDisplay_type(String display_type) {
		this.display_type = display_type;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public void setRandom_min(int random_min) {
		this.random_min = random_min;
	}

	public static class Body {
		String after_open;
		String custom;
		/**
		 * The play_ options are Strings, not booleans, so their values pass through as stored and
		 * callers interpret the text.
		 */
		String play_lights;
		String play_sound;
		String play_vibrate;
		String text;
		String ticker;
		String title;

		public String getAfter_open() {
			return this.after_open;
		}

		public String getCustom() {
			return this.custom;
		}

		public String getPlay_lights() {
			return this.play_lights;
		}

		public String getPlay_sound() {
			return this.play_sound;
		}

		public String getPlay_vibrate() {
			return this.play_vibrate;
		}

		public String getText() {
			return this.text;
		}

		public String getTicker() {
			return this.ticker;
		}

		public String getTitle() {
			return this.title;
		}

		public void setAfter_open(String after_open) {
			this.after_open = after_open;
		}

		public void setCustom(String custom) {
			this.custom = custom;
		}

		public void setPlay_lights(String play_lights) {
			this.play_lights = play_lights;
		}

		public void setPlay_sound(String play_sound) {
			this.play_sound = play_sound;
		}

		public void setPlay_vibrate(String play_vibrate) {
			this.play_vibrate = play_vibrate;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setTicker(String ticker) {
			this.ticker = ticker;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	public static class Extra {
		String linkUrl;
		String msgType;
		String newsId;

		public String getLinkUrl() {
			return this.linkUrl;
		}

		public String getMsgType() {
			return this.msgType;
		}

		/**
		 * This getter and setNewId read and write the newsId field, so the accessor name NewId
		 * differs from the field name newsId. Anything matching by field name sees a different
		 * name from anything matching by accessor name.
		 */
		public String getNewId() {
			return this.newsId;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public void setMsgType(String msgType) {
			this.msgType = msgType;
		}

		public void setNewId(String newsId) {
			this.newsId = newsId;
		}
	}
}
