/*
 * Request parameters for a paster ad load. They can only be created through the nested Builder,
 * which holds the defaults and copies its values into the private constructor. adStyle selects
 * self-rendering (1) or template rendering (2), and width and height default to 640 by 360.
 */
package com.zaltelio.adtype.paster.api;

import com.zaltelio.core.common.BaseDevConfig;

import java.util.Map;

public class UMNPasterParams extends BaseDevConfig {

    public int adStyle = 1; // 1 自渲染 2 模板渲染

    public boolean selfRenderVideo = false;// 自渲染视频

    /**
     * Has no default, so it stays 0 unless setAdCount is called.
     */
    public int adCount;

    public int width;

    public int height;


    /**
     * Copies every builder value, including slotId and map from the base builder. The builder's
     * selfRenderVideoUrl flag becomes selfRenderVideo here.
     */
    private UMNPasterParams(Builder builder) {
        this.slotId = builder.slotId;
        this.adStyle = builder.adStyle;
        this.adCount = builder.adCount;
        this.width = builder.width;
        this.height = builder.height;
        this.map = builder.map;
        this.selfRenderVideo = builder.selfRenderVideoUrl;
    }


    public static class Builder extends BaseDevConfig.Builder {
        public int adCount;
        private int width = 640;  //默认宽 16：9
        private int height = 360; //默认高
        public int adStyle = 1; // 1 自渲染 2 模板渲染
        public boolean selfRenderVideoUrl = false;// 自渲染视频

        /**
         * The setter is named selfRenderVideo but writes the selfRenderVideoUrl field.
         */
        public UMNPasterParams.Builder selfRenderVideo(boolean selfRenderVideoUrl) {
            this.selfRenderVideoUrl = selfRenderVideoUrl;
            return this;
        }


        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setAdStyle(int adStyle) {
            this.adStyle = adStyle;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Overridden so that chained calls keep returning this Builder type rather than the base
         * builder.
         */
        @Override
        public UMNPasterParams.Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        @Override
        public UMNPasterParams.Builder setExtra(Map<String, Object> map) {
            this.map = map;
            return this;
        }

        /**
         * Each call creates a new params object. The extra map reference is shared with the
         * builder, not copied.
         */
        @Override
        public UMNPasterParams build() {
            return new UMNPasterParams(this);
        }
    }

}
