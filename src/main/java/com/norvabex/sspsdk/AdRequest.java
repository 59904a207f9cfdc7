package com.norvabex.sspsdk;

import androidx.annotation.DrawableRes;

/**
 * One ad request: the slot, and how its ad is to be shown. Built with {@link Builder}.
 */
public final class AdRequest {
    private final String slotId;
    private final int orientation;
    private final QyBannerStyle bannerStyle;
    private final boolean closeVisible;
    private final int logo;
    private final int fullScreenLogo;
    private final boolean preloadEnabled;
    private final int timeout;
    private final boolean mute;

    private AdRequest(Builder builder) {
        slotId = builder.slotId;
        orientation = builder.orientation;
        bannerStyle = builder.bannerStyle;
        closeVisible = builder.closeVisible;
        logo = builder.logo;
        fullScreenLogo = builder.fullScreenLogo;
        preloadEnabled = builder.preloadEnabled;
        timeout = builder.timeout;
        mute = builder.mute;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * 1 portrait, 2 landscape: the screen a reward video plays in.
     */
    public int getOrientation() {
        return orientation;
    }

    public QyBannerStyle getBannerStyle() {
        return bannerStyle;
    }

    public boolean isCloseVisible() {
        return closeVisible;
    }

    /**
     * The host's logo under a splash, 0 for none.
     */
    public int getLogo() {
        return logo;
    }

    public int getFullScreenLogo() {
        return fullScreenLogo;
    }

    /**
     * Whether a splash request also caches the creatives of the next one.
     */
    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    /**
     * Milliseconds a splash may take to load.
     */
    public int getTimeout() {
        return timeout;
    }

    public boolean isMute() {
        return mute;
    }

    public static final class Builder {
        private String slotId;
        private int orientation = 1;
        private QyBannerStyle bannerStyle = QyBannerStyle.QYBANNER_TITLEIN;
        private boolean closeVisible = true;
        private int logo;
        private int fullScreenLogo;
        private boolean preloadEnabled;
        private int timeout = 3000;
        private boolean mute;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setBannerStyle(QyBannerStyle bannerStyle) {
            this.bannerStyle = bannerStyle;
            return this;
        }

        public Builder setCloseVisible(boolean closeVisible) {
            this.closeVisible = closeVisible;
            return this;
        }

        public Builder setLogo(@DrawableRes int logo) {
            this.logo = logo;
            return this;
        }

        public Builder setFullScreenLogo(@DrawableRes int fullScreenLogo) {
            this.fullScreenLogo = fullScreenLogo;
            return this;
        }

        public Builder setPreloadEnabled(boolean preloadEnabled) {
            this.preloadEnabled = preloadEnabled;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
