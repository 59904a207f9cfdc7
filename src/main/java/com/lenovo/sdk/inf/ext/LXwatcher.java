/*
 * Broadcast receiver for two kinds of system broadcast. When a package is added or replaced, each
 * download with a matching package name and status 5 fires its "install" extra reports, is marked
 * completed, and its app is launched. On a connectivity change, all downloads are resumed when
 * Wi-Fi is connected. Install broadcasts within 2 seconds of the last handled one are dropped.
 */
package com.lenovo.sdk.inf.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lenovo.sdk.ads.DownloadStore;
import com.lenovo.sdk.download.DownloadHelper;
import com.lenovo.sdk.download.DownloadService;
import com.lenovo.sdk.inf.dl.DownloadInfo;

import java.util.List;

/**
 * 包安装监听
 */
public class LXwatcher extends BroadcastReceiver {

	DownloadStore store;

	public LXwatcher(DownloadStore store) {
		this.store = store;
	}

	long lastReceiveTime = 0;

	/**
	 * 打开包名称
	 * 
	 * @param context
	 * @param package_name
	 */
	public static void launchApp(Context context, String package_name) {
		try {
			// getLaunchIntentForPackage returns null for a package with no launcher activity; the
			// following setFlags then throws, and the catch swallows it. NEW_TASK is needed
			// because the context here need not be an Activity.
			Intent intent_open = context.getPackageManager().getLaunchIntentForPackage(package_name);
			intent_open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent_open);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			// The data string has the form "package:<name>", and substring(8) removes the
			// 8-character prefix, so "package:com.example.app" becomes "com.example.app".
			String packageName = intent.getDataString().substring(8);
			if (packageName == null) {
				return;
			}
			// The window is shared across all packages. An ADDED and REPLACED pair is handled
			// once, but a different package installed within 2000 ms is ignored too.
			if (System.currentTimeMillis() - lastReceiveTime < 2000) {
				return;
			}
			lastReceiveTime = System.currentTimeMillis();

			DownloadHelper.logDebug("install received package======>" + packageName);

			List<DownloadInfo> downs = store.getAllDownloads();

			for (int i = 0; i < downs.size(); i++) {
				// status 5: download completed
				if (packageName.equals(downs.get(i).getPkgname()) && downs.get(i).getStatus() == 5) {
					DownloadExtras.processExtraInfo("install", context, downs.get(i));
					DownloadHelper.markCompleted(context, downs.get(i).getId());
					launchApp(context, downs.get(i).getPkgname());
				}
			}

		} else if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(intent.getAction())) {
			try {
				if (DownloadHelper.isNetworkConnected(context)) {
					if (DownloadHelper.isWifiConnected(context)) {
						// Only a Wi-Fi connection triggers the resume; with a mobile-only
						// connection nothing is resumed.
						DownloadService.resumeAll(context);
					} else {
						DownloadHelper.isMobileConnected(context);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
