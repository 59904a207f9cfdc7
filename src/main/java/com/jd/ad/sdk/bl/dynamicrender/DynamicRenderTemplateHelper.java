package com.jd.ad.sdk.bl.dynamicrender;

import android.content.Context;

/**
 * 动态渲染模板的定位信息：模板按 appId + 广告位id 存取
 */
public class DynamicRenderTemplateHelper {
    public final Context context;
    public final String templateFileKey;

    public DynamicRenderTemplateHelper(Context context, String templateFileKey) {
        this.context = context;
        this.templateFileKey = templateFileKey;
    }
}
