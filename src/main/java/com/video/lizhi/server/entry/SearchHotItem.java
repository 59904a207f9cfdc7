/*
 * One group of hot search entries: an id, a title, and word_list holding SearchHotItemList
 * entries. word_list is stored and returned by reference and is null until set.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class SearchHotItem {
	private String id;
	private String title;
	private ArrayList<SearchHotItemList> word_list;

	public String getId() {
		return this.id;
	}

	public String getTitle() {
		return this.title;
	}

	public ArrayList<SearchHotItemList> getWord_list() {
		return this.word_list;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setWord_list(ArrayList<SearchHotItemList> word_list)
	{
		this.word_list = word_list;
	}
}
