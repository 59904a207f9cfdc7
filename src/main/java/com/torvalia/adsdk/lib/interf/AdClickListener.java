package com.torvalia.adsdk.lib.interf;

import android.view.View;

/**
 * 广告点击回调
 */
public interface AdClickListener {
    void onClick(View v);
}
