/*
 * Callback contract for components that receive a StyleConfiguration and apply its styles.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.StyleConfiguration;

public interface PtgStyleApply {

    /**
     * 实现样式的设置
     */
    public void onApplyStyle(StyleConfiguration configuration);
}
