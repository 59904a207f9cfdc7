package com.torvalia.adsdk.lib.model;

import java.util.List;

/**
 * 服务端下发的交互增强控制（sdk_ctl）：点击热区与摇一摇。
 */
public class AdEnhance {
    private int uiClickType;
    private int baseShakeStrength;
    private List<Integer> actionClickType;
    private int actionShakeStrength;
    private boolean enhance;
    private int enhanceLimit;
    private int enhanceInterval;
    private int shakeInterval;

    public int getUiClickType() {
        return uiClickType;
    }

    public void setUiClickType(int uiClickType) {
        this.uiClickType = uiClickType;
    }

    public int getBaseShakeStrength() {
        return baseShakeStrength;
    }

    public void setBaseShakeStrength(int baseShakeStrength) {
        this.baseShakeStrength = baseShakeStrength;
    }

    public List<Integer> getActionClickType() {
        return actionClickType;
    }

    public void setActionClickType(List<Integer> actionClickType) {
        this.actionClickType = actionClickType;
    }

    public int getActionShakeStrength() {
        return actionShakeStrength;
    }

    public void setActionShakeStrength(int actionShakeStrength) {
        this.actionShakeStrength = actionShakeStrength;
    }

    public boolean isEnhance() {
        return enhance;
    }

    public void setEnhance(boolean enhance) {
        this.enhance = enhance;
    }

    public int getEnhanceLimit() {
        return enhanceLimit;
    }

    public void setEnhanceLimit(int enhanceLimit) {
        this.enhanceLimit = enhanceLimit;
    }

    public int getEnhanceInterval() {
        return enhanceInterval;
    }

    public void setEnhanceInterval(int enhanceInterval) {
        this.enhanceInterval = enhanceInterval;
    }

    public int getShakeInterval() {
        return shakeInterval;
    }

    public void setShakeInterval(int shakeInterval) {
        this.shakeInterval = shakeInterval;
    }
}
