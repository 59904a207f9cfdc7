/*
 * Copies the TTAdSdk init result into AdSdkManager.ttAdReady: success sets it true, and fail
 * clears it, ignoring the code and message.
 */
package com.zenretra.adinit;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 头条初始化回调
 */
final class TtInitCallback implements TTAdSdk.InitCallback {

	@Override
	public void fail(int code, String msg) {
		AdSdkManager.ttAdReady = false;
	}

	@Override
	public void success() {
		AdSdkManager.ttAdReady = true;
	}

}
