/*
 * Describes one ad request: slot type, render method, dev config and the server floor price
 * string.
 */
package com.zaltelio.core.bean;

import com.zaltelio.core.common.BaseDevConfig;

public class RequestAdBean {
    /**
     * 广告位类型
     */
    public String adType ;
    public int renderMethod;//渲染方式，自渲染，模板渲染
    public BaseDevConfig devConfig;
    /**
     * server 下发的底价，没有时为空串。
     */
    public String price = "";
}
