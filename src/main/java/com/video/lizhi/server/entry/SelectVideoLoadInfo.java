/*
 * Describes one video source: the site, its name and logo, a pl_id, two counts, an is_down value
 * and def_list. Each def_list entry is a defList with a def_name, def_rank and def_rate. Both
 * classes are plain getter/setter holders, so every field reads null until set, and def_list is
 * handed back as the same ArrayList that was stored.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class SelectVideoLoadInfo
{
	private ArrayList<defList> def_list;
	/**
	 * is_down is a String, not a boolean, so callers compare its text themselves.
	 */
	private String is_down;
	private String pl_id;
	private String site;
	private String site_logo;
	private String site_name;
	private String total_count;
	private String up_count;

	public ArrayList<defList> getDef_list()
	{
		return this.def_list;
	}

	public String getIs_down()
	{
		return this.is_down;
	}

	public String getPl_id()
	{
		return this.pl_id;
	}

	public String getSite()
	{
		return this.site;
	}

	public String getSite_logo()
	{
		return this.site_logo;
	}

	public String getSite_name()
	{
		return this.site_name;
	}

	public String getTotal_count()
	{
		return this.total_count;
	}

	public String getUp_count()
	{
		return this.up_count;
	}

	public void setDef_list(ArrayList<SelectVideoLoadInfo.defList> def_list)
	{
		this.def_list = def_list;
	}

	public void setIs_down(String is_down)
	{
		this.is_down = is_down;
	}

	public void setPl_id(String pl_id)
	{
		this.pl_id = pl_id;
	}

	public void setSite(String site)
	{
		this.site = site;
	}

	public void setSite_logo(String site_logo)
	{
		this.site_logo = site_logo;
	}

	public void setSite_name(String site_name)
	{
		this.site_name = site_name;
	}

	public void setTotal_count(String total_count)
	{
		this.total_count = total_count;
	}

	public void setUp_count(String up_count)
	{
		this.up_count = up_count;
	}

	/**
	 * A static nested entry type. def_rank and def_rate are Strings, so any sorting or numeric use
	 * needs the caller to parse them.
	 */
	public static class defList
	{
		private String def_name;
		private String def_rank;
		private String def_rate;

		public String getDef_name()
		{
			return this.def_name;
		}

		public String getDef_rank()
		{
			return this.def_rank;
		}

		public String getDef_rate()
		{
			return this.def_rate;
		}

		public void setDef_name(String def_name)
		{
			this.def_name = def_name;
		}

		public void setDef_rank(String def_rank)
		{
			this.def_rank = def_rank;
		}

		public void setDef_rate(String def_rate)
		{
			this.def_rate = def_rate;
		}
	}
}
