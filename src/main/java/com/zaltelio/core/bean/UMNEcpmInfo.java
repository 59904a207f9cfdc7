package com.zaltelio.core.bean;

/**
 * 开发者提供的价格信息，随广告请求使用。
 */
public class UMNEcpmInfo {
}
