/*
 * Identifies the device's system build family and version from the brand, the manufacturer and
 * system properties, and caches the result for the process. getRomInfo lowercases Build.BRAND and
 * Build.MANUFACTURER and picks the first of four brand lists matched by either of them. It then
 * reads that family's version property; other devices get the manufacturer as the name. Property
 * lookups try the getprop command, then build.prop, then reflection below Android P. If these give
 * nothing, the lowercased build display id or "unknown" is used. The is* methods compare the
 * cached name with each list's single entry.
 */
package com.lenovo.sdk.ads;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public final class RomUtils
{
  private static final String[] HUAWEI_BRANDS = { "huawei" };
  private static final String[] VIVO_BRANDS = { "vivo" };
  private static final String[] XIAOMI_BRANDS = { "xiaomi" };
  private static final String[] OPPO_BRANDS = { "oppo" };
  /**
   * Filled on the first getRomInfo call and returned unchanged afterwards.
   */
  private static RomInfo romCache;

  public static RomInfo getRomInfo()
  {
    if (romCache != null) {
      return romCache;
    }
    
    romCache = new RomInfo();

    String brand = getBrand();
    String manufacturer = getManufacturer();

    // Lists are tried in a fixed order and the first substring match wins.
    if (matchesAny(brand, manufacturer, HUAWEI_BRANDS)) {
      romCache.romName = HUAWEI_BRANDS[0];
      String emuiVersion = getSystemProperty("ro.build.version.emui");
      // The version is the second underscore-separated part, so "x_9.1_y" gives "9.1"; a value
      // with no underscore, such as the "unknown" fallback, is kept whole.
      String[] versionParts = emuiVersion.split("_");
      if (versionParts.length > 1)
        romCache.romVersion = versionParts[1];
      else
        romCache.romVersion = emuiVersion;

    } else
    {
      if (matchesAny(brand, manufacturer, VIVO_BRANDS)) {
        romCache.romName = VIVO_BRANDS[0];
        romCache.romVersion = getSystemProperty("ro.vivo.os.version");
      } else if (matchesAny(brand, manufacturer, XIAOMI_BRANDS)) {
        romCache.romName = XIAOMI_BRANDS[0];
        romCache.romVersion = getSystemProperty("ro.miui.ui.version.name");
      } else if (matchesAny(brand, manufacturer, OPPO_BRANDS)) {
        romCache.romName = OPPO_BRANDS[0];
        romCache.romVersion = getSystemProperty("ro.build.version.opporom");
      } else {
        romCache.romName = manufacturer;
        // An empty key skips the property lookup, so the version is the lowercased display id or
        // "unknown".
        romCache.romVersion = getSystemProperty("");
      }
    }
    
    return romCache;
  }

  private static String getSystemProperty(String key)
  {
    // Never returns empty: an empty or "unknown" value is replaced by a non-empty lowercased
    // Build.DISPLAY, and an empty result becomes "unknown".
    String value = "";

    if (!TextUtils.isEmpty(key)) {
      value = getPropertyValue(key);
    }

    // Fall back to the build display id when the property is missing.
    if (TextUtils.isEmpty(value)) {
      try {
        String display = Build.DISPLAY;
        if (!TextUtils.isEmpty(display))
          value = display.toLowerCase();
      }
      catch (Throwable ignored)
      {
      }
      
    }
    else if (value.equals("unknown")) {
      try
      {
        String display = Build.DISPLAY;
        if (!TextUtils.isEmpty(display))
          value = display.toLowerCase();
      }
      catch (Throwable ignored)
      {
      }
    }

    if (TextUtils.isEmpty(value)) {
      return "unknown";
    }
    return value;
  }

  private static boolean matchesAny(String brand, String manufacturer, String[] names)
  {
    // Both strings are non-null because getBrand and getManufacturer return "unknown" instead of
    // null.
    for (String name : names)
      if ((brand.contains(name)) || (manufacturer.contains(name)))
        return true;

    return false;
  }

  private static String getPropertyValue(String key)
  {
    // Sources are tried in order, and the first non-empty value wins.
    String value = getPropertyShell(key);
    if (!TextUtils.isEmpty(value))
      return value;

    value = getPropertyFromBuildProp(key);
    if (!TextUtils.isEmpty(value))
      return value;

    // Reflection is attempted only below API 28.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      value = getPropertyReflect(key);
    }
    return value;
  }

  private static String getPropertyReflect(String key)
  {
    try
    {
      Class systemProperties = Class.forName("android.os.SystemProperties");
      // SystemProperties.get is static, so the Class passed as the receiver is ignored; "" is the
      // default for an unset key.
      String value = (String)systemProperties.getMethod("get", new Class[] { String.class, String.class }).invoke(systemProperties, new Object[] { key, "" });
      return value; } catch (Exception ignored) {
    }
    return "";
  }

  private static String getPropertyShell(String key)
  {
    BufferedReader bufferedReader = null;
    try {
      Process process = Runtime.getRuntime().exec("getprop " + key);
      bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
      // Only the first output line is used; no output gives the empty string.
      String line = bufferedReader.readLine();
      if (line != null)
        return line;
    }
    catch (IOException ignored)
    {
    }
    finally
    {
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        }
        catch (IOException ignored)
        {
        }
      }
    }
    return "";
  }

  private static String getPropertyFromBuildProp(String key)
  {
    FileInputStream fileInputStream = null;
    try {
      Properties properties = new Properties();
      // Any failure returns an empty string.
      fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
      properties.load(fileInputStream);
      // build.prop is read from the system root directory, and a missing key yields "".
      return properties.getProperty(key, ""); } catch (Exception ignored) {
    }
    finally
    {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        }
        catch (IOException ignored)
        {
        }
      }
    }
    return "";
  }

  public static boolean isHuawei()
  {
    // Each is* check calls getRomInfo, so the first one triggers detection.
    return HUAWEI_BRANDS[0].equals(getRomInfo().romName);
  }

  public static boolean isVivo()
  {
    return VIVO_BRANDS[0].equals(getRomInfo().romName);
  }

  public static boolean isXiaomi()
  {
    return XIAOMI_BRANDS[0].equals(getRomInfo().romName);
  }

  public static boolean isOppo() {
    return OPPO_BRANDS[0].equals(getRomInfo().romName);
  }

  private static String getBrand() {
    try {
      String brand = Build.BRAND;
      if (!TextUtils.isEmpty(brand))
        return brand.toLowerCase();
    }
    catch (Throwable ignored)
    {
    }
    return "unknown";
  }

  private static String getManufacturer() {
    try {
      String manufacturer = Build.MANUFACTURER;
      if (!TextUtils.isEmpty(manufacturer))
        return manufacturer.toLowerCase();
    }
    catch (Throwable ignored)
    {
    }
    return "unknown";
  }

  /**
   * Holds the name and version set by getRomInfo; only code inside RomUtils can read them.
   */
  public static class RomInfo
  {
    private String romVersion;

    private String romName;
  }
}
