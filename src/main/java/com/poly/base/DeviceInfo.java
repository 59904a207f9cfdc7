package com.poly.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * 设备信息
 * 
 */
public class DeviceInfo
{
	/**
	 * 设备idail 文件名
	 */
	public static String idFileName = ".mzcookie.text";

	/**
	 * 设备idail 路径
	 */
	public static String storageRoot = Environment
			.getExternalStorageDirectory()
			.toString();

	/**
	 * 设备idail 路径
	 */
	public static String[] idDirs = new String[] { "/.aaa/ddd/", "/.bbb/ddd",
			"/.ccc/ddd" };

	/**
	 * 设备idail 值
	 */
	public static String str = "unknow";

	/**
	 * Filled once on the first getDeviceInfo call. Later calls reuse this same map and overwrite
	 * keys in it, so every caller shares one mutable instance.
	 */
	public static Map<String, String> deviceInfoCache = null;

	/**
	 * 查询设备ID 文件是否存在
	 */
	public static boolean hasIdFile()
	{
		try
		{
			// Returns true as soon as any directory in idDirs holds idFileName. An exception ends
			// the scan and yields false.
			for (int i = 0; i < idDirs.length; i++)
			{
				File f = new File(storageRoot + idDirs[i]);
				if (f.exists())
				{
					File fileName = new File(f, idFileName);
					if (fileName.exists())
					{
						return true;
					}
				}
			}
		} catch (Throwable t)
		{
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * 查询已安装的app列表信息
	 */
	public static JSONArray getInstalledApps(Context context)
	{
		JSONArray jArray = new JSONArray();
		try
		{
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> packgeInfos = pm.getInstalledPackages(0);
			if (null == packgeInfos)
			{
				return jArray;
			}
			for (PackageInfo pkg : packgeInfos)
			{
				StringBuffer sBuffer = new StringBuffer();
				// Bit 1 is ApplicationInfo.FLAG_SYSTEM. Each entry reads "package,version,flag",
				// e.g. "com.example.app,2.3,0" for a user-installed app.
				boolean isSystems = ((pkg.applicationInfo.flags & 1) > 0);
				String pkgName = pkg.packageName == null ? "" : pkg.packageName
						.trim();
				String verNam = pkg.versionName == null ? "" : pkg.versionName
						.trim();
				sBuffer.append(pkgName);
				sBuffer.append(",").append(verNam);
				sBuffer.append(",").append(isSystems ? "1" : "0");
				jArray.put(sBuffer);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return jArray;
	}

	public static Map<String, String> getDeviceInfo(Context context)
	{
		// 只有第一次执行才缓存
		if (null == deviceInfoCache)
		{
			// The map is assigned before it is filled. An exception in this block leaves the
			// remaining first-time keys absent on all later calls too.
			deviceInfoCache = new HashMap<String, String>();
			try
			{
				// Colons are stripped and letters raised, e.g. "0a:1b:2c:3d:4e:5f" becomes
				// "0A1B2C3D4E5F".
				String mac = getMacAddress(context);
				deviceInfoCache.put(
						"MAC",
						mac == null ? "" : mac
							.replace(":", "")
							.toUpperCase());
				deviceInfoCache.put(
						"ANDROIDID",
						getAndroidId(context));
				deviceInfoCache.put(
						"OSVS",
						Build.VERSION.RELEASE);
				deviceInfoCache.put("TERM", Build.MODEL);

				String appName = "";
				try {
					appName = context
							.getPackageManager()
							.getPackageInfo(
									context.getPackageName(),
									0)
							.applicationInfo
							.loadLabel(context
									.getPackageManager())
							.toString();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				deviceInfoCache.put("ANAME", appName);
				deviceInfoCache.put("AKEY",
						context.getPackageName());

				String scwh = "";
				try {
					WindowManager wm = (WindowManager) context
							.getSystemService(Context.WINDOW_SERVICE);
					DisplayMetrics outMetrics = new DisplayMetrics();
					wm.getDefaultDisplay().getMetrics(outMetrics);
					scwh = outMetrics.widthPixels + "x"
							+ outMetrics.heightPixels;

				} catch (Exception e) {
				}

				deviceInfoCache.put("SCWH",
						scwh);
				deviceInfoCache.put("OS", "0");
				deviceInfoCache.put("SDKVS",
						"V2.1.0");

				String aaid = null;
				try {
					// Reflection keeps the Play services ads library optional. If the class or the
					// call is absent, AAID is stored as "".
					Object adInfo = PermissionUtils
							.invokeMethod(
									Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient"),
									"getAdvertisingIdInfo", null,
									new Class[] { Context.class },
									new Object[] { context });
					if (adInfo != null) {
						aaid = (String) PermissionUtils
								.invokeMethod(adInfo.getClass(), "getId", adInfo,
										null, new Object[0]);
					}
				} catch (Throwable t) {
				}

				// 获取 Google 广告ID
				deviceInfoCache .put("AAID",
						aaid == null ? "" : aaid);
			} catch (Exception ex)
			{
			}
		}
		// IMEI keys are refreshed on every call, but only below API 29. On newer systems they are
		// never added.
		if (Build.VERSION.SDK_INT < 29)
		{
			deviceInfoCache .put("IMEI", DeviceInfo.getImei(context));
			deviceInfoCache
					.put("RAWIMEI", DeviceInfo.getImei(context));
		}
		String wifibssid = "";
		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null
					&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null)
				{
					if (!TextUtils.isEmpty(wifiInfo.getBSSID()))
					{
						wifibssid = wifiInfo.getBSSID();
					}
				}
			}
		} catch (Exception e)
		{
			wifibssid = "";
		}
		// BSSID gets the same colon stripping and upper-casing as MAC. It is "" when the active
		// network is not Wi-Fi.
		deviceInfoCache
				.put("WIFIBSSID",
						wifibssid.replace(":", "")
								.toUpperCase());
		deviceInfoCache.put("WIFISSID", getWifiSSIDName(context));
		String netType = "";
		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();
			if (netinfo != null && netinfo.isAvailable())
			{
				if (netinfo.getType() == ConnectivityManager.TYPE_WIFI)
				{
					netType = "wifi";
				} else if (netinfo.getType() == ConnectivityManager.TYPE_MOBILE)
				{
					int networkType = netinfo.getSubtype();
					// Mobile subtypes not listed leave netType empty, so they report WIFI as "2",
					// the same as having no network.
					switch (networkType)
					{
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
						netType = "2g";
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
						netType = "3g";
						break;
					case TelephonyManager.NETWORK_TYPE_EHRPD:
						netType = "3g";
						break;
					// aka ~ LTE
					case TelephonyManager.NETWORK_TYPE_LTE:
						netType = "4g";
						break;
					default:
					}
				}
			}
		} catch (Exception e)
		{
		}
		try
		{
			// "1" means Wi-Fi, "0" a listed mobile type, and "2" anything else.
			deviceInfoCache
					.put("WIFI",
							TextUtils.isEmpty(netType) ? "2" : (netType
									.equals("wifi") ? "1" : "0"));
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// ADID is whatever getOrFetchAdId last left in str, or "unknow" if it has never run.
		deviceInfoCache
				.put("ADID", str);
		if(OaidHolder.oaidAvailable){
			deviceInfoCache
					.put("OAID", OaidHolder.oaid);
		} else {
			deviceInfoCache
					.put("OAID", "unknow");
		}
		return deviceInfoCache;
	}

	/**
	 * 获取IMEI 号码
	 */
	public static String getImei(Context context)
	{
		String imei = "";
		try
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Throwable t)
		{
			imei = "";
		}
		return imei;
	}

	/**
	 * 获取mac地址
	 * 
	 * @return mac
	 */
	public static String getMacAddress(Context context)
	{
		String macAddress = "";
		if (Build.VERSION.SDK_INT >= 23)
		{
			try {
				String interfaceName = "wlan0";
				List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
				for (NetworkInterface intf : interfaces)
				{
					// From API 23 the Wi-Fi manager returns a fixed placeholder address, so the
					// wlan0 interface is read directly.
					if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
					byte[] encAddr = intf.getHardwareAddress();
					// An interface with no hardware address ends the search and the method returns
					// "".
					if(encAddr == null) break;
					// Each byte becomes two lowercase hex digits plus a colon, then the last colon
					// is dropped: {0x0A, 0x1B} gives "0a:1b".
					StringBuilder buf = new StringBuilder();
					for (byte b : encAddr)
						buf.append(String.format("%02x:",b));
					if (buf.length()>0) buf.deleteCharAt(buf.length()-1);
					return buf.toString();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			try {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (wifiManager != null) {
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					if (wifiInfo != null)
						return wifiInfo.getMacAddress();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return macAddress;
	}

	/**
	 * 获取当前连接的wifi名称
	 */
	private static String getWifiSSIDName(Context context)
	{
		String wifiName = "";
		String connectWifiSSID = "";
		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null
					&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null)
				{
					if (!TextUtils.isEmpty(wifiInfo.getSSID()))
					{
						connectWifiSSID = wifiInfo.getSSID().trim();
						// getSSID wraps UTF-8 names in double quotes, which are removed here, so
						// "\"Home\"" becomes "Home".
						if (connectWifiSSID.startsWith("\""))
						{
							connectWifiSSID = connectWifiSSID.substring(1);
						}
						if (connectWifiSSID.endsWith("\""))
						{
							connectWifiSSID = connectWifiSSID.substring(0, connectWifiSSID.length() - 1);
						}
						wifiName = connectWifiSSID;
					}
				}

			}
		} catch (Exception e)
		{
			wifiName = "";
		}

		return wifiName;
	}

	/**
	 * 判断网络状态 true:网络已连接 false:网络未连接
	 */
	public static boolean isNetworkConnected(Context context)
	{
		if (context != null)
		{
			try
			{
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (null == mConnectivityManager)
				{
					return false;
				}
				NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
				if (mNetworkInfo != null)
				{
					for (int i = 0; i < mNetworkInfo.length; i++)
					{
						// Returns true when any network is CONNECTED, not only the active one.
						if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED)
						{
							return true;
						}
					}
				}
			} catch (Throwable t)
			{
			}
		}
		return false;
	}

	/**
	 * 获取AndroidId
	 * 
	 */
	public static String getAndroidId(Context context)
	{
		String androidId = "";
		try
		{
			androidId = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return androidId;
	}

	/**
	 * 获取或抓取ADID
	 */
	public static String getOrFetchAdId(final Context context, AdSlotConfig adSlotConfig)
	{
		// While a background fetch is running, callers get "" instead of an ID.
		if (fetchingId){
			return "";
		}
		// 首先从文件中读取ID
		boolean file = (PermissionUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE") || PermissionUtils.hasPermissionLegacy(context, "android.permission.READ_EXTERNAL_STORAGE"));
		if(file){
			if (hasIdFile())
			{
				String idfile = "";
				try
				{
					// The first file whose content is non-empty after all whitespace is removed
					// wins. Later directories are not read.
					for (int i = 0; i < idDirs.length; i++)
					{
						File f = new File(storageRoot + idDirs[i]);
						File fileName = new File(f, idFileName);
						if (fileName.exists())
						{
							FileInputStream fis = new FileInputStream(fileName);
							int bufLen = 1024;
							byte[] buf = new byte[bufLen];
							StringBuilder sb = new StringBuilder("");
							while (true)
							{
								int read = 0;
								read = fis.read(buf);
								if (read <= 0)
								{
									break;
								}
								sb.append(new String(buf, 0, read));
							}
							fis.close();

							idfile = sb.toString().trim();
							if (idfile != null && idfile != "")
							{
								Pattern p = Pattern.compile("\\s*|\t|\r|\n");
								Matcher m = p.matcher(idfile);
								idfile = m.replaceAll("");
								if (idfile != null && idfile.length() > 0)
								{
									break;
								}
							}
						}
					}
				} catch (Throwable t)
				{
					t.printStackTrace();
				}
				// str is overwritten even when no file yields an ID, so a failed read clears the
				// previous value before the preferences fallback.
				str = idfile;
				if (!TextUtils.isEmpty(str)){
					return str;
				}
			}
		}
		// 从缓存中读取ID
		SharedPreferences sp = context.getSharedPreferences("ID_SP",
				Context.MODE_PRIVATE);
		// Lookup order is external file, then preferences, then network. The assignment inside the
		// condition also updates str.
		if (!TextUtils.isEmpty(str = sp.getString("ID_KEY", "")))
		{
			// The stored ID is copied back to external storage only when storage can be read and
			// written and no copy exists yet.
			if((PermissionUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE") || PermissionUtils.hasPermissionLegacy(context, "android.permission.READ_EXTERNAL_STORAGE")) && !hasIdFile() && (PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") || PermissionUtils.hasPermissionLegacy(context, "android.permission.WRITE_EXTERNAL_STORAGE")) ){
				saveIdToFiles(str);
			}
			return str;
		}
		// 从网络中获取ID
		String addUrl = "";
		if (adSlotConfig != null)
		{
			try
			{
				List<AdChannel> list = adSlotConfig.channels;
				for (AdChannel c : list)
				{
					// The fetch URL comes from the first channel with this name. No match means no
					// network fetch.
					if ("miaozhen".equals(c.channelName))
					{
						addUrl = c.channelValue;
						break;
					}
				}
			} catch (Exception ex)
			{
			}
		}
		if (!hasIdFile())
		{
			if (!TextUtils.isEmpty(addUrl))
			{
				if (isNetworkConnected(context))
				{
					// This is set before the thread starts so that concurrent calls return ""
					// instead of starting a second fetch. The finally block clears it even on
					// failure.
					fetchingId = true;
					final String sourceUrl = addUrl;
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								str = IdFetcher.getInstance().fetch(context, sourceUrl, new IdFetcher.IdCallback() {
									@Override
									public void onIdReceived(String adid) {
										SharedPreferences sp = context.getSharedPreferences("ID_SP", Context.MODE_PRIVATE);
										SharedPreferences.Editor ed = sp.edit();
										ed.putString("ID_KEY", adid);
										ed.commit();

										if(PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") || PermissionUtils.hasPermissionLegacy(context, "android.permission.WRITE_EXTERNAL_STORAGE") ){
											saveIdToFiles(adid);
										}
									}
								});
							} catch (Exception ex)
							{
							} finally
							{
								fetchingId = false;
							}
						}
					}).start();
				}
			}
		}
		// Returns immediately. A network fetch finishes later, so this may still be empty.
		return str;
	}

	/**
	 * 是否正在从网络获取ID
	 */
	public static boolean fetchingId = false;

	/**
	 * 获取设备信息
	 */
	public static String getBuildInfo()
	{
		// Seven Build fields are joined by commas in this fixed order. A field that itself
		// contains a comma makes splitting ambiguous.
		return Build.DEVICE + "," + Build.ID + "," + Build.DISPLAY + ","
				+ Build.PRODUCT + "," + Build.BOARD + "," + Build.BRAND + ","
				+ Build.MODEL;
	}

	/**
	 * 将ADID 写入内置文件
	 */
	public static boolean saveIdToFiles(String adid)
	{
		boolean success = false;
		try
		{
			// Writes the same ID to every directory, overwriting existing content. An exception
			// stops the remaining writes; true means at least one file was written.
			for (int i = 0; i < idDirs.length; i++)
			{
				String wp = storageRoot + idDirs[i];
				File t = new File(wp);
				if (!t.exists())
				{
					t.mkdirs();
				}
				File f = new File(wp, idFileName);
				if (!f.exists())
				{
					f.createNewFile();
				}

				FileOutputStream fos = new FileOutputStream(f);
				fos.write(adid.getBytes());
				fos.close();
				success = true;
			}
		} catch (Throwable t)
		{
			t.printStackTrace();
		}
		return success;
	}
}
