package com.norvabex.sspsdk;

/**
 * Banner layouts, with the width-to-height ratio of their image or video.
 */
public enum QyBannerStyle {
    /** One row: image, title, button; banner_pic templates show the image alone. */
    QYBANNER_STRIP("H,32:5", "H,16:9"),
    /** The title over the image. */
    QYBANNER_TITLEIN("H,16:9", "H,16:9"),
    /** Icon and title above the image. */
    QYBANNER_TITLEABOVE("H,16:9", "H,16:9"),
    /** Title and advertiser below the image. */
    QYBANNER_TITLEBELOW("H,16:9", "H,16:9");

    private final String imageRadio;
    private final String videoRadio;

    QyBannerStyle(String imageRadio, String videoRadio) {
        this.imageRadio = imageRadio;
        this.videoRadio = videoRadio;
    }

    public String getImageRadio() {
        return imageRadio;
    }

    public String getVideoRadio() {
        return videoRadio;
    }
}
