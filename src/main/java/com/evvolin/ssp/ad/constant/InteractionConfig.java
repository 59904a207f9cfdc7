/*
 * Holds the ad interaction settings: skip behaviour, shake and slide sensitivity, hot area,
 * volume, auto-play, banner refresh and forced-click limits. Each field starts with a default and
 * is changed through its setter. Three setters do more than store their argument: the shake delay
 * is raised to a minimum of 150, the shake random value is drawn at random from its argument, and
 * the hot area is kept as a JSON string and parsed only when it is read.
 */
package com.evvolin.ssp.ad.constant;

import android.graphics.Rect;
import android.text.TextUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class InteractionConfig {

    private boolean videoConfirmSwitch = true;
    private boolean skipDelaySwitch = false;
    private int skipDelayTime = 0;

    private int skipStyle = 3;
    //摇一摇灵敏度
    private double shakeTrigger = 3;
    //滑一滑灵敏度
    private double slideTrigger = 0.2;

    // 互动类型
    private int interactionType = 1;
    // 原生模版互动类型
    private int nativeInteractionType = 0;

    /**
     * JSON text holding integer keys l, t, r and b. An empty string means no hot area, and
     * getHotArea resets it to empty once it finds the JSON incomplete.
     */
    private String hotArea = "";
    private boolean volumeOn = true;
    //自动播放策略
    private int autoPlayCondition = 1;
    private boolean replySwitch = true;

    private int bannerRefreshTime = 30;

    private boolean forceClickSwitch = false;
    private int forceClickInterval = 0;
    private int forceClickCount = 10;

    private int shakeTriggerDelay = 150;
    //本次摇动时间阈值
    private int shakeTriggerRandom = 0;
    //点击回调限制
    private boolean clickCallbackRestriction = false;

    //水平滑动灵敏度
    private double horizontalSlideTrigger = 0.2;

    //摇一摇角度偏移范围
    private int shakeAngle = 35;

    public int getAutoPlayCondition() {
        return autoPlayCondition;
    }

    public int getBannerRefreshTime() {
        return bannerRefreshTime;
    }

    public int getForceClickCount() {
        return forceClickCount;
    }

    public int getForceClickInterval() {
        return forceClickInterval;
    }

    public double getHorizontalSlideTrigger() {
        return horizontalSlideTrigger;
    }

    /**
     * Builds a Rect only when all four keys are present and not negative; for example
     * {"l":10,"t":20,"r":300,"b":400} gives Rect(10,20,300,400). If a key is missing or negative,
     * hotArea is cleared so later calls skip parsing and return null at once. If the JSON is
     * malformed, the exception is printed, null is returned and hotArea is left as it is, so the
     * next call parses it again.
     */
    public Rect getHotArea() {
        try {
            if (!TextUtils.isEmpty(hotArea)) {
                JSONObject object = new JSONObject(hotArea);
                int left = object.optInt("l", -1);
                if (left >= 0) {
                    int top = object.optInt("t", -1);
                    if (top >= 0) {
                        int right = object.optInt("r", -1);
                        if (right >= 0) {
                            int bottom = object.optInt("b", -1);
                            if (bottom >= 0) {
                                return new Rect(left, top, right, bottom);
                            }
                        }
                    }
                }
                // Reached only when some key was missing or negative. Clearing the field caches
                // that result for later calls.
                hotArea = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getNativeInteractionType() {
        return nativeInteractionType;
    }

    public int getShakeAngle() {
        return shakeAngle;
    }

    public double getShakeTrigger() {
        // Rounds half-up to three decimals on every read, for example 3.14159 becomes 3.142. The
        // stored field keeps full precision.
        return new BigDecimal(shakeTrigger).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public int getShakeTriggerDelay() {
        return shakeTriggerDelay;
    }

    public int getShakeTriggerRandom() {
        return shakeTriggerRandom;
    }

    public int getSkipDelayTime() {
        return skipDelayTime;
    }

    public int getSkipStyle() {
        return skipStyle;
    }

    public double getSlideTrigger() {
        // Same three-decimal half-up rounding as getShakeTrigger. The stored slideTrigger is not
        // changed.
        return new BigDecimal(slideTrigger).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public boolean isClickCallbackRestriction() {
        return clickCallbackRestriction;
    }

    public boolean isForceClickSwitch() {
        return forceClickSwitch;
    }

    public boolean isReplySwitch() {
        return replySwitch;
    }

    public boolean isSkipDelaySwitch() {
        return skipDelaySwitch;
    }

    public boolean isVideoConfirmSwitch() {
        return videoConfirmSwitch;
    }

    public boolean isVolumeON() {
        return volumeOn;
    }

    public void setAutoPlayCondition(int autoPlayCondition) {
        this.autoPlayCondition = autoPlayCondition;
    }

    public void setBannerRefreshTime(int bannerRefreshTime) {
        this.bannerRefreshTime = bannerRefreshTime;
    }

    public void setClickCallbackRestriction(boolean clickCallbackRestriction) {
        this.clickCallbackRestriction = clickCallbackRestriction;
    }

    public void setForceClickCount(int forceClickCount) {
        this.forceClickCount = forceClickCount;
    }

    public void setForceClickInterval(int forceClickInterval) {
        this.forceClickInterval = forceClickInterval;
    }

    public void setForceClickSwitch(boolean forceClickSwitch) {
        this.forceClickSwitch = forceClickSwitch;
    }

    public void setHorizontalSlideTrigger(double horizontalSlideTrigger) {
        this.horizontalSlideTrigger = horizontalSlideTrigger;
    }

    public void setHotArea(String hotArea) {
        this.hotArea = hotArea;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setNativeInteractionType(int nativeInteractionType) {
        this.nativeInteractionType = nativeInteractionType;
    }

    public void setReplySwitch(boolean replySwitch) {
        this.replySwitch = replySwitch;
    }

    public void setShakeAngle(int shakeAngle) {
        this.shakeAngle = shakeAngle;
    }

    public void setShakeTrigger(double shakeTrigger) {
        this.shakeTrigger = shakeTrigger;
    }

    public void setShakeTriggerDelay(int shakeTriggerDelay) {
        // Values below 150 are raised to 150 (for example 100 becomes 150, while 200 stays 200).
        // The getter therefore never returns less than 150 once this setter has run, and the
        // field's default is also 150.
        if (shakeTriggerDelay < 150) {
            this.shakeTriggerDelay = 150;
        } else {
            this.shakeTriggerDelay = shakeTriggerDelay;
        }
    }

    public void setShakeTriggerRandom(int shakeTriggerRandom) {
        // Stores a random integer in [0, argument), not the argument itself, and draws a new one
        // on each call. For an argument of 300, a draw of 0.1 gives 30, which falls below 50 and
        // is stored as 0, while a draw of 0.5 gives 150. An argument of 50 or less, or a negative
        // one, always stores 0.
        int i = (int) (Math.random() * shakeTriggerRandom);
        if (i < 50) {
            this.shakeTriggerRandom = 0;
        } else {
            this.shakeTriggerRandom = i;
        }

    }

    public void setSkipDelaySwitch(boolean skipDelaySwitch) {
        this.skipDelaySwitch = skipDelaySwitch;
    }

    public void setSkipDelayTime(int skipDelayTime) {
        this.skipDelayTime = skipDelayTime;
    }

    public void setSkipStyle(int skipStyle) {
        this.skipStyle = skipStyle;
    }

    public void setSlideTrigger(double slideTrigger) {
        this.slideTrigger = slideTrigger;
    }

    public void setVideoConfirmSwitch(boolean videoConfirmSwitch) {
        this.videoConfirmSwitch = videoConfirmSwitch;
    }

    /**
     * Sets the flag that isVolumeON returns. The setter and getter use different names.
     */
    public void setVolumeSwitch(boolean volumeSwitch) {
        this.volumeOn = volumeSwitch;
    }
}
