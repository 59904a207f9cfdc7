package com.jd.ad.sdk.load;

/**
 * 解码选项
 */
public class Options {
}
