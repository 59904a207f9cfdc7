/*
 * Resolves the app's distribution channel string by trying three sources in order. It first checks
 * a static field kept for the life of the process. It then checks default SharedPreferences, used
 * only while the stored version code matches the installed one. Last, it scans the installed APK's
 * zip entries, and the first META-INF entry starting with the prefix key supplies the value. A
 * value found in the APK is saved with the current version code, so an app update makes it stale,
 * while getUmengChannel instead reads the UMENG_CHANNEL manifest meta-data.
 */
package com.aldano.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@SuppressWarnings("all")
/**
 * 渠道号读取和缓存
 */
public class ChannelHelper {
  private static final String PREF_KEY_CHANNEL = "leshowchannel";
  private static final String PREF_KEY_CHANNEL_VERSION = "leshowchannel_version";
  /**
   * Holds the last looked-up channel; when it is empty, the next call checks preferences and the
   * APK again.
   */
  private static String cachedChannel;

  /**
   * 获取渠道
   */
  public static String getChannel(Context context) {
    return getChannelOrDefault(context, "");
  }

  /**
   * 获取apk渠道
   */
  private static String readChannelFromApk(Context context, String filename) {
    String channel = "";
    String sourceDir = context.getApplicationInfo().sourceDir;
    String prefixKey = "META-INF/" + filename;
    ZipFile zipfile = null;
    try {
      zipfile = new ZipFile(sourceDir);
      Enumeration<?> entries = zipfile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = ((ZipEntry)entries.nextElement());
        String entryName = entry.getName();
        boolean startsWith = entryName.startsWith(prefixKey);
        if (startsWith) {
          channel = entryName;
          break;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (null != zipfile) {
        try {
          zipfile.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    // Drops everything up to and including the first underscore: META-INF/leshowchannel_abc gives
    // split[0] of length 22 and returns abc, and META-INF/leshowchannel_a_b returns a_b; with no
    // matching entry channel is empty, split yields one element and the result is empty.
    String[] split = channel.split("_");
    if (null != split && split.length >= 2) {
      channel = channel.substring(split[0].length() + 1);
    } else {
      channel = "";
    }
    return channel;
  }

  /**
   * 获取版本号，失败返回-1
   */
  private static int getVersionCode(Context context) {
    // -1 is the failure marker that readChannelFromPrefs checks for both the installed and the
    // stored version.
    int versionCode = -1;
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionCode = packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  /**
   * 保存渠道
   */
  private static void saveChannel(Context context, String channel) {
    //保存渠道到本地
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString(PREF_KEY_CHANNEL, channel);
    // The version code is stored next to the channel so readChannelFromPrefs can reject it after
    // an app update; commit writes synchronously before returning.
    int versionCode = getVersionCode(context);
    editor.putInt(PREF_KEY_CHANNEL_VERSION, versionCode);
    editor.commit();
  }

  /**
   * 获取渠道或者默认
   */
  public static String getChannelOrDefault(Context context, String defaultChannel) {
    if(!TextUtils.isEmpty(cachedChannel)){
      return cachedChannel;
    }
    //1.simple load from prefs
    cachedChannel = readChannelFromPrefs(context);
    if(!TextUtils.isEmpty(cachedChannel)){
      return cachedChannel;
    }
    //2.load from apk
    cachedChannel = readChannelFromApk(context, PREF_KEY_CHANNEL);
    if(!TextUtils.isEmpty(cachedChannel)){
      //save
      saveChannel(context, cachedChannel);
      return cachedChannel;
    }
    // The default is returned but not cached, so while no channel exists anywhere every call
    // repeats the prefs lookup and the zip scan.
    return defaultChannel;
  }

  /**
   * 获取umeng的渠道
   */
  public static String getUmengChannel(Context paramContext, String paramString) {
    String channel = null;
    if (paramContext == null)
      return paramString;
    try {
      PackageManager localPackageManager = paramContext.getPackageManager();
      boolean flag = localPackageManager != null;
      ApplicationInfo localApplicationInfo = null;
      if (flag)
        localApplicationInfo = localPackageManager.getApplicationInfo(paramContext.getPackageName(), 128);
      if ((localApplicationInfo != null) && (localApplicationInfo.metaData != null)) {
        // A missing key, absent metaData or a failed lookup returns paramString.
        Object value = localApplicationInfo.metaData.get("UMENG_CHANNEL");
        if (value != null) {
          // String.valueOf turns non-string meta-data, such as an integer value, into its text.
          channel = String.valueOf(value);
          return channel;
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return paramString;
  }

  /**
   * 读取本地通道
   */
  private static String readChannelFromPrefs(Context context) {
    String channel = "";
    //读取版本号和旧的缓存版本号是否相等，相等管用。
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    int versionCode = getVersionCode(context);
    if (versionCode == -1) return channel;
    int versionLast = sharedPref.getInt(PREF_KEY_CHANNEL_VERSION, -1);
    if (versionLast == -1) return channel;
    // Any mismatch, including a missing stored version, yields an empty string so
    // getChannelOrDefault falls through to the APK scan.
    if (versionCode != versionLast) return channel;
    return sharedPref.getString(PREF_KEY_CHANNEL, "");
  }
}
