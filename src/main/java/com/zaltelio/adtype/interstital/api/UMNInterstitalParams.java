package com.zaltelio.adtype.interstital.api;

import com.zaltelio.core.common.BaseDevConfig;

import java.util.Map;

public class UMNInterstitalParams extends BaseDevConfig {
    /**
     * 插屏宽高，单位 dp；0 时由平台按屏幕决定
     */
    public int width;
    public int height;

    private UMNInterstitalParams(Builder builder) {
        this.slotId = builder.slotId;
        this.map = builder.map;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder extends BaseDevConfig.Builder {
        private int width;
        private int height;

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
        public UMNInterstitalParams build() {
            return new UMNInterstitalParams(this);
        }
    }
}
