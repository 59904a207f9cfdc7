package com.zaltelio.adtype.splash.api;

import com.zaltelio.core.common.BaseDevConfig;

import java.util.Map;

public class UMNSplashParams extends BaseDevConfig {
    /**
     * 开屏宽高，单位 dp；0 时铺满容器
     */
    public int width;
    public int height;

    private UMNSplashParams(Builder builder) {
        this.slotId = builder.slotId;
        this.map = builder.map;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder extends BaseDevConfig.Builder {
        private int width;
        private int height;

        public Builder setSplashWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setSplashHeight(int height) {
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
        public UMNSplashParams build() {
            return new UMNSplashParams(this);
        }
    }
}
