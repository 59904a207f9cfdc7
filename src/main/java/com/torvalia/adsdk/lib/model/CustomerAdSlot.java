package com.torvalia.adsdk.lib.model;

/**
 * 投放方视角的广告位
 */
public interface CustomerAdSlot extends AdSlot {
}
