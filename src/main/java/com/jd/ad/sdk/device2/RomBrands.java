package com.jd.ad.sdk.device2;

/**
 * 读取硬件版本时按厂商区分的品牌名，只比较每组的第一个
 */
public class RomBrands {
    public static final String[] BRAND_MEIZU = {"meizu"};
    public static final String[] BRAND_PRODUCT_HW = {"huawei", "honor"};
    public static final String[] BRAND_BUILD_HW = {"xiaomi", "redmi"};
    public static final String[] BRAND_ROM_VERSION = {"vivo"};
    public static final String[] BRAND_OPPO = {"oppo", "oneplus"};
}
