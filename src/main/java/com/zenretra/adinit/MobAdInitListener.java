/*
 * Records the MobAdManager init result in AdSdkManager.mobAdReady: the no-argument callback sets
 * it true, and the one taking a message sets it false.
 */
package com.zenretra.adinit;

import com.oppo.mobad.api.listener.IInitListener;

/**
 * mob平台初始化监听
 */
final class MobAdInitListener implements IInitListener {

	@Override
	public void a() {
		AdSdkManager.mobAdReady = true;
	}

	@Override
	public void a(String msg) {
		AdSdkManager.mobAdReady = false;
	}
}
