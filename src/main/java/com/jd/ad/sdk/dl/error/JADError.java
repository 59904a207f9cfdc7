package com.jd.ad.sdk.dl.error;

/**
 * 渲染阶段回调给开发者的错误
 */
public enum JADError {
    RENDER_IMAGE_URL_IS_NULL_ERROR(30001, "图片地址为空"),
    RENDER_IMAGE_LOAD_FAIL_ERROR(30002, "图片加载失败"),
    RENDER_CREATE_AD_VIEW_FAIL_ERROR(30003, "广告视图创建失败"),
    RENDER_SPLASH_RESPONSE_TEMPLATE_ID_ERROR(30004, "开屏模板不支持"),
    RENDER_DYNAMIC_VIEW_INIT_OTHER_ERROR(40000, "动态渲染初始化失败");

    public final int code;
    public final String message;

    JADError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
