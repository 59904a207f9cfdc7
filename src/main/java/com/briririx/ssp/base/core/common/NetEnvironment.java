package com.briririx.ssp.base.core.common;

/**
 * 网络环境: 正式环境 / 测试环境
 */
public enum NetEnvironment {
    ONLINE,
    TEST
}
