/*
 * Plain holder of viewability settings as public ints, each 0 until set. toString builds a
 * one-line summary through LogUtil.newBuilder in the form "[ interval:…,framerate:… ]", printing
 * maxtime after viewabilityVideoTime rather than in field order.
 */
package com.poly.base;

public class ViewabilityConfig {

	/**浏览开始到结束的间隔时间*/
	public int maxtime;
	/**每次打点的时间间隔*/
	public int interval;
	/**限时多少帧*/
	public int framerate;
	public int abilitytime;
	public int viewabilityVideoTime;
	/**最大打点次数*/
	public int maxAmount;
	
	public String toString() {
		StringBuilder sb = LogUtil.newBuilder("[ interval:");
		sb.append(interval);
		sb.append(",framerate:");
		sb.append(framerate);
		sb.append(",abilitytime:");
		sb.append(abilitytime);
		sb.append(",viewabilityVideoTime:");
		sb.append(viewabilityVideoTime);
		sb.append(",maxtime:");
		sb.append(maxtime);
		sb.append(",maxAmount:");
		sb.append(maxAmount);
		sb.append(" ]");
		return sb.toString();
	}

}
