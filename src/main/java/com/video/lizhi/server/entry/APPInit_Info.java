/*
 * Holds app start-up settings as a plain bean: mostly int flag codes, a few URL and text fields,
 * and one boolean, each with a getter and setter. Field initializers give a fresh instance
 * is_ban_screenshots 1, applock 1, ADHG 1, splashADtype 2, is_load_jlad_Intercept 1, is_tiktok 1
 * and app_csj_isstart_deeplink true. Every other int starts at 0 and every String at null. No
 * setter checks its argument, so any int is stored as given.
 */
package com.video.lizhi.server.entry;

public class APPInit_Info {
	private String sign;
	private String sign_table_url;
	private String rotary_table_url;
	/**
	 * start_sreen and start_location have no initializer, so they read 0 until a setter runs, and
	 * an unset value cannot be told apart from an explicit 0.
	 */
	private int start_sreen;
	private int start_location;
	private int is_ban_screenshots = 1;//是否禁止截图，0否，1是
	private int is_show_rotary_table = 0;//是否展示转盘
	private int is_show_weather = 0;//是否展示天气
	private int applock = 1;//1上锁，0不加锁
	/**
	 * This is the only boolean among the flags, and its accessor is isApp_csj_isstart_deeplink
	 * rather than a get-prefixed name. It starts true, so deeplink stays on until something sets
	 * it to false.
	 */
	private boolean app_csj_isstart_deeplink=true;//true则启动deeplink
	private int ask_news_reply_count = 0;//返回结果不为0为开启“返回”下插屏
	/**
	 * These three strings, along with sign, sign_table_url and rotary_table_url, start as null, so
	 * any caller that loads or shows them needs a null or empty check.
	 */
	private String umeng_weather_url;
	private String umeng_weather_desc;
	private String integral_wall_url;
	private int isloadrelese = 0;// 是否在线加载，0否，1是
	private int ADHG = 1;//广点通滑动左右,0滑，1切插屏广告
	private int qutoutiao_applist = 0;//趣头条结果重置位置（1，2，3，4，5，6...）
	private int appstyle = 0;// 应用样式
	private int xiaomi = 0;//小米应用展示--short_vedio
	private int huawei = 0;//华为应用展示--niuniu
	private int splashADtype = 2;// 开屏广告账户类型,0关开屏广告
	private int is_load_jlad_Intercept = 1;//退出时拦截激励加载
	private int is_tiktok = 1;//0退出时跳转猎豹页，1退出时跳转抖音广告页
	public int getADHG() {
		return ADHG;
	}

	public int getApplock() {
		return applock;
	}

	public int getAppstyle() {
		return appstyle;
	}

	public int getAsk_news_reply_count() {
		return ask_news_reply_count;
	}

	public int getHuawei() {
		return huawei;
	}

	public String getIntegral_wall_url() {
		return integral_wall_url;
	}

	/**
	 * getIsLoadRelese/setIsLoadRelese and getIsloadrelese/setIsloadrelese are two accessor pairs
	 * over the one isloadrelese field. After setIsLoadRelese(1), getIsloadrelese() also returns 1,
	 * and a write through either pair changes what both report.
	 */
	public int getIsLoadRelese() {
		return isloadrelese;
	}

	public int getIs_ban_screenshots() {
		return is_ban_screenshots;
	}

	public int getIs_load_jlad_Intercept() {
		return is_load_jlad_Intercept;
	}

	public int getIs_show_rotary_table() {
		return is_show_rotary_table;
	}

	public int getIs_show_weather() {
		return is_show_weather;
	}

	public int getIs_tiktok() {
		return is_tiktok;
	}

	public int getIsloadrelese() {
		return isloadrelese;
	}

	public int getQutoutiao_applist() {
		return qutoutiao_applist;
	}

	public String getRotary_table_url() {
		return rotary_table_url;
	}

	public String getSign() {
		return sign;
	}

	public String getSign_table_url() {
		return sign_table_url;
	}

	/**
	 * Returns 2 on a fresh instance; per the field comment, 0 turns the splash ad off, and any
	 * other value passes through unchecked.
	 */
	public int getSplashADtype() {
		return splashADtype;
	}

	public int getStart_location() {
		return start_location;
	}

	public int getStart_sreen() {
		return start_sreen;
	}

	public String getUmeng_weather_desc() {
		return umeng_weather_desc;
	}

	public String getUmeng_weather_url() {
		return umeng_weather_url;
	}

	public int getXiaomi() {
		return xiaomi;
	}

	public boolean isApp_csj_isstart_deeplink() {
		return app_csj_isstart_deeplink;
	}

	public void setADHG(int ADHG) {
		this.ADHG = ADHG;
	}

	public void setApp_csj_isstart_deeplink(boolean app_csj_isstart_deeplink) {
		this.app_csj_isstart_deeplink = app_csj_isstart_deeplink;
	}

	public void setApplock(int applock) {
		this.applock = applock;
	}

	public void setAppstyle(int appstyle) {
		this.appstyle = appstyle;
	}

	public void setAsk_news_reply_count(int ask_news_reply_count) {
		this.ask_news_reply_count = ask_news_reply_count;
	}

	public void setHuawei(int huawei) {
		this.huawei = huawei;
	}

	public void setIntegral_wall_url(String integral_wall_url) {
		this.integral_wall_url = integral_wall_url;
	}

	public void setIsLoadRelese(int isloadrelese) {
		this.isloadrelese = isloadrelese;
	}

	public void setIs_ban_screenshots(int is_ban_screenshots) {
		this.is_ban_screenshots = is_ban_screenshots;
	}

	public void setIs_load_jlad_Intercept(int is_load_jlad_Intercept) {
		this.is_load_jlad_Intercept = is_load_jlad_Intercept;
	}

	public void setIs_show_rotary_table(int is_show_rotary_table) {
		this.is_show_rotary_table = is_show_rotary_table;
	}

	public void setIs_show_weather(int is_show_weather) {
		this.is_show_weather = is_show_weather;
	}

	public void setIs_tiktok(int is_tiktok) {
		this.is_tiktok = is_tiktok;
	}

	public void setIsloadrelese(int isloadrelese) {
		this.isloadrelese = isloadrelese;
	}

	public void setQutoutiao_applist(int qutoutiao_applist) {
		this.qutoutiao_applist = qutoutiao_applist;
	}

	public void setRotary_table_url(String rotary_table_url) {
		this.rotary_table_url = rotary_table_url;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSign_table_url(String sign_table_url) {
		this.sign_table_url = sign_table_url;
	}

	public void setSplashADtype(int splashADtype) {
		this.splashADtype = splashADtype;
	}

	public void setStart_location(int start_location) {
		this.start_location = start_location;
	}

	public void setStart_sreen(int start_sreen) {
		this.start_sreen = start_sreen;
	}

	public void setUmeng_weather_desc(String umeng_weather_desc) {
		this.umeng_weather_desc = umeng_weather_desc;
	}

	public void setUmeng_weather_url(String umeng_weather_url) {
		this.umeng_weather_url = umeng_weather_url;
	}

	public void setXiaomi(int xiaomi) {
		this.xiaomi = xiaomi;
	}
}
