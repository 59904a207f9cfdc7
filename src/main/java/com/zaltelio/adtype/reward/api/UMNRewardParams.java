package com.zaltelio.adtype.reward.api;

import com.zaltelio.core.common.BaseDevConfig;

import java.util.Map;

public class UMNRewardParams extends BaseDevConfig {
    /**
     * 1 竖屏，2 横屏
     */
    public int orientation = 1;
    public int width;
    public int height;

    private UMNRewardParams(Builder builder) {
        this.slotId = builder.slotId;
        this.map = builder.map;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder extends BaseDevConfig.Builder {
        private int width;
        private int height;

        public Builder setRewardWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setRewardHeight(int height) {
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
        public UMNRewardParams build() {
            return new UMNRewardParams(this);
        }
    }
}
