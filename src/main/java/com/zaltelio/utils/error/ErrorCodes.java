package com.zaltelio.utils.error;

/**
 * 广告请求被过滤时的错误码。
 */
public class ErrorCodes {

    public enum FilterError {
        FILTER_WFTIMEOUT_IS0("300401", "瀑布流超时时间为0"),
        FILTER_FREQUENT("300402", "流量过滤：频次限制"),
        FILTER_RENDER_TYPE("300403", "渲染类型不支持"),
        FILTER_NOCONFIG("300404", "未配置广告源");

        private final String code;
        private final String msg;

        FilterError(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * 错误码
         */
        public String a() {
            return code;
        }

        /**
         * 错误信息
         */
        public String b() {
            return msg;
        }
    }
}
