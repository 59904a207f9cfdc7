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
   * Filled on first call and reused; not synchronized, so concurrent first calls may each build
   * one.
   */
  private static RomInfo romCache;

  public static RomInfo getRomInfo()
  {
    if (romCache != null) {
      return romCache;
    }
    
    romCache = new RomInfo();

    String str1 = getBrand();
    String str2 = getManufacturer();

    // Brand and manufacturer are matched by substring, in the order Huawei, vivo, Xiaomi, OPPO.
    if (matchesAny(str1, str2, HUAWEI_BRANDS)) {
      romCache.romName = HUAWEI_BRANDS[0];
      String emuiVersion = getSystemProperty("ro.build.version.emui");
      // For a value like "EmotionUI_9.1.0" the part after the first underscore, "9.1.0", is kept.
      String[] versionParts = emuiVersion.split("_");
      if (versionParts.length > 1)
        romCache.romVersion = versionParts[1];
      else
        romCache.romVersion = emuiVersion;

    } else
    {
      if (matchesAny(str1, str2, VIVO_BRANDS)) {
        romCache.romName = VIVO_BRANDS[0];
        romCache.romVersion = getSystemProperty("ro.vivo.os.version");
      } else if (matchesAny(str1, str2, XIAOMI_BRANDS)) {
        romCache.romName = XIAOMI_BRANDS[0];
        romCache.romVersion = getSystemProperty("ro.miui.ui.version.name");
      } else if (matchesAny(str1, str2, OPPO_BRANDS)) {
        romCache.romName = OPPO_BRANDS[0];
        romCache.romVersion = getSystemProperty("ro.build.version.opporom");
      } else {
        romCache.romName = str2;
        // An empty key skips the lookup, so the version falls back to the lowercased build display
        // id.
        romCache.romVersion = getSystemProperty("");
      }
    }
    
    return romCache;
  }

  /**
   * Never returns empty: the result is the property, the lowercased Build.DISPLAY, or "unknown".
   */
  private static String getSystemProperty(String paramString)
  {
    String str = "";

    if (!TextUtils.isEmpty(paramString)) {
      str = getPropertyValue(paramString);
    }

    // Fall back to the build display id when the property is missing.
    if (TextUtils.isEmpty(str)) {
      try {
        String display = Build.DISPLAY;
        if (!TextUtils.isEmpty(display))
          str = display.toLowerCase();
      }
      catch (Throwable localThrowable)
      {
      }
      
    }
    else if (str.equals("unknown")) {
      try
      {
        String display = Build.DISPLAY;
        if (!TextUtils.isEmpty(display))
          str = display.toLowerCase();
      }
      catch (Throwable localThrowable1)
      {
      }
    }

    if (TextUtils.isEmpty(str)) {
      return "unknown";
    }
    return str;
  }

  private static boolean matchesAny(String paramString1, String paramString2, String[] paramArrayOfString)
  {
    for (String str : paramArrayOfString)
      if ((paramString1.contains(str)) || (paramString2.contains(str)))
        return true;

    return false;
  }

  /**
   * Tries getprop, then build.prop, then reflection; reflection is tried only below API 28.
   */
  private static String getPropertyValue(String paramString)
  {
    String str = getPropertyShell(paramString);
    if (!TextUtils.isEmpty(str))
      return str;

    str = getPropertyFromBuildProp(paramString);
    if (!TextUtils.isEmpty(str))
      return str;

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      str = getPropertyReflect(paramString);
    }
    return str;
  }

  private static String getPropertyReflect(String paramString)
  {
    try
    {
      Class localClass = Class.forName("android.os.SystemProperties");
      String str = (String)localClass.getMethod("get", new Class[] { String.class, String.class }).invoke(localClass, new Object[] { paramString, "" });
      return str; } catch (Exception ignored) {
    }
    return "";
  }

  private static String getPropertyShell(String paramString)
  {
    BufferedReader bufferedReader = null;
    try {
      // Only the first output line is read; a missing property yields an empty line.
      Process localProcess = Runtime.getRuntime().exec("getprop " + paramString);
      bufferedReader = new BufferedReader(new InputStreamReader(localProcess.getInputStream()), 1024);
      String str = bufferedReader.readLine();
      if (str != null)
        return str;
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
        catch (IOException localIOException2)
        {
        }
      }
    }
    return "";
  }

  private static String getPropertyFromBuildProp(String paramString)
  {
    FileInputStream fileInputStream = null;
    try {
      Properties localProperties = new Properties();
      // Any failure returns an empty string.
      fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
      localProperties.load(fileInputStream);
      return localProperties.getProperty(paramString, ""); } catch (Exception ignored) {
    }
    finally
    {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        }
        catch (IOException localIOException)
        {
        }
      }
    }
    return "";
  }

  public static boolean isHuawei()
  {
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

  /**
   * Lowercased so matching against the lowercase brand lists is case-insensitive.
   */
  private static String getBrand() {
    try {
      String str = Build.BRAND;
      if (!TextUtils.isEmpty(str))
        return str.toLowerCase();
    }
    catch (Throwable localThrowable)
    {
    }
    return "unknown";
  }

  private static String getManufacturer() {
    try {
      String str = Build.MANUFACTURER;
      if (!TextUtils.isEmpty(str))
        return str.toLowerCase();
    }
    catch (Throwable localThrowable)
    {
    }
    return "unknown";
  }

  public static class RomInfo
  {
    private String romVersion;

    private String romName;
  }
}
