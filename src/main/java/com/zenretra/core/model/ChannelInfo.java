package com.zenretra.core.model;

import android.graphics.Rect;

/**
 * 开屏广告视图中找到的跳转区域（"跳过"/"详情"一类的按钮）在屏幕上的位置
 */
public final class ChannelInfo {
    public String dspType = "";
    public boolean matched;
    public final Rect area = new Rect();
}
