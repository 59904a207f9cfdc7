/*
 * Holds two integer bid prices for an ad, both zero by default.
 */
package com.zaltelio.core.bean;

/**
 * ecpm
 */
public class InnerEcpmInfo{
    public int adBidPrice;
    public int adsBidPrice;

}
