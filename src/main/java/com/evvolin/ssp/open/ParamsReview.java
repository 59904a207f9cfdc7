package com.evvolin.ssp.open;

/**
 * A material url under review, and whether it is a video.
 */
public abstract class ParamsReview {

    public abstract String getUrl();

    public abstract boolean isVideo();
}
