/*
 * Holds the host app's views for one self-rendered ad layout. Callers set views on Builder and
 * call build, which copies each builder field into the matching public field of a new
 * LXViewBinder. Any field never set on the builder is null in the result.
 */
package com.lenovo.sdk.open;

import android.view.View;

/**
 * *自渲染广告模板
 */
public class LXViewBinder {
    public View layout;
    public View title;
    public View desc;
    public View cta;
    public View iconImg;
    public View mainImg;
    public View media;
    public View source;
    public View groupImg1;
    public View groupImg2;
    public View groupImg3;
    public View logo;

    /**
     * Copies references only, so the binder shares the same View objects the caller passed to the
     * builder.
     */
    public LXViewBinder(Builder b) {
        this.layout = b.layout;
        this.title = b.title;
        this.desc = b.desc;
        this.cta = b.cta;
        this.iconImg = b.iconImg;
        this.mainImg = b.mainImg;
        this.media = b.media;
        this.source = b.source;
        this.groupImg1 = b.groupImg1;
        this.groupImg2 = b.groupImg2;
        this.groupImg3 = b.groupImg3;
        this.logo = b.logo;
    }

    /**
     * Every setter stores its argument and returns the same Builder. Calls therefore chain, and
     * calling a setter again overwrites the earlier view.
     */
    public static final class Builder {
        private View layout;
        private View title;
        private View desc;
        private View cta;
        private View iconImg;
        private View mainImg;
        private View media;
        private View source;
        private View groupImg1;
        private View groupImg2;
        private View groupImg3;
        private View logo;

        public Builder() {
        }

        public Builder layout(View layout) {
            this.layout = layout;
            return this;
        }

        public Builder title(View title) {
            this.title = title;
            return this;
        }

        /**
         * descText fills desc. callToAction, iconImage, mainImage, mediaView and the groupImage
         * setters likewise fill fields with shorter names.
         */
        public Builder descText(View descText) {
            this.desc = descText;
            return this;
        }

        public Builder callToAction(View callToAction) {
            this.cta = callToAction;
            return this;
        }

        public Builder iconImage(View iconImage) {
            this.iconImg = iconImage;
            return this;
        }

        public Builder mainImage(View mainImage) {
            this.mainImg = mainImage;
            return this;
        }

        public Builder mediaView(View mediaView) {
            this.media = mediaView;
            return this;
        }

        public Builder groupImage1(View groupImage1) {
            this.groupImg1 = groupImage1;
            return this;
        }

        public Builder groupImage2(View groupImage2) {
            this.groupImg2 = groupImage2;
            return this;
        }

        public Builder groupImage3(View groupImage3) {
            this.groupImg3 = groupImage3;
            return this;
        }


        /**
         * Each call creates a new binder from the current builder values. One builder can produce
         * several binders that share the same views.
         */
        public LXViewBinder build() {
            return new LXViewBinder(this);
        }
    }
}
