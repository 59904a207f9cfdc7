/*
 * Creates one LXwatcher lazily and registers it with the context under two filters. The first
 * filter covers package added and replaced broadcasts and needs the "package" data scheme to match
 * them. The second covers connectivity changes, which carry no data and so need a separate filter.
 * unregister removes the receiver from both and ignores any error it raises.
 */
package com.lenovo.sdk.inf.ext;

import android.content.Context;
import android.content.IntentFilter;

import com.lenovo.sdk.ads.DownloadStore;
import com.lenovo.sdk.download.DownloadHelper;

public class WatcherRegistrar {

	LXwatcher receiver;

	public void unregister(Context context) {
		if (receiver != null && context != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {

			}
		}

	}

	public void register(Context context, DownloadStore store) {
		if (context == null) {
			return;
		}

		if (receiver == null) {
			// The store passed on the first call is kept; stores passed to later calls are
			// ignored.
			receiver = new LXwatcher(store);
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REPLACED");
		filter.addDataScheme("package");

		context.registerReceiver(receiver, filter);

		IntentFilter filter_connect = new IntentFilter();
		filter_connect.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		context.registerReceiver(receiver, filter_connect);

		DownloadHelper.logDebug("register watcher====>");
	}

}
