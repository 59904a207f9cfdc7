package com.zaltelio.adtype.nativead.api;

import com.zaltelio.core.common.BaseDevConfig;

import java.util.Map;

public class UMNNativeParams extends BaseDevConfig {
    /**
     * 1 自渲染，2 模板渲染
     */
    public int adStyle = 1;
    /**
     * 广告容器宽高，单位 px；0 时由平台决定
     */
    public int width;
    public int height;

    private UMNNativeParams(Builder builder) {
        this.slotId = builder.slotId;
        this.map = builder.map;
        this.adStyle = builder.adStyle;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder extends BaseDevConfig.Builder {
        private int adStyle = 1;
        private int width;
        private int height;

        public Builder setAdStyle(int adStyle) {
            this.adStyle = adStyle;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        @Override
        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        @Override
        public Builder setExtra(Map<String, Object> map) {
            this.map = map;
            return this;
        }

        @Override
        public UMNNativeParams build() {
            return new UMNNativeParams(this);
        }
    }
}
