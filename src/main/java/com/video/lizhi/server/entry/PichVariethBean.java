/*
 * Holds one content item as a flat set of String fields, two int flags, an isEnd flag and a list
 * of child items of the same type. Every member is a getter or setter over one field. Values come
 * back exactly as they were stored, with no parsing or checks and no defaults beyond Java's own
 * field defaults.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without a declared serialVersionUID, so Java computes one from the class
 * shape. Adding, removing or retyping a field changes it, and previously serialized instances will
 * then fail to read back.
 */
public class PichVariethBean implements Serializable {
	private String act;
	private String add_time;
	private String alert_title;
	private String area;
	private String cat;
	private String city_sort_show;
	private String desc;
	private String dir;
	private String down_url;
	/**
	 * Duration, score, the counts and the times are all kept as Strings here, so any caller doing
	 * arithmetic must parse them itself and handle null or non-numeric text.
	 */
	private String duration;
	private String har_pic;
	private String id;
	/**
	 * is_guide and is_new are the only int data fields, so they read 0 when never set, while the
	 * String fields read null.
	 */
	private int is_guide;
	private int is_new;
	private String mpl_id;
	private String name;
	private String news_id;
	private String news_type;
	private String origin_title;
	private String pic;
	private String pl_id;
	private String playlink_num;
	private String score;
	private String source_name;
	private String title;
	private String total_count;
	private String type;
	private String up_count;
	private String ver_pic;
	private String online_time;

	/**
	 * Children use this same class, so items can nest to any depth, each child with its own
	 * mpl_list. The field is null until setMpl_list is called rather than an empty list, so code
	 * walking the nesting must check for null at each level.
	 */
	private ArrayList<PichVariethBean> mpl_list;

	public String getOnline_time() {
		return this.online_time;
	}

	public void setOnline_time(String online_time) {
		this.online_time = online_time;
	}


	public String getAct() {
		return this.act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public String getAdd_time() {
		return this.add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getAlert_title() {
		return this.alert_title;
	}

	public void setAlert_title(String alert_title) {
		this.alert_title = alert_title;
	}

	public String getArea() {
		return this.area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCat() {
		return this.cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getCity_sort_show() {
		return this.city_sort_show;
	}

	public void setCity_sort_show(String city_sort_show) {
		this.city_sort_show = city_sort_show;
	}

	public String getDesc() {
		return this.desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDir() {
		return this.dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getDown_url() {
		return this.down_url;
	}

	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}

	public String getDuration() {
		return this.duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getHar_pic() {
		return this.har_pic;
	}

	public void setHar_pic(String har_pic) {
		this.har_pic = har_pic;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIs_guide() {
		return this.is_guide;
	}

	public void setIs_guide(int is_guide) {
		this.is_guide = is_guide;
	}

	public int getIs_new() {
		return this.is_new;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

	/**
	 * Declared apart from the data fields and initialised to false, so a new instance reports not
	 * ended until setEnd(true) is called.
	 */
	private boolean isEnd = false;

	/**
	 * The accessor pair follows the JavaBeans boolean pattern isEnd/setEnd, so bean-style tools
	 * see the property as end, not isEnd.
	 */
	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean end) {
		isEnd = end;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * item.
	 */
	public ArrayList<PichVariethBean> getMpl_list() {
		return this.mpl_list;
	}

	/**
	 * Keeps the caller's list reference, so later edits the caller makes to that list are visible
	 * here too.
	 */
	public void setMpl_list(ArrayList<PichVariethBean> mpl_list) {
		this.mpl_list = mpl_list;
	}

	public String getMpl_id() {
		return this.mpl_id;
	}

	public void setMpl_id(String mpl_id) {
		this.mpl_id = mpl_id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNews_id() {
		return this.news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getNews_type() {
		return this.news_type;
	}

	public void setNews_type(String news_type) {
		this.news_type = news_type;
	}

	public String getOrigin_title() {
		return this.origin_title;
	}

	public void setOrigin_title(String origin_title) {
		this.origin_title = origin_title;
	}

	public String getPic() {
		return this.pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPl_id() {
		return this.pl_id;
	}

	public void setPl_id(String pl_id) {
		this.pl_id = pl_id;
	}

	public String getPlaylink_num() {
		return this.playlink_num;
	}

	public void setPlaylink_num(String playlink_num) {
		this.playlink_num = playlink_num;
	}

	public String getScore() {
		return this.score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSource_name() {
		return this.source_name;
	}

	public void setSource_name(String source_name) {
		this.source_name = source_name;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTotal_count() {
		return this.total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUp_count() {
		return this.up_count;
	}

	public void setUp_count(String up_count) {
		this.up_count = up_count;
	}

	public String getVer_pic() {
		return this.ver_pic;
	}

	public void setVer_pic(String ver_pic) {
		this.ver_pic = ver_pic;
	}
}
