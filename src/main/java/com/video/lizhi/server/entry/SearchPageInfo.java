/*
 * Pairs a name with a news_type String. Both are null until set.
 */
package com.video.lizhi.server.entry;

public class SearchPageInfo {
	private String name;
	private String news_type;


	public String getName()
	{
		return name;
	}

	public String getNews_type()
	{
		return news_type;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setNews_type(String news_type)
	{
		this.news_type = news_type;
	}
}
