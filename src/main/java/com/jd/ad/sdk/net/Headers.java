package com.jd.ad.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求头
 */
public class Headers {
    public final Map<String, String> values = new LinkedHashMap<>();
}
