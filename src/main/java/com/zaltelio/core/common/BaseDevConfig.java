package com.zaltelio.core.common;

import java.util.Map;

/**
 * 开发者传入的广告位请求参数。
 */
public abstract class BaseDevConfig {
    public String slotId = "";
    public Map<String, Object> map;

    public abstract static class Builder {
        public String slotId = "";
        public Map<String, Object> map;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setExtra(Map<String, Object> map) {
            this.map = map;
            return this;
        }

        public abstract BaseDevConfig build();
    }
}
