/*
 * Mutable holder for one column's settings: id, name, style, sort, status, deletion flag and
 * default search text, with getters and setters that store values unchanged.
 */
package com.video.lizhi.server.entry;

public class ColumnBean {
	/**
	 * Fields are package-private, so classes in this package can read them directly without the
	 * accessors; is_del, sort and status stay strings, and no value is checked.
	 */
	String is_del;
	String search_default_text;
	int column_id;
	String name;
	int activity_style;
	String sort;
	String status;

	public int getActivity_style() {
		return activity_style;
	}

	public int getColumn_id() {
		return column_id;
	}

	public String getIs_del() {
		return is_del;
	}

	public String getName() {
		return name;
	}

	public String getSearch_default_text() {
		return search_default_text;
	}

	public String getSort() {
		return sort;
	}

	public String getStatus() {
		return status;
	}

	public void setActivity_style(int activity_style) {
		this.activity_style = activity_style;
	}

	public void setColumn_id(int column_id) {
		this.column_id = column_id;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSearch_default_text(String search_default_text) {
		this.search_default_text = search_default_text;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
