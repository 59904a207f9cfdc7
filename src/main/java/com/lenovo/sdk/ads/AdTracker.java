package com.lenovo.sdk.ads;

import java.io.Serializable;

/**
 * Collects an ad's runtime values (stage, progress, download speed and size, click id) and fills
 * them into tracking urls, replacing the macros __STAGE__, __PERCENT__, __VALUE__, __SIZE__,
 * __RATIO__, __FLAG__ and __CLICK_ID__.
 */
public class AdTracker implements UrlProcessor, Serializable {
    private static final long serialVersionUID = 1L;

    int currentScale = 100;
    int totalScale = 100;
    String stageText = "";
    String valueText = "";
    String percentText = "";
    String sizeText = "";
    String ratioText = "";
    String flagText = "";
    String clickId = "";

    public int getCurrentScale() {
        return currentScale;
    }

    public int getTotalScale() {
        return totalScale;
    }

    public void setCurrentCount(int millis) {
    }

    public void setTotalCount(int millis) {
    }

    public void setValue(float value) {
        valueText = String.valueOf((int) Math.floor(value));
    }

    public void setPercentValue(float value) {
        percentText = String.valueOf((int) Math.floor(value));
    }

    public void reportStage(int stage) {
        stageText = String.valueOf(stage);
    }

    public void reportPercent(float percent) {
        setPercentValue(percent);
    }

    public void reportSpeed(float speed) {
        setValue(speed);
    }

    public void reportSize(float size) {
        sizeText = String.valueOf((int) size);
        setTotalCount((int) size);
    }

    public void reportRatio(float ratio) {
        ratioText = String.valueOf(ratio);
        setCurrentCount((int) ratio);
    }

    public void reportTitle(String text) {
        clickId = text == null ? "" : text;
    }

    public void reportFlag(int flag) {
        flagText = String.valueOf(flag);
    }

    @Override
    public String processUrl(String url) {
        if (url == null) {
            return null;
        }
        return url.replace("__STAGE__", stageText).replace("__PERCENT__", percentText)
                .replace("__VALUE__", valueText).replace("__SIZE__", sizeText)
                .replace("__RATIO__", ratioText).replace("__FLAG__", flagText)
                .replace("__CLICK_ID__", clickId);
    }
}
