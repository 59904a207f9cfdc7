/*
 * Static helpers for an ad SDK: permission and network checks, SharedPreferences reads and writes,
 * removal of leftover preference, cache, data and database files, an XML pull parser that builds
 * an AdSlotConfig, Wi-Fi location collection, hashing, URL and HTTP-method helpers, and log and
 * animation factories. The methods are mostly independent, with a few chains: clearStaleData ends
 * by calling getStaleDatabases, which relies on deleteDatabaseIfExists, and getWifiLocation calls
 * isPermissionGranted and macToLong, which in turn uses unsignedByte. The preference helpers are
 * static synchronized and use private mode, so they serialize on one class-wide lock. Many methods
 * catch their own exceptions and fall back to null, false, 0 or an empty value rather than
 * throwing.
 */
package com.poly.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.util.Xml;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.inmobi.ads.AdContainer;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.image.HttpUrl;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

/**
 * Holds no instance state, and each static synchronized method below locks PermissionUtils.class,
 * so preference reads and writes made through these helpers do not overlap one another within a
 * process.
 */
public class PermissionUtils {

    public static Rect rect;

    /**
     * Looks up the compat class by name so the code runs whether or not that library is on the
     * classpath; returns true only when the class loads and its checkSelfPermission reports
     * PERMISSION_GRANTED.
     */
    public static boolean hasPermission(Context context, String permissions) {
        boolean isContextCompat;
        try {
            Class c = Class.forName("androidx.core.content.ContextCompat");
            isContextCompat = c != null;
        } catch (Exception e) {
            isContextCompat = false;
        }
        if (isContextCompat) {
            int per = PackageManager.PERMISSION_DENIED;
            try {
                Class<?> cls = Class.forName("androidx.core.content.ContextCompat");
                Method method = cls.getDeclaredMethod("checkSelfPermission", Context.class, String.class);
                // The method is static, so the receiver argument is ignored; any reflection
                // failure leaves per at PERMISSION_DENIED, giving false rather than an exception.
                per = (Integer) method.invoke(cls, context, permissions);
            } catch (Exception e) {
            }
            if (per == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the same lookup and result rule as hasPermission: false when the compat class is
     * absent, when the reflective call fails, or when the permission is denied.
     */
    public static boolean hasPermissionLegacy(Context context, String permissions) {
        boolean isContextCompat;
        try {
            Class c = Class.forName("androidx.core.content.ContextCompat");
            isContextCompat = c != null;
        } catch (Exception e) {
            isContextCompat = false;
        }
        if (isContextCompat) {
            int per = PackageManager.PERMISSION_DENIED;
            try {
                Class<?> cls = Class.forName("androidx.core.content.ContextCompat");
                Method method = cls.getDeclaredMethod("checkSelfPermission", Context.class, String.class);
                per = (Integer) method.invoke(cls, context, permissions);
            } catch (Exception e) {
            }
            if (per == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when there is nothing to delete (no path or no file), otherwise the platform's
     * deleteDatabase result, so false means the file existed and could not be removed;
     * getStaleDatabases depends on this meaning.
     */
    public static boolean deleteDatabaseIfExists(Context context, String name) {
        File file = context.getDatabasePath(name);
        if (file == null || !file.exists()) {
            return true;
        } else {
            return context.deleteDatabase(name);
        }
    }

    /**
     * Opens the named preferences in private mode; the platform keeps one instance per name, so
     * repeated calls return the same object.
     */
    public static synchronized SharedPreferences getPreferences(Context context, String preferenceName) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Returns the installed package's versionCode as a decimal string, for example 42 becomes
     * "42". It returns null when the name is empty, the context is null, the package is not
     * installed or the lookup throws, so the initial -1 is never returned as text.
     */
    public static String getVersionCode(Context context, String packageName) {
        int ver = -1;
        String str = null;
        try {
            // Both checks come first, so a missing package name or context returns null without
            // touching the PackageManager.
            if (!TextUtils.isEmpty(packageName) && context != null) {
                PackageInfo packageInfo = null;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.d("ContentValues", "getPackageInfo NameNotFoundException");
                } catch (Exception e2) {
                    Log.d("ContentValues", "getPackageInfo Exception");
                    e2.printStackTrace();
                }
                if (packageInfo != null) {
                    ver = packageInfo.versionCode;
                    str = String.valueOf(ver);
                }
            }
        } catch (AndroidRuntimeException e) {
            Log.w("ContentValues", "getVersionCode fail");
            e.printStackTrace();
        } catch (Exception e) {
            Log.w("ContentValues", "getVersionCode fail");
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The match is case-sensitive: only the exact strings "GET" and "HEAD" count as having no
     * body, so "get" is treated as carrying one; a null method throws NullPointerException.
     */
    public static boolean hasRequestBody(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }

    /**
     * Packs a colon-separated MAC such as "00:1a:2b:3c:4d:5e" into the low 48 bits of a long with
     * the first octet highest, giving 0x001a2b3c4d5e; any octet that is not valid hex returns 0.
     */
    public static long macToLong(String macAddress) {
        String[] macAddressParts = macAddress.split(":");

        byte[] macAddressBytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            try {
                // parseInt accepts values above 0x7f and byteValue keeps only the low eight bits,
                // so "ff" is stored as byte -1.
                Integer hex = Integer.parseInt(macAddressParts[i], 16);
                macAddressBytes[i] = hex.byteValue();
            } catch (NumberFormatException e) {
                return 0L;
            }
        }

        // Each byte goes through unsignedByte to become a long in 0..255 before shifting; a signed
        // -1 would otherwise sign-extend and set every high bit, and the shifts by 32 and 40 need
        // a long operand.
        long address = (unsignedByte(macAddressBytes[5]))
                | (unsignedByte(macAddressBytes[4]) << 8)
                | (unsignedByte(macAddressBytes[3]) << 16)
                | (unsignedByte(macAddressBytes[2]) << 24)
                | (unsignedByte(macAddressBytes[1]) << 32)
                | (unsignedByte(macAddressBytes[0]) << 40);

        return address;
    }

    /**
     * Checks the permission for the calling process or this one, using tag as the telemetry event
     * source. On an exception it tries to submit an ExceptionCaught event and then returns false,
     * so callers never see the exception.
     */
    public static boolean isPermissionGranted(Context context, String tag, String permission) {
        boolean result = false;
        try {
            int res = context.checkCallingOrSelfPermission(permission);
            return (res == PackageManager.PERMISSION_GRANTED);
        } catch (Exception e) {
            try {
                Map<String, Object> telemetryExceptionMap = new HashMap<>();
                telemetryExceptionMap.put("type", "RuntimeException");
                telemetryExceptionMap.put("message", e.getMessage() + "");
                TelemetryManager.getInstance().submitEvent(tag, "ExceptionCaught", telemetryExceptionMap);
            } catch (Exception e1) {
                StringUtils.appendMessage(e, StringUtils.newBuilder("Error in submitting telemetry event : ("), ")");
            }
        }
        return result;
    }

    /**
     * Deletes leftover preference XML files, cache files and files in the private "data" directory
     * by fixed names, ignoring each failed delete, and then removes stale databases; it returns
     * true only when at least one stale database could not be deleted.
     */
    @SuppressLint("SdCardPath")
    public static boolean clearStaleData(Context context) {
        // shared preferences
        List<String> staleSharedPreferenceNames = Arrays.asList("carbpreference", "IMAdMLtvpRuleCache",
                "inmobiAppAnalyticsSession", "aeskeygenerate", "impref", "IMAdTrackerStatusUpload",
                "IMAdMMediationCache", "inmobiAppAnalyticsAppId", "inmobiAppAnalyticsSession", "inmobisdkaid",
                "IMAdTrackerStatusUpload", "testAppPref");

        for (int i = 0; i < staleSharedPreferenceNames.size(); i++) {
            File file = new File(StringUtils.buildString(StringUtils.newBuilder("/data/data/")
                    .append(context.getPackageName()).append("/shared_prefs/"),
                    staleSharedPreferenceNames.get(i), ".xml"));
            if (file.exists()) {
                file.delete();
            }
        }

        List<String> staleCacheNames = Arrays.asList("inmobi.cache", "inmobi.cache.data",
                "inmobi.cache.data.events.number", "inmobi.cache.data.events.timestamp");

        for (int i = 0; i < staleCacheNames.size(); i++) {
            // getCacheDir is checked on every pass, so a null cache directory skips the cache
            // files without throwing.
            if (context.getCacheDir() != null) {
                File file = new File(context.getCacheDir(), staleCacheNames.get(i));
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        List<String> staleDataNames = Arrays.asList("eventlog", "imai_click_events");

        for (int i = 0; i < staleDataNames.size(); i++) {
            // getDir creates its "app_"-prefixed directory when it is absent, so this check also
            // creates that directory as a side effect.
            if (context.getDir("data", Context.MODE_PRIVATE) != null) {
                File file = new File(context.getDir("data", Context.MODE_PRIVATE), staleDataNames.get(i));
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        // getStaleDatabases performs the deletions itself, and its list holds only the names that
        // survived deletion.
        if (getStaleDatabases(context).size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Matches five methods exactly and case-sensitively, so GET, HEAD, OPTIONS and lowercase
     * spellings are not write methods; a null method throws NullPointerException.
     */
    public static boolean isWriteMethod(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE")
                || method.equals("MOVE");
    }

    /**
     * commit writes synchronously and its result is returned, so false means the removal was not
     * persisted; removing an absent key still commits.
     */
    public static synchronized boolean removePreference(final Context context, final String pref, final String key) {
        final SharedPreferences sharedPref = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        return sharedPref.edit().remove(key).commit();
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's default-charset bytes. Null or
     * empty input is returned unchanged, and if MD5 is unavailable the input is also returned
     * unchanged.
     */
    public static String md5(final String a) {
        String b = a;
        if (!TextUtils.isEmpty(b)) {
            try {
                final MessageDigest complete = MessageDigest.getInstance("MD5");
                complete.update(b.getBytes());
                // Signum 1 makes the digest positive, but toString drops leading zeros, so a
                // digest starting with byte 0x0a gives 31 characters until the loop pads it back
                // to 32.
                b = new BigInteger(1, complete.digest()).toString(16);
                while (b.length() < 32) {
                    b = "0" + b;
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Clears six deep-link keys one at a time, each in its own try, so a failure on one key does
     * not stop the others from being reset.
     */
    public static void clearDeeplinkData() {
        try {
            PreferenceCache.getInstance("SP_NAME_META_DEEPLINK").put("openMode", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PreferenceCache.getInstance("SP_NAME_META_DEEPLINK").put("itemUrl", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PreferenceCache.getInstance("SP_NAME_META_DEEPLINK").put("fallbackUrl", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PreferenceCache.getInstance("SP_NAME_META_DEEPLINK").put("dplAttempt", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PreferenceCache.getInstance("SP_NAME_META_DEEPLINK").put("dplSuccess", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PreferenceCache.getInstance("SP_NAME_META_DEEPLINK").put("fallbackTrackers", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an AdSlotConfig from XML in a single pass. Any exception, such as a malformed number
     * or a child tag arriving before its parent object exists, stops parsing and returns the
     * config as built so far, or null if nothing was created.
     */
    public static AdSlotConfig parseConfig(InputStream in) {
        AdSlotConfig config = null;
        AdChannel company = null;
        ConfigEvent event = null;
        // These flags are set while the parser is inside an Adplacement or viewabilityarguments
        // element, and they decide where a finished argument is filed when its end tag arrives.
        boolean isAd = false, isView = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int type = parser.getEventType();
            String name = null;
            ConfigArgument argument = null;
            // Leaf values are read with nextText, which leaves the parser on that element's end
            // tag; the following next() moves past it, so the END_TAG case only sees container
            // elements such as company, argument and event.
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        // The parser reports START_DOCUMENT first, so config exists before any tag
                        // is handled.
                        config = new AdSlotConfig();
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if ("offlineCache".equals(name)) {
                            config.offlineCache = new OfflineCacheConfig();
                        }
                        // Once offlineCache exists, any later length, queueExpirationSecs or
                        // timeout tag is taken as one of its fields, wherever that tag appears in
                        // the document.
                        if (config.offlineCache != null) {
                            if ("length".equals(name)) {
                                config.offlineCache.length = parser.nextText();
                            }
                            if ("queueExpirationSecs".equals(name)) {
                                config.offlineCache.queueExpirationSecs = parser.nextText();
                            }
                            if ("timeout".equals(name)) {
                                config.offlineCache.timeout = parser.nextText();
                            }
                        }
                        // Viewability values are parsed as integers, so one non-numeric value
                        // throws NumberFormatException and ends the whole parse.
                        if (name.equals("viewability")) {
                            config.viewability = new ViewabilityConfig();
                        }
                        if (name.equals("intervalTime")) {
                            config.viewability.interval = Integer.valueOf(parser.nextText());
                        }
                        if (name.equals("viewabilityFrame")) {
                            config.viewability.framerate = Integer.valueOf(parser.nextText());
                        }
                        if (name.equals("viewabilityTime")) {
                            config.viewability.abilityTime = Integer.valueOf(parser.nextText());
                        }
                        if (name.equals("viewabilityVideoTime")) {
                            config.viewability.viewabilityVideoTime = Integer.valueOf(parser.nextText());
                        }
                        if (name.equals("maxExpirationSecs")) {
                            config.viewability.maxTime = Integer.valueOf(parser.nextText());
                        }
                        if (name.equals("maxAmount")) {
                            config.viewability.maxAmount = Integer.valueOf(parser.nextText());
                        }
                        if ("companies".equals(name)) {
                            config.companies = new ArrayList<>();
                        }

                        // A company object exists only between its start and end tags, and the
                        // tests below run only while it does, so tags outside any company are
                        // ignored by this block.
                        if (config.companies != null && "company".equals(name)) {
                            company = new AdChannel();
                        }
                        if (company != null) {
                            // The null checks keep the first name, jsurl and jsname seen within a
                            // company, so later elements with the same tag name cannot overwrite
                            // them.
                            if ("name".equals(name) && company.name == null) {
                                company.name = parser.nextText();
                            }
                            if ("jsurl".equals(name) && company.jsUrl == null) {
                                company.jsUrl = parser.nextText();
                            }
                            if ("jsname".equals(name) && company.jsName == null) {
                                company.jsName = parser.nextText();
                            }
                            if ("domain".equals(name)) {
                                company.domain = new DomainConfig();
                            }
                            if (company.domain != null) {
                                if ("url".equals(name)) {
                                    company.domain.url = parser.nextText();
                                }
                            }
                            if ("signature".equals(name)) {
                                company.signature = new SignatureConfig();
                            }
                            if (company.signature != null) {
                                if ("publicKey".equals(name)) {
                                    // the public key is read past but not kept
                                    parser.nextText();
                                }
                                if ("paramKey".equals(name)) {
                                    company.signature.paramKey = parser.nextText();
                                }
                            }
                            if ("switch".equals(name)) {
                                company.switchConfig = new SwitchConfig();
                            }
                            if (company.switchConfig != null) {
                                if ("isTrackLocation".equals(name)) {
                                    // Boolean.parseBoolean accepts only "true" in any letter case;
                                    // any other text, including "1" or "yes", becomes false.
                                    company.switchConfig.trackLocation = Boolean.parseBoolean(parser.nextText());
                                }
                                if ("offlineCacheExpiration".equals(name)) {
                                    company.switchConfig.offlineCacheExpiration = parser.nextText();
                                }
                                if ("viewabilityTrackPolicy".equals(name)) {
                                    company.switchConfig.viewabilityTrackPolicy = Integer.parseInt(parser.nextText());
                                }
                                if ("encrypt".equals(name)) {
                                    company.switchConfig.encrypt = new HashMap<String, String>();
                                }
                                // Only the four listed identifier tags are stored, each keyed by
                                // its tag name with its text as the value; a repeated tag
                                // overwrites the earlier entry.
                                if (company.switchConfig.encrypt != null) {
                                    if ("MAC".equals(name) || "IDA".equals(name) || "IMEI".equals(name) || "ANDROIDID".equals(name)) {
                                        company.switchConfig.encrypt.put(name, parser.nextText());
                                    }
                                }
                            }
                            if ("applist".equals(name)) {
                                company.appList = new AppListConfig();
                            }
                            if (company.appList != null) {
                                if ("uploadUrl".equals(name)) {
                                    company.appList.uploadUrl = parser.nextText();
                                }
                                if ("uploadTime".equals(name)) {
                                    company.appList.uploadTime = Integer.parseInt(parser.nextText());
                                }
                                if ("usegzip".equals(name)) {
                                    company.appList.useGzip = Boolean.parseBoolean(parser.nextText());
                                }
                            }
                            if ("config".equals(name)) {
                                company.trackingConfig = new TrackingConfig();
                            }
                            if (company.trackingConfig != null) {
                                if ("arguments".equals(name)) {
                                    company.trackingConfig.arguments = new ArrayList<>();
                                }
                                // A new argument replaces any open one and stays open until its
                                // end tag files it; meanwhile its key, value, urlEncode and
                                // isRequired children fill it in.
                                if ("argument".equals(name)) {
                                    argument = new ConfigArgument();
                                }
                                if (argument != null) {
                                    if ("key".equals(name)) {
                                        argument.key = parser.nextText();
                                    }
                                    if ("value".equals(name)) {
                                        argument.value = parser.nextText();
                                    }
                                    if ("urlEncode".equals(name)) {
                                        argument.urlEncode = Boolean.parseBoolean(parser.nextText());
                                    }
                                    if ("isRequired".equals(name)) {
                                        argument.required = Boolean.parseBoolean(parser.nextText());
                                    }
                                }
                                if ("events".equals(name)) {
                                    company.trackingConfig.events = new ArrayList<>();
                                }

                                if (company.trackingConfig.events != null && "event".equals(name)) {
                                    event = new ConfigEvent();
                                }
                                if (event != null) {
                                    if ("key".equals(name)) {
                                        parser.nextText();
                                    }
                                    if ("value".equals(name)) {
                                        parser.nextText();
                                    }
                                    if ("urlEncode".equals(name)) {
                                        Boolean.parseBoolean(parser.nextText());
                                    }
                                }
                                // Entering Adplacement or viewabilityarguments creates that map
                                // and sets a flag, so arguments closed inside it go into the map
                                // keyed by argument.key instead of the plain list, and a repeated
                                // key keeps the later argument.
                                if (name.equals("Adplacement")) {
                                    company.trackingConfig.adPlacement = new HashMap<>();
                                    isAd = true;
                                }
                                if (name.equals("viewabilityarguments")) {
                                    company.trackingConfig.viewabilityArguments = new HashMap<>();
                                    isView = true;
                                }
                            }
                            if ("separator".equals(name)) {
                                company.separator = parser.nextText();
                            }
                            if ("adidurl".equals(name)) {
                                company.adIdUrl = parser.nextText();
                            }
                            if ("equalizer".equals(name)) {
                                company.equalizer = parser.nextText();
                            }
                            if ("timeStampUseSecond".equals(name)) {
                                company.timeStampUseSecond = Boolean.parseBoolean(parser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        // A finished company is appended in document order and then cleared, so
                        // tags between companies are not applied to it.
                        if ("company".equals(name)) {
                            config.companies.add(company);
                            company = null;
                        }
                        // Adplacement takes precedence over viewabilityarguments, and only
                        // arguments outside both go to the plain list, which must already exist
                        // from an arguments tag.
                        if ("argument".equals(name)) {
                            if (isAd) {
                                company.trackingConfig.adPlacement.put(argument.key, argument);
                            } else if (isView) {
                                company.trackingConfig.viewabilityArguments.put(argument.key, argument);
                            } else {
                                company.trackingConfig.arguments.add(argument);
                            }
                            argument = null;
                        }
                        // Leaving either map section clears its flag and any open argument, so
                        // later arguments go back to the plain list.
                        if (name.equals("Adplacement")) {
                            isAd = false;
                            argument = null;
                        }
                        if (name.equals("viewabilityarguments")) {
                            isView = false;
                            argument = null;
                        }
                        if ("event".equals(name)) {
                            company.trackingConfig.events.add(event);
                            event = null;
                        }
                        break;
                }
                type = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Maps each digit of the fixed version string to a letter through (c - '0') + 'A', so '7'
     * becomes 'H', and each dot to 'T', joining the pieces with StringUtils helpers before adding
     * a fixed prefix and suffix.
     */
    public static String getSdkVersionTag() {
        String result = "";
        for (char c : "7.6.0".toCharArray()) {
            if (c == '.') {
                result = StringUtils.concat(result, "T");
            } else {
                result = StringUtils.newBuilder(result).append((char) ((c - '0') + 'A')).toString();
            }
        }
        return "pr-SAND-" + result + "-20220730";
    }

    /**
     * Matches the three window-qualified names case-insensitively and returns their bare form, for
     * example "WINDOW.MRAIDVIEW" gives "mraidview"; any other input is combined with the
     * "NA_ERROR_" marker by StringUtils.concat, and a null input throws.
     */
    public static String toViewName(String s) {
        if (s.equalsIgnoreCase("window.mraidview")) {
            return "mraidview";
        } else if (s.equalsIgnoreCase("window.imraidview")) {
            return "imraidview";
        } else if (s.equalsIgnoreCase("window.imaiview")) {
            return "imaiview";
        } else {
            return StringUtils.concat("NA_ERROR_", s);
        }
    }

    /**
     * Returns "" both for a missing key and for a stored empty string, so callers cannot tell the
     * two apart; a non-string value under the key throws ClassCastException.
     */
    public synchronized static String getPreferenceString(Context context, String preferenceName,
                                                          String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return sharedPref.getString(key, "");
    }

    /**
     * Returns null for any animation type other than the three handled, so callers must check
     * before starting it.
     */
    public static Animation createAnimation(InMobiBanner.AnimationType type, float width, float height) {
        Animation animation = null;
        if (type == InMobiBanner.AnimationType.ANIMATION_ALPHA) {
            // Fades from fully transparent to half opacity over one second; setFillAfter(false)
            // lets the view return to its normal state when the animation ends.
            animation = new AlphaAnimation(0.0f, 0.5f);
            animation.setDuration(1000);
            animation.setFillAfter(false);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
        } else if (type == InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS) {
            // Passes 0 and 90 along with half the width and half the height to the rotation class,
            // and runs for 500 ms, half as long as the fade.
            animation = new HorizontalRotateAnimation(0.0f, 90.0f, width / 2.0f, height / 2.0f, 0.0f, true);
            animation.setDuration(500);
            animation.setFillAfter(false);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
        } else if (type == InMobiBanner.AnimationType.ROTATE_VERTICAL_AXIS) {
            animation = new VerticalRotateAnimation(0.0f, 90.0f, width / 2.0f, height / 2.0f, 0.0f, true);
            animation.setDuration(500);
            animation.setFillAfter(false);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        return animation;
    }

    /**
     * Returns the connected access point as a WifiLocationInfo, or null when the environment is
     * not initialized, a permission is missing, collection is switched off, there is no connection
     * info or BSSID, the network opts out, or any call throws.
     */
    public static WifiLocationInfo getWifiLocation() {
        boolean isPermissionGranted;
        if (SdkEnvironment.isInitialized()) {
            try {
                // Exceptions inside the check are reported under the "signals" tag and count as a
                // denial.
                isPermissionGranted = isPermissionGranted(SdkEnvironment.appContext, "signals", "android.permission.ACCESS_WIFI_STATE");
                // From API 29 the platform also requires fine location to read connection details,
                // so both permissions must be granted.
                if (Build.VERSION.SDK_INT >= 29) {
                    boolean isAccessFineLocation = isPermissionGranted(SdkEnvironment.appContext, "signals", "android.permission.ACCESS_FINE_LOCATION");
                    isPermissionGranted = isPermissionGranted && isAccessFineLocation;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isPermissionGranted = false;
            }
        } else {
            isPermissionGranted = false;
        }
        WifiLocationInfo locInfo = null;
        if (isPermissionGranted) {
            SignalsConfig.CollectionConfig collectionConfig = SignalsConfigManager.getInstance().getCollectionConfig();
            // Both the Wi-Fi switch and the overall collection switch must be on before anything
            // is read.
            if (collectionConfig.wifiEnabled && collectionConfig.enabled) {
                int wifiMask = SignalsConfigManager.getInstance().getCollectionConfig().wifiFlags;
                // bit 2 unset: skip networks whose SSID opts out with "_nomap"; bit 1 set: leave the SSID out
                boolean honourNomap = (wifiMask & 2) != 2;
                // With wifiFlags 0 the opt-out is honoured and the SSID is kept; with 3 the
                // opt-out is ignored and the SSID is dropped; with 2 the opt-out is ignored but
                // the SSID is kept.
                boolean wifiSsidNameExtractionDisabled = (wifiMask & 1) == 1;
                Context ctx = SdkEnvironment.appContext;
                try {
                    if (ctx != null) {
                        WifiManager manager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo info = manager.getConnectionInfo();
                        if (info != null) {
                            String bssid = info.getBSSID();
                            String ssidName = info.getSSID();
                            // getSSID wraps a UTF-8 name in double quotes, which is why a trailing
                            // _nomap followed by a quote is also matched; for example
                            // "\"cafe_nomap\"" is skipped when honourNomap is true.
                            boolean needSkip = honourNomap && ssidName != null && (ssidName.endsWith("_nomap") || ssidName.endsWith("_nomap\""));
                            if (bssid != null && !needSkip) {
                                locInfo = new WifiLocationInfo();
                                // The BSSID text is stored as a 48-bit number through macToLong,
                                // and an unparsable BSSID becomes 0.
                                locInfo.bssid = PermissionUtils.macToLong(bssid);
                                // Strips the surrounding quotes, so "\"home\"" is stored as home;
                                // an unquoted name is kept as it is.
                                if (ssidName != null && ssidName.startsWith("\"") && ssidName.endsWith("\"")) {
                                    ssidName = ssidName.substring(1, ssidName.length() - 1);
                                }
                                locInfo.ssid = wifiSsidNameExtractionDisabled ? null : ssidName;
                                info.getRssi();
                                info.getIpAddress();
                            }
                        }
                    }
                } catch (NoSuchMethodError e) {
                    // NoSuchMethodError is an Error rather than an Exception, so it needs its own
                    // catch to keep a missing platform method from reaching the caller.
                    StringUtils.logException(e, LogTagProvider.getTag());
                } catch (Exception e) {
                    StringUtils.logException(e, LogTagProvider.getTag());
                }
            }
        }
        return locInfo;
    }

    public static String extractSchemeHost(String cpUrl) {
        String schemeHost = cpUrl;
        // match scheme://host
        String pattern = "^([\\w\\d]+):\\/\\/([\\w\\d\\-_]+(?:\\.[\\w\\d\\-_]+)*)";
        try {
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(cpUrl);
            if (m.find()) {
                schemeHost = m.group(0);
            } else {
                schemeHost = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return schemeHost;
    }

    /**
     * Returns 0 for a missing key, which cannot be told apart from a stored 0.
     */
    public synchronized static long getPreferenceLong(Context context, String preferenceName,
                                                      String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return sharedPref.getLong(key, 0);
    }

    /**
     * Puts the array's entries, in order, into a list under the single key "trackerUrls"; an entry
     * that getString rejects is logged and left out instead of failing the whole map.
     */
    public static Map<String, Object> buildTrackerUrlMap(JSONArray jsonArray) {
        Map<String, Object> map = new HashMap<>();

        List<String> fourStepArgsTrackingUrlList = new ArrayList<>();
        for (int j = 0; j < jsonArray.length(); j++) {
            try {
                fourStepArgsTrackingUrlList.add(jsonArray.getString(j));
            } catch (JSONException e) {
                StringUtils.logException(e, LogTagProvider.getTag());
            }
        }
        map.put("trackerUrls", fourStepArgsTrackingUrlList);
        return map;
    }

    /**
     * getMethod finds only public methods, including inherited ones, by their exact parameter
     * types; pass null as o for a static method. Lookup and invocation exceptions propagate, and
     * failures inside the target are wrapped in InvocationTargetException.
     */
    public static Object invokeMethod(Class c, String methodName, Object o, Class[] parameters, Object... args) throws Exception {
        Method m = c.getMethod(methodName, parameters);
        return m.invoke(o, args);
    }

    /**
     * type is a ConnectivityManager network type constant. Any Throwable, a missing service or no
     * info for that type gives false, and isAvailable reports whether that network could be
     * connected, not whether it is connected now.
     */
    public static boolean isNetworkAvailable(Context context, int type) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(type);
                if (networkInfo != null) {
                    return networkInfo.isAvailable();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Picks the renderer with a case-sensitive substring test on the ad type: any type containing
     * "VIDEO" gets VideoAdRenderer and all others get TrackableAd, with the same arguments passed
     * through.
     */
    public static TrackableAd createRenderer(Context context, AdContainer.RenderingProperties properties,
                                             AdUnit adUnit, String payload,
                                             String landingPageUrl,
                                             Set<TrackerEvent> trackerEventSet, AdParams adParams, long fetchTime, boolean isPreload, String wt) {
        TrackableAd trackableAd;
        if (adUnit.getAdType().contains("VIDEO")) {
            trackableAd = new VideoAdRenderer(context, properties, adUnit, payload, landingPageUrl,
                    trackerEventSet, adParams, fetchTime, isPreload, wt);
        } else {
            trackableAd = new TrackableAd(context, properties, adUnit, payload, landingPageUrl,
                    trackerEventSet, adParams, fetchTime, isPreload, wt);
        }

        return trackableAd;
    }

    /**
     * Logs one of two fixed lines at debug level under the given tag: the first when isTop is
     * true, the second otherwise.
     */
    public static void logBanner(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        } else {
            Log.d(tag, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        }

    }

    /**
     * Levels 1 to 6 map to verbose, debug, info, warn, error and wtf. These numbers are one lower
     * than android.util.Log's own constants (Log.DEBUG is 3), so passing Log.DEBUG logs at info,
     * and any other value logs nothing.
     */
    public static void logAtLevel(int logLevel, String tag, String text) {
        switch (logLevel) {
            case 1:
                Log.v(tag, text);
                break;
            case 2:
                Log.d(tag, text);
                break;
            case 3:
                Log.i(tag, text);
                break;
            case 4:
                Log.w(tag, text);
                break;
            case 5:
                Log.e(tag, text);
                break;
            case 6:
                Log.wtf(tag, text);
                break;
            default:
                break;
        }
    }

    /**
     * commit writes synchronously on the calling thread, and its result is not returned to the
     * caller.
     */
    public static synchronized void setPreferenceLong(Context context, String preferenceName, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Uses the same synchronous commit as setPreferenceLong; under the SharedPreferences contract
     * a null value removes the key.
     */
    public static synchronized void setPreferenceString(Context context, String preferenceName, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Joins the results of b() and d() with "?" when d() is non-null, so "x" and "y" give "x?y";
     * otherwise it returns b() alone.
     */
    public static String getPathWithQuery(HttpUrl url) {
        String path = url.b();
        String query = url.d();
        return query != null ? path + "?" + query : path;
    }

    /**
     * Widens a byte to its unsigned value as a long, so (byte) 0xF0, which is -16, becomes 240.
     */
    public static long unsignedByte(byte value) {
        return value & 0xFFL;
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Always returns the same fixed string.
     */
    public static String getUserAgent() {
        return "okhttp/3.10.0";
    }

    /**
     * Deletes databases with fixed legacy names and any "com.im_<n>.<n>.<n>.db" other than
     * AppConstants.databaseName, then returns only the names whose deletion failed; despite its
     * getter-style name, calling it removes files.
     */
    public static List<String> getStaleDatabases(Context context) {
        List<String> staleDatabaseNames = new ArrayList<>();
        Set<String> staleDatabases = new HashSet<>();
        staleDatabases.add("adcache.db");
        staleDatabases.add("appengage.db");
        staleDatabases.add("im.db");
        staleDatabases.add("ltvp.db");
        staleDatabases.add("analytics.db");
        staleDatabases.add("com.im.db");
        String[] databases = context.databaseList();
        // On an app with no databases the loop is skipped and an empty list is returned.
        if (databases != null && databases.length > 0) {
            for (String db : databases) {
                // The fixed-name test runs first; the regex branch needs exactly three number-dot
                // groups, so "com.im_1.2.3.db" matches while "com.im_1.2.db" does not, and the
                // current database is excluded so it is never deleted here.
                if (staleDatabases.contains(db) && !deleteDatabaseIfExists(context, db)) {
                    staleDatabaseNames.add(db);
                } else if (db.matches("com\\.im_([0-9]+\\.){3}db")
                        && !db.equals(AppConstants.databaseName)
                        && !deleteDatabaseIfExists(context, db)) {
                    // a versioned database other than the current one
                    // that could not be deleted
                    staleDatabaseNames.add(db);
                }
            }
        }
        return staleDatabaseNames;
    }
}
