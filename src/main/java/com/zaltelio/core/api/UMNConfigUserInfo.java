package com.zaltelio.core.api;

/**
 * 开发者提供的用户信息，init 时随 UMNAdConfig 传入。
 */
public class UMNConfigUserInfo {
}
