/*
 * Holds a series heading (name, style, videoname) and its list of SeriesListBean entries. The
 * accessors for list and name use the names Series_list and Series_name, so the bean property
 * names differ from the field names. SeriesListBean is the per-entry record with ids, titles,
 * counts and two int codes. Both classes are Serializable, which the nested one has to be for a
 * SeriesInfo holding a non-empty list to serialize.
 */
package com.video.lizhi.server.entry;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so one is computed from the class shape and changes whenever
 * the fields change.
 */
public class SeriesInfo implements Serializable {
	private ArrayList<SeriesListBean> list;
	private String name;
	private int style;
	private String videoname;

	/**
	 * Returns the list field under the name Series_list: the same list object setSeries_list
	 * stored, or null if it was never set.
	 */
	public ArrayList<SeriesListBean> getSeries_list()
	{
		return this.list;
	}

	public String getSeries_name()
	{
		return this.name;
	}

	public int getStyle()
	{
		return this.style;
	}

	public String getVideoname()
	{
		return this.videoname;
	}

	public void setSeries_list(ArrayList<SeriesListBean> list)
	{
		this.list = list;
	}

	public void setSeries_name(String name)
	{
		this.name = name;
	}

	public void setStyle(int style)
	{
		this.style = style;
	}

	public void setVideoname(String videoname)
	{
		this.videoname = videoname;
	}
	public static class SeriesListBean implements Serializable
	{
		private String actor_id;
		private String har_pic;
		/**
		 * Starts at -1, not 0, so an entry whose count was never set reports -1 and can be told
		 * apart from a real zero.
		 */
		private int playlink_num = -1;
		private String label_text;
		/**
		 * jump_type and type are ints and read 0 when never set.
		 */
		private int jump_type;
		private String main_tv_title;
		private String name;
		private String news_id;
		private String news_type;
		private String online_time;
		private String role;
		private String score;
		private String special_id;
		private String special_name;
		private String title;
		private String total_count;
		private int type;
		private String up_count;

		public String getActor_id()
		{
			return this.actor_id;
		}

		public String getHar_pic()
		{
			return this.har_pic;
		}

		public int getJump_type()
		{
			return this.jump_type;
		}

		public String getLabel_text()
		{
			return this.label_text;
		}

		public String getMain_tv_title()
		{
			// TextUtils.isEmpty is true for both null and "", so either case returns "". For
			// example, a null main_tv_title yields "", while "Season 1" comes back unchanged.
			// Unlike the other getters, this one never returns null.
			if (TextUtils.isEmpty(this.main_tv_title))
				return "";
			return this.main_tv_title;
		}

		public String getName()
		{
			return this.name;
		}

		public String getNews_id()
		{
			return this.news_id;
		}

		public String getNews_type()
		{
			return this.news_type;
		}

		public String getOnline_time()
		{
			return this.online_time;
		}

		public int getPlaylink_num()
		{
			return this.playlink_num;
		}

		public String getRole()
		{
			return this.role;
		}

		public String getScore()
		{
			return this.score;
		}

		public String getSpecial_id()
		{
			return this.special_id;
		}

		public String getSpecial_name()
		{
			return this.special_name;
		}

		public String getTitle()
		{
			return this.title;
		}

		public String getTotal_count()
		{
			return this.total_count;
		}

		public int getType()
		{
			return this.type;
		}

		public String getUp_count()
		{
			return this.up_count;
		}

		public void setActor_id(String actor_id)
		{
			this.actor_id = actor_id;
		}

		public void setHar_pic(String har_pic)
		{
			this.har_pic = har_pic;
		}

		public void setJump_type(int jump_type)
		{
			this.jump_type = jump_type;
		}

		public void setLabel_text(String label_text)
		{
			this.label_text = label_text;
		}

		public void setMain_tv_title(String main_tv_title)
		{
			this.main_tv_title = main_tv_title;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public void setNews_id(String news_id)
		{
			this.news_id = news_id;
		}

		public void setNews_type(String news_type)
		{
			this.news_type = news_type;
		}

		public void setOnline_time(String online_time)
		{
			this.online_time = online_time;
		}

		public void setPlaylink_num(int playlink_num)
		{
			this.playlink_num = playlink_num;
		}

		public void setRole(String role)
		{
			this.role = role;
		}

		public void setScore(String score)
		{
			this.score = score;
		}

		public void setSpecial_id(String special_id)
		{
			this.special_id = special_id;
		}

		public void setSpecial_name(String special_name)
		{
			this.special_name = special_name;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public void setTotal_count(String total_count)
		{
			this.total_count = total_count;
		}

		public void setType(int type)
		{
			this.type = type;
		}

		public void setUp_count(String up_count)
		{
			this.up_count = up_count;
		}
	}
}
