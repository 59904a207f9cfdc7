/*
 * Acts as a process-wide entry point that starts the ad SDK, configures the shared ImageLoader and
 * exposes global switches. initWithType and initWithCallback wrap an int into NavParams and pass
 * it to initWithParams. In the app's main process, initWithParams requires the main thread, runs
 * AdSdkManager.init2, sets a flag on ActivityThread by reflection and touches SettingsHelper; in
 * every process it then builds the image loader. Static state (the enabled flag, the
 * storage-permission provider and one AdNativeFactoryImpl) is shared by all callers through static
 * accessors.
 */
package com.zenretra.api.comm;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zenretra.data.model.DeviceInfo;
import com.zenretra.adnative.factory.AdNativeFactory;
import com.zenretra.ad.bridge.AdNativeFactoryImpl;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.ads.util.AdConfigParser;
import com.zenretra.comms.image.loader.download.ImageDownloader;
import com.zenretra.comms.image.loader.thread.ThreadConfig;
import com.zenretra.core.settings.SettingsHelper;
import com.zenretra.cpl.ui.MainWebViewActivity;
import com.zenretra.ad.compliance.StoragePermissionProvider;
import com.zenretra.crypto.SessionCrypto;
import com.zenretra.lib.imageloader.cache.disk.naming.DefaultNameGenerator;
import com.zenretra.lib.imageloader.cache.disk.naming.Md5NameGenerator;
import com.zenretra.lib.imageloader.cache.memory.impl.KeyedMemoryCache;
import com.zenretra.lib.imageloader.cache.memory.impl.LruMemoryCache;
import com.zenretra.lib.imageloader.core.DisplayOptions;
import com.zenretra.lib.imageloader.core.ImageLoader;
import com.zenretra.lib.imageloader.core.LoaderConfig;
import com.zenretra.lib.imageloader.core.LoaderFactory;
import com.zenretra.lib.imageloader.core.decode.BaseImageDecoder;
import com.zenretra.lib.imageloader.utils.CacheKeys;
import com.zenretra.lib.imageloader.utils.ImageLoaderLog;
import com.zenretra.ui.util.ProcessUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class KsConfigHolder {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static KsConfigHolder instance;
	/**
	 * Single factory returned by getFactory; each createAdNative call on it yields a new AdLoader.
	 */
	private static final AdNativeFactory factory = new AdNativeFactoryImpl();
	/**
	 * Starts true and is changed only through setEnabled; volatile so a write on one thread is
	 * visible to readers on others.
	 */
	private static volatile boolean enabled = true;
	/**
	 * Written only by initWithCallback when it receives a non-null provider, so a later null
	 * argument keeps the earlier provider.
	 */
	private static volatile StoragePermissionProvider callback = null;

	/**
	 * Fills a LoaderConfig.Builder and initializes the global ImageLoader. Any Throwable is
	 * logged, leaving ImageLoader uninitialized.
	 */
	private void initImageLoader(Context context) {
		try {
			DisplayOptions.Builder configBuilder = new DisplayOptions.Builder();
			// These defaults make each displayed image cached both in memory and on disk unless a
			// caller overrides the options.
			configBuilder.cacheInMemory = true;
			configBuilder.cacheOnDisk = true;
			DisplayOptions defaultOptions = configBuilder.build();
			LoaderConfig.Builder builder = new LoaderConfig.Builder(context);
			builder.defaultDisplayImageOptions = defaultOptions;
			// The warning here and the one after the priority is read fire only if the builder
			// already carries an executor.
			if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
				ImageLoaderLog.warn("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
			}
			// The same pool size feeds both executors created below.
			builder.threadPoolSize = 3;
			// Enables the KeyedMemoryCache wrapping applied after the LRU cache is built.
			builder.denyCacheImageMultipleSizesInMemory = true;
			Md5NameGenerator nameGenerator = new Md5NameGenerator();
			if (builder.diskCache != null) {
				ImageLoaderLog.warn("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
			}
			builder.diskCacheFileNameGenerator = nameGenerator;
			int threadPriority = ThreadConfig.threadPriority;
			if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
				ImageLoaderLog.warn("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
			}
			builder.threadPriority = threadPriority;
			// 未设置的项填入默认值
			if (builder.taskExecutor == null) {
				// Both executors come from the same processing type, pool size and priority, so
				// cached and uncached loads get separate pools of equal size.
				builder.taskExecutor = LoaderFactory.createExecutor(builder.tasksProcessingType, builder.threadPoolSize, threadPriority);
			} else {
				builder.customExecutor = true;
			}
			if (builder.taskExecutorForCachedImages == null) {
				builder.taskExecutorForCachedImages = LoaderFactory.createExecutor(builder.tasksProcessingType, builder.threadPoolSize, builder.threadPriority);
			} else {
				builder.customExecutorForCachedImages = true;
			}
			if (builder.diskCache == null) {
				if (builder.diskCacheFileNameGenerator == null) {
					builder.diskCacheFileNameGenerator = new DefaultNameGenerator();
				}
				// The Md5NameGenerator assigned above is already set, so the DefaultNameGenerator
				// fallback only applies if that assignment is removed.
				builder.diskCache = LoaderFactory.createDiskCache(builder.context, builder.diskCacheFileNameGenerator, builder.diskCacheSize, builder.diskCacheFileCount);
			}
			if (builder.memoryCache == null) {
				Context appContext = builder.context;
				int cacheSize = builder.memoryCacheSize;
				if (cacheSize == 0) {
					ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
					int memoryClass = activityManager.getMemoryClass();
					// largeHeap应用使用更大的内存等级，取其1/8作为缓存
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
						memoryClass = activityManager.getLargeMemoryClass();
					}
					// Example: a memory class of 256 MB gives 256 * 1048576 / 8 = 33554432 bytes,
					// so the LRU cache holds 32 MB.
					cacheSize = memoryClass * 1048576 / 8;
				}
				builder.memoryCache = new LruMemoryCache(cacheSize);
			}
			if (builder.denyCacheImageMultipleSizesInMemory) {
				// Must run after the block above, because it wraps the LRU cache that block
				// creates.
				builder.memoryCache = new KeyedMemoryCache(builder.memoryCache, new CacheKeys());
			}
			if (builder.downloader == null) {
				builder.downloader = new ImageDownloader(builder.context);
			}
			if (builder.decoder == null) {
				builder.decoder = new BaseImageDecoder(builder.writeLogs);
			}
			if (builder.defaultDisplayImageOptions == null) {
				builder.defaultDisplayImageOptions = new DisplayOptions.Builder().build();
			}
			LoaderConfig config = new LoaderConfig(builder, (byte) 0);
			ImageLoader.getInstance().init(config);
		} catch (Throwable e) {
			Log.e("KsConfigHolder", "ImageLoader initialization failed", e);
		}

	}

	public static KsConfigHolder getInstance() {
		if (instance == null) {
			instance = new KsConfigHolder();
		}
		return instance;
	}

	public static boolean isEnabled() {
		return enabled;
	}
	/**
	 * Stores a non-null provider before initialization starts, so getCallback already returns it
	 * while initWithParams runs.
	 */
	public void initWithCallback(Context context, int type, StoragePermissionProvider callback) {
		if (callback != null) {
			this.callback = callback;
		}
		initWithParams(context, buildParams(type));
	}

	/**
	 * Builds a query from a session token and an encrypted JSON payload, then opens it in
	 * MainWebViewActivity. The token from buildToken is split on ':' and only its second part
	 * becomes the header, so a token without a colon throws ArrayIndexOutOfBoundsException. The
	 * payload holds the package name, the app id and the per-app unique id, and is encrypted by
	 * the same SessionCrypto instance that built the token.
	 */
	public void openPowerPage(Context context) {
		SettingsHelper.getInstance(context);
		// Reads the context SettingsHelper holds after getInstance, not the argument itself.
		Context ctx = SettingsHelper.context;
		SessionCrypto crypto = new SessionCrypto();
		String[] signedToken = crypto.buildToken().split(":");
		Map<String, String> params = new HashMap<>();
		params.put("pkgName", DeviceInfo.getInstance(ctx).getPackageName());
		params.put("appKey", String.valueOf(AdSdkManager.appId));
		params.put("userId", DeviceInfo.getInstance(ctx).getUniqueId(String.valueOf(AdSdkManager.appId)));
		String data = AdConfigParser.toJson(params).toString();
		String encrypted = crypto.encrypt(data);
		// URLEncoder.encode without a charset uses the platform default encoding; the trailing '&'
		// stays in the final URL.
		String url = "header=" + URLEncoder.encode(signedToken[1]) + "&data=" + URLEncoder.encode(encrypted) + "&";
		MainWebViewActivity.launch(ctx, "https://page.example?" + url);
	}
	public void initWithType(Context context, int type) {
		initWithParams(context, buildParams(type));
	}
	/**
	 * Only the type is set; name and extra keep the builder's empty strings, and the timestamp
	 * stays 0.
	 */
	private NavParams buildParams(int tag) {
		return new NavParams.Builder().setType(tag).build();
	}


	/**
	 * The result comes from SettingsHelper's red-packet flag, not from whether initialization ran.
	 */
	public boolean isReady(Context context) {
		SettingsHelper.getInstance(context);
		return SettingsHelper.isRedPacketEnabled();
	}
	@SuppressLint("SoonBlockedPrivateApi")
	private void hideHiddenApiWarning() {
		try {
			Class activityThreadClass = Class.forName("android.app.ActivityThread");
			Method activityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
			activityThreadMethod.setAccessible(true);
			Object activityThread = activityThreadMethod.invoke(null);
			Field mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception ignore) {
		}
	}
	public static void setEnabled(boolean enabled) {
		KsConfigHolder.enabled = enabled;
	}
	@Deprecated
	public void initWithParams(Context context,NavParams params) {
		String packageName = ProcessUtils.getPackageNameSafe(context);
		String p = ProcessUtils.getCurrentProcessName(context);
		// Example: in package com.app, a process named com.app:remote fails the equals check and
		// skips SDK startup.
		boolean flag = !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(p) && packageName.equals(p);
		if(flag) {
			if (Looper.getMainLooper() != Looper.myLooper()) {
				throw new RuntimeException("please execute init in main thread.");
			}
			AdSdkManager.init2(params,context);
			hideHiddenApiWarning();
			SettingsHelper.getInstance(context);
		}
		initImageLoader(context);
	}
	public static AdNativeFactory getFactory() {
		return factory;
	}
	/**
	 * Stays null until initWithCallback receives a non-null provider.
	 */
	public static StoragePermissionProvider getCallback() {
		return callback;
	}



}
