/*
 * Handles the config server's reply. The body is encrypted and stored under setting_info; then
 * initSdks is triggered if nothing has been applied yet, or else the stored value is reparsed to
 * replace configMap and notify the callback. After that, if the saved app version differs from the
 * current one, the handler starts the location lookup and, on Android 10 and above, requests the
 * OAID.
 */
package com.zenretra.adinit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenretra.ads.util.AdConfigParser;
import com.zenretra.crypto.CryptoKeys;
import com.zenretra.crypto.DesCipher;
import com.zenretra.common.net.HttpClient;
import com.zenretra.common.net.HttpResponse;
import com.zenretra.ui.util.ExceptionReporter;
import com.zenretra.ui.util.ViewUtils;
import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.data.model.DeviceInfo;
import com.zenretra.hads.util.parse.StringParser;

import java.util.HashMap;

/**
 * 处理第一次请求返回
 */
final class InitResponseHandler implements HttpResponse.ResponseCallback {

	InitResponseHandler(Context context) {
		this.context = context;
	}

	final Context context;

	@Override
	public void onFailure(Object obj) {
	}

	@Override
	public void onSuccess(Object obj) {
		HttpResponse mcr = (HttpResponse) obj;
		if (mcr.code == 0x106) { // 初始化配置请求
			String result = (String) mcr.body;
			try {
				String setting = result.toString();
				// Stored encrypted so that loadCache and initSdks can decrypt it with the same
				// key.
				String encrySetting = DesCipher.encryptDes(setting, CryptoKeys.key);
				ExceptionReporter.putValue(context, "setting_info", encrySetting);
				if (AdSdkManager.configMap != null && AdSdkManager.configMap.size() == 0) {
					AdSdkManager.initSdks(context);
				} else {
					// Reached when configMap is non-empty or null. The fresh reply replaces the
					// map and notifies the callback but starts no SDK again.
					String settingInfo = (String) ExceptionReporter.getValue(context, "setting_info", "");
					if (!TextUtils.isEmpty(settingInfo)) {
						try {
							HashMap<String, AdConfigGroup> settingInfos = AdConfigParser.parseSettings(DesCipher.decryptDes(settingInfo, CryptoKeys.key));
							if (settingInfos != null && settingInfos.size() > 0) {
								ExceptionReporter.putValue(context, "tag_time", System.currentTimeMillis());
								AdSdkManager.configMap = settingInfos;
								if (AdSdkManager.callback != null)
									AdSdkManager.callback.onSuccess();
							} else if (AdSdkManager.callback != null) {
								AdSdkManager.callback.onFailure();
							}
						} catch (Exception e2) {
							if (AdSdkManager.callback != null)
								AdSdkManager.callback.onFailure();
						}
					}
				}
			} catch (Exception e) {
			}
		}
		// 应用版本变化后重新获取地区信息
		String selfVersion = (String) ExceptionReporter.getValue(context, "self_version", "");
		// self_version is written only after a location parse succeeds, so the lookup repeats on
		// every init reply until one succeeds for the current version.
		if (!selfVersion.equals(DeviceInfo.getInstance(context).getAppVersion())) {
			try {
				HttpClient.get(System.getProperty("zenretra.city.url", "http://pv.sohu.com/cityjson"), 0x107, new StringParser(), new LocationResponseHandler(context));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
					ViewUtils.requestOaid(context);
			} catch (Exception e) {
			}
		}
	}
}
