package com.zaltelio.adtype.banner.api;

import com.zaltelio.core.common.BaseDevConfig;

import java.util.Map;

public class UMNBannerParams extends BaseDevConfig {
    /**
     * 横幅宽高，单位 dp
     */
    public int width;
    public int height;

    private UMNBannerParams(Builder builder) {
        this.slotId = builder.slotId;
        this.map = builder.map;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder extends BaseDevConfig.Builder {
        private int width = 600;
        private int height = 150;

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
        public UMNBannerParams build() {
            return new UMNBannerParams(this);
        }
    }
}
