/*
 * Parses a location reply, takes the city code from the JSON field cid, derives a province code,
 * and caches both together with the current app version that marks the lookup as done.
 */
package com.zenretra.adinit;

import android.content.Context;

import com.zenretra.common.net.HttpResponse;
import com.zenretra.ui.util.ExceptionReporter;
import com.zenretra.data.model.DeviceInfo;

import org.json.JSONObject;

/**
 * 处理第二次请求返回
 */
final class LocationResponseHandler implements HttpResponse.ResponseCallback {

	LocationResponseHandler(Context context) {
		this.context = context;
	}

	final Context context;

	@Override
	public void onFailure(Object obj) {

	}

	@Override
	public void onSuccess(Object obj) {
		HttpResponse mcr = (HttpResponse) obj;
		if (mcr.code == 0x107) { // 地区信息请求
			String result = (String) mcr.body;
			// Text before the first brace is dropped; a reply with no brace is ignored.
			int startIndex = result.indexOf("{");
			if (startIndex < 0) {
				return;
			}
			result = result.substring(startIndex);
			try {
				JSONObject json = new JSONObject(result);
				String cityCode = json.optString("cid");
				// 省级编码取城市编码前两位补0000
				String proviceCode = "";
				// Example: "110105" becomes "110000". A one-character code is kept as it is, and a
				// missing cid gives "" for both values.
				if (cityCode.length() >= 2) {
					proviceCode = cityCode.substring(0, 2) + "0000";
				} else {
					proviceCode = cityCode;
				}
				// Written only after the JSON parses, so a failed reply leaves the lookup to be
				// retried on the next init.
				ExceptionReporter.putValue(context, "self_version", DeviceInfo.getInstance(context).getAppVersion());
				ExceptionReporter.putValue(context, "area_ct", cityCode);
				ExceptionReporter.putValue(context, "area_pro", proviceCode);
			} catch (Exception e) {
			}
		}
	}

}
