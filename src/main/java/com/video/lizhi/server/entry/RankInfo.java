/*
 * Wraps a list of ranking rows, each row a Lists instance made of String fields. The outer class
 * only stores and returns that list: getList hands back the same ArrayList passed to setList, not
 * a copy, and returns null until setList is called.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class RankInfo {
	private ArrayList<Lists> list;

	public ArrayList<Lists> getList()
	{
		return this.list;
	}

	public void setList(ArrayList<RankInfo.Lists> list)
	{
		this.list = list;
	}

	/**
	 * A static nested row type, so rows can be built without a RankInfo instance. All eleven
	 * fields are Strings and default to null. update_time is kept as text, so any ordering or date
	 * handling falls to the caller.
	 */
	public static class Lists
	{
		private String act;
		private String area;
		private String cat;
		private String desc;
		private String har_pic;
		private String news_id;
		private String news_type;
		private String title;
		private String title_alias;
		private String update_time;
		private String ver_pic;

		public String getAct()
		{
			return this.act;
		}

		public String getArea()
		{
			return this.area;
		}

		public String getCat()
		{
			return this.cat;
		}

		public String getDesc()
		{
			return this.desc;
		}

		public String getHar_pic()
		{
			return this.har_pic;
		}

		public String getNews_id()
		{
			return this.news_id;
		}

		public String getNews_type()
		{
			return this.news_type;
		}

		public String getTitle()
		{
			return this.title;
		}

		public String getTitle_alias()
		{
			return this.title_alias;
		}

		public String getUpdate_time()
		{
			return this.update_time;
		}

		public String getVer_pic()
		{
			return this.ver_pic;
		}

		public void setAct(String act)
		{
			this.act = act;
		}

		public void setArea(String area)
		{
			this.area = area;
		}

		public void setCat(String cat)
		{
			this.cat = cat;
		}

		public void setDesc(String desc)
		{
			this.desc = desc;
		}

		public void setHar_pic(String har_pic)
		{
			this.har_pic = har_pic;
		}

		public void setNews_id(String news_id)
		{
			this.news_id = news_id;
		}

		public void setNews_type(String news_type)
		{
			this.news_type = news_type;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public void setTitle_alias(String title_alias)
		{
			this.title_alias = title_alias;
		}

		public void setUpdate_time(String update_time)
		{
			this.update_time = update_time;
		}

		public void setVer_pic(String ver_pic)
		{
			this.ver_pic = ver_pic;
		}
	}
}
