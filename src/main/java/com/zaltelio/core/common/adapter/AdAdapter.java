package com.zaltelio.core.common.adapter;

import android.content.Context;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.utils.log.LogUtils;

/**
 * Base of every ad network adapter. The loader sets mBaseAdConfig and loadListener, then calls
 * loadCustomAd; the adapter answers through loadListener with its request context.
 */
public abstract class AdAdapter {
    public String customTag = "----ubix_lm_";
    public BaseAdConfig mBaseAdConfig;
    public AdLoadListener loadListener;

    public abstract void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... params);

    /**
     * 本适配器这次请求的广告源信息
     */
    public abstract AdRequestContext getUbixInfo();

    public abstract void destory();

    public boolean isValid() {
        return true;
    }

    /**
     * 0 for null or unparsable input
     */
    public int getIntegerValue(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public void showLog(String tag, String message) {
        LogUtils.log(tag, message);
    }
}
