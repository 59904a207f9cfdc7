/*
 * Plain record of one impression's timing, counts, delay and size. The constructor stores seq as
 * type and iis as index, and sets neither label nor tag, so both stay null until assigned.
 */
package com.poly.base;

public class ImpressionRecord {
	public int type;
	public long endTime;
	public long startTime;
	public long duration;
	public int count;
	public int index;
	public long delay;
	public long size;
	public String label;
	public String tag;

	public ImpressionRecord(int seq, long startTime, long endTime, long duration, int count, int headTime, int iis, int stime,
							long delay, long size) {
		this.startTime = startTime;
		this.duration = duration;
		this.type = seq;
		this.endTime = endTime;
		//印象次数
		this.count = count;
		this.delay = delay;
		this.index = iis;
		this.size = size;
	}

	public long getDuration() {
		return this.duration;
	}

}
