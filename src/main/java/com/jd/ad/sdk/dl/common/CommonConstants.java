package com.jd.ad.sdk.dl.common;

public class CommonConstants {

    /**
     * 广告模板
     */
    public enum AdTmp {
        TEMPLATE_UNKNOWN(0),
        TEMPLATE_SPLASH_SINGLE_IMAGE_4(4),
        TEMPLATE_SPLASH_SINGLE_IMAGE_8(8);

        public final int templateId;

        AdTmp(int templateId) {
            this.templateId = templateId;
        }

        public int getTemplateId() {
            return templateId;
        }
    }

    /**
     * 点击触发方式，上报其 ordinal
     */
    public enum AdTriggerSourceType {
        CLICK, SHAKE, SLIDE_UP
    }

    /**
     * 曝光类型
     */
    public enum ExposureType {
        EXPOSURE_INSTANCE(1),
        EXPOSURE_VALID(2),
        EXPOSURE_ATTACHE_TO_WINDOW(3);

        public final int index;

        ExposureType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * 点击来源，上报其 ordinal
     */
    public enum ClickFrom {
        AD, CLOSE
    }
}
