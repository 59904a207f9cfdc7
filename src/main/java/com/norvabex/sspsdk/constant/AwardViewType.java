package com.norvabex.sspsdk.constant;

/**
 * Reward video layouts: the video's orientation in the screen's.
 */
public enum AwardViewType {
    QY_AWARDVIEW_PORTRAIT_IN_PORTRAIT,
    QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT,
    QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE,
    QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE
}
