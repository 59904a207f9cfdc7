/*
 * Static helpers for a background download flow, grouped around four jobs. Per-download status and
 * progress are kept in a SharedPreferences file, and each write is announced by a broadcast
 * limited to the app's own package. saveDownloadStatus and markCompleted write that state and
 * getStatus and getProgress read it, all through the same weekly-rotating file name from
 * getPrefsName and the key suffixes "_dls" and "_dp". On the network side, connections follow
 * 301/302 redirects by hand, and small payloads are fetched into memory and cached as files in an
 * icons folder under the app's external cache directory. Install and open-file intents use a
 * FileProvider URI from Android N on, and analytics events are forwarded through reflection.
 */
package com.lenovo.sdk.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.lenovo.sdk.ads.HashUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * 下载辅助工具类
 * 提供下载相关的工具方法
 */
public class DownloadHelper {

    /**
     * Fires the callback action with the extras "id", "progress" and "status". setPackage limits
     * delivery to receivers inside the calling app, so other apps never see download progress. A
     * null context silently sends nothing.
     */
    public static void sendStatusBroadcast(Context context, String downloadId, int status, int progress) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.lenovo.sdk.inf.dl.CALLBACK");
        intent.setPackage(context.getPackageName());
        intent.putExtra("id", downloadId);
        intent.putExtra("progress", progress);
        intent.putExtra("status", status);
        context.sendBroadcast(intent);
    }

    /**
     * Writes status 1 and progress 100 straight into the store and broadcasts them. It skips the
     * mapping in saveDownloadStatus, which would have produced status 8 for a finished download.
     */
    public static void markCompleted(Context context, String downloadId) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefsName(), getPrefsMode()).edit();
        editor.putInt(downloadId + "_dls", 1);
        editor.putInt(downloadId + "_dp", 100);
        editor.apply();
        sendStatusBroadcast(context, downloadId, 1, 100);
    }

    /**
     * Parses an APK on disk without installing it. It returns null when the archive cannot be
     * parsed, and installApk relies on that null to refuse broken files.
     */
    public static PackageInfo getApkPackageInfo(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES
                    | PackageManager.GET_SERVICES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static File getIconDir(Context context) {
        return new File(getDownloadDir(context), "icons");
    }

    /**
     * Starts a fresh unnamed thread on every call. Repeated calls therefore run
     * ClearOldPreferencesTask concurrently rather than queueing it.
     */
    public static void runCacheCleanTask(Context context) {
        new Thread(new ClearOldPreferencesTask(context)).start();
    }

    /**
     * Returns false for a missing path or any exception. Otherwise it dispatches to deleteFile or
     * the recursive deleteDirectory.
     */
    public static boolean deleteFileOrDir(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
            if (file.isFile()) {
                return deleteFile(filePath);
            } else {
                return deleteDirectory(filePath);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fetches a whole response body into memory with 5-second connect and read timeouts. It
     * returns null on any exception. It also returns null for any status other than 200, because a
     * 206 or other 2xx is read past but never copied.
     */
    public static byte[] downloadBytes(String url) {
        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream bos = null;

        try {
            URL targetUrl = new URL(url);
            conn = (HttpURLConnection) targetUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            is = conn.getInputStream();
            byte[] result = null;
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                bos.flush();
                result = bos.toByteArray();
            }
            return result;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    public static byte[] getCachedBytes(Context context, String url) {
        ensureIconDir(context);
        String cachePath = getCachePath(context, url);
        byte[] data = null;
        try {
            data = readFileBytes(cachePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            // When the URL yields no file name, for example when it ends in "/", cachePath is
            // null. The bytes are then downloaded without being cached.
            data = cachePath != null ? downloadToFile(url, cachePath) : downloadBytes(url);
        }
        return data;
    }

    /**
     * Translates an incoming state code into the stored status and a 0–100 percentage, then
     * persists and broadcasts both. The mapping is 1 and 2 to 4, 4 to 32, 5 to 8 with progress
     * 100, 6 and 7 to 16, and anything else to 0. Example: state 2 with 512000 of 2048000 bytes
     * gives 512000*100/2048000 = 25.
     */
    public static void saveDownloadStatus(Context context, String downloadId, int status, long currentBytes, long totalBytes) {
        int mappedStatus;
        int progress = 0;

        // Maps the incoming state to the stored status and progress values
        switch (status) {
            case 1:
                mappedStatus = 4;
                break;
            case 2:
                mappedStatus = 4;
                // The totalBytes guard avoids division by zero when the size is unknown, leaving
                // progress at 0. The product is computed in long arithmetic, so large files do not
                // overflow before the division.
                if (totalBytes > 0) {
                    progress = (int) (currentBytes * 100L / totalBytes);
                }
                break;
            case 4:
                mappedStatus = 32;
                if (totalBytes > 0) {
                    progress = (int) (currentBytes * 100L / totalBytes);
                }
                break;
            case 5:
                mappedStatus = 8;
                progress = 100;
                break;
            case 6:
            case 7:
                mappedStatus = 16;
                break;
            default:
                mappedStatus = 0;
                break;
        }

        // The mapping runs before this check, but with no context nothing is stored or broadcast.
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefsName(), getPrefsMode()).edit();
        editor.putInt(downloadId + "_dls", mappedStatus);
        editor.putInt(downloadId + "_dp", progress);
        editor.apply();
        sendStatusBroadcast(context, downloadId, mappedStatus, progress);
    }

    /**
     * Reads the status written by saveDownloadStatus or markCompleted. A missing key or a null
     * context gives 0, which is also the "unknown state" value stored for unmapped codes.
     */
    public static int getStatus(Context context, String downloadId) {
        if (context == null) {
            return 0;
        }
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), getPrefsMode());
        return prefs.getInt(downloadId + "_dls", 0);
    }

    /**
     * Returns the stored percentage. A missing key, including one written during a different week
     * of the month, and a null context both give 0.
     */
    public static int getProgress(Context context, String downloadId) {
        if (context == null) {
            return 0;
        }
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), getPrefsMode());
        return prefs.getInt(downloadId + "_dp", 0);
    }

    /**
     * Forwards an event to an analytics agent class looked up by name, passing the context, the
     * event id and the params map. Both Exception and Error are caught, so an app without that
     * class or with a mismatched version keeps running. The log line reads params' "type" entry.
     */
    public static void reportEvent(Context context, String eventId, LinkedHashMap<String, String> params) {
        try {
            invokeMethodByName("com.umeng.analytics.MobclickAgent", null, "onEvent", new Class[]{Context.class, String.class, Map.class}, context, eventId, params);
            logDebug("send report by agent====>" + eventId + " data type==>" + ((String) params.get("type")));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the class by name first. A missing class is printed and turned into null, the same
     * null that invokeMethodSafe returns for a failed call or a void method.
     */
    public static Object invokeMethodByName(String className, Object instance, String methodName, Class[] paramTypes, Object... args) {
        try {
            return invokeMethodSafe(Class.forName(className), instance, methodName, paramTypes, args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Public entry point that starts redirect tracking with an empty visited set.
     */
    public static HttpURLConnection openConnection2(String method, String urlString, int connectTimeout, int readTimeout, String rangeHeader) throws IOException {
        return openConnection2(method, urlString, connectTimeout, readTimeout, rangeHeader, new HashSet<String>());
    }

    /**
     * Opens a connection and follows only 301 and 302 by hand, repeating the same method, timeouts
     * and Range header on every hop. Each URL is recorded in visited, so an A→B→A chain throws
     * IOException instead of recursing forever. The returned connection has already sent its
     * request, and the caller reads the status and body from it.
     */
    private static HttpURLConnection openConnection2(String method, String urlString, int connectTimeout, int readTimeout, String rangeHeader, Set<String> visited) throws IOException {
        if (!visited.add(urlString)) {
            throw new IOException("Redirect loop: " + urlString);
        }
        HttpURLConnection conn = null;
        URL url = new URL(urlString);
        if (urlString.toLowerCase().startsWith("https")) {
            conn = (HttpsURLConnection) url.openConnection();
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setRequestMethod(method);
        // Automatic redirects are switched off so that the loop check above sees every hop.
        conn.setInstanceFollowRedirects(false);
        if (!TextUtils.isEmpty(rangeHeader)) {
            conn.setRequestProperty("Range", rangeHeader);
        }
        int statusCode = conn.getResponseCode();
        if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP || statusCode == HttpURLConnection.HTTP_MOVED_PERM) {
            String location = conn.getHeaderField("location");
            // Each intermediate connection is disconnected before recursing, so only the final
            // response stays open.
            conn.disconnect();
            return openConnection2(method, location, connectTimeout, readTimeout, rangeHeader, visited);
        }
        return conn;
    }

    /**
     * Launches the system installer only when the path is non-empty, the file exists and it parses
     * as an APK. Every failure returns quietly, including errors thrown while starting the
     * activity.
     */
    public static void installApk(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return;
        }
        PackageInfo info = getApkPackageInfo(context, apkPath);
        if (info == null) {
            return;
        }
        try {
            Intent intent = createInstallIntent(context, apkFile);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * True only when there is an active network and it reports as connected. Wi-Fi and mobile are
     * not told apart here.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return context != null && info != null && info.isConnected();
    }

    /**
     * From Android N on, the file is exposed through the FileProvider authority
     * "<package>.lxProvider" with read permission granted. That provider must be declared in the
     * manifest with a path covering the APK's directory, or getUriForFile throws. Older releases
     * get a plain file URI.
     */
    public static Intent createInstallIntent(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, getProviderAuthority(context), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        return intent;
    }

    public static String getFileName(String urlPath) {
        int separatorIndex = urlPath.lastIndexOf(File.separator);
        int dotIndex = urlPath.lastIndexOf(".");
        String fileName;
        if (separatorIndex < 0) {
            fileName = urlPath;
        } else {
            fileName = dotIndex < 0 ? urlPath.substring(separatorIndex + 1) : (dotIndex < separatorIndex ? urlPath.substring(separatorIndex + 1) : urlPath.substring(separatorIndex + 1, dotIndex));
        }
        return fileName;
    }

    /**
     * Requires an available active network of Wi-Fi type. Unlike isNetworkConnected, it checks
     * isAvailable rather than isConnected.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && context != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Deletes the contents depth-first and then the directory itself. It stops at the first child
     * that cannot be removed and returns false, leaving already-deleted entries gone. Any ".." in
     * the path is collapsed to "." before use.
     */
    public static boolean deleteDirectory(String dirPath) {
        File dirFile;
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        dirFile = new File(dirPath.replace("..", "."));
        boolean flag;
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            flag = false;
            return flag;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    return flag;
                }
            } else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    return flag;
                }
            }
        }
        if (!flag) {
            return flag;
        }
        boolean flag2;
        if (dirFile.delete()) {
            flag2 = true;
            return flag2;
        }
        flag2 = false;
        return flag2;
    }

    /**
     * Formats the current date as yyyy-MM-dd using the default time zone and locale.
     */
    public static String getTodayDate() {
        Date today = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = formatter.format(today);
        return dateStr;
    }

    /**
     * Logs only while DownloadService.isRunning is true. It uses error level under a debug tag so
     * the output shows in filtered logcat.
     */
    public static void logDebug(String message) {
        if (!DownloadService.isRunning) {
            return;
        }
        Log.e("lx load debug", message);
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && context != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Returns 4, the value of Context.MODE_MULTI_PROCESS, on API 14 and later, so separate
     * processes re-read the preferences file. Older releases get 0, MODE_PRIVATE.
     */
    static int getPrefsMode() {
        int mode;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mode = 4;
            } else {
                mode = 0;
            }
        } catch (Exception ignored) {
            mode = 0;
        }
        return mode;
    }

    /**
     * Skips null payloads and any under 100 bytes, so tiny responses are never cached and are
     * fetched again next time. I/O failures are swallowed, and the caller still gets the in-memory
     * bytes.
     */
    public static void writeBytesToFile(byte[] data, File file) {
        FileOutputStream fos;
        if (data == null || data.length < 100) {
            return;
        }
        fos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            logDebug("write data 2 file===>");
        } catch (IOException ignored) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Same gating as logDebug, under an error tag.
     */
    public static void logError(String message) {
        if (!DownloadService.isRunning) {
            return;
        }
        Log.e("lx load error", message);
    }

    /**
     * Wraps invokeMethod so that a missing method, access failure or exception thrown by the
     * target becomes a printed stack trace and a null result.
     */
    public static Object invokeMethodSafe(Class clazz, Object instance, String methodName, Class[] paramTypes, Object... args) {
        Object result;
        try {
            result = invokeMethod(clazz, instance, methodName, paramTypes, args);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Returns false for a missing path, a directory or a failed delete. ".." is collapsed to "."
     * as in deleteDirectory.
     */
    public static boolean deleteFile(String filePath) {
        String normalizedPath = filePath.replace("..", ".");
        File file = new File(normalizedPath);
        return file.exists() && file.isFile() && file.delete();
    }

    /**
     * Reads the whole file into memory in 1 KB chunks. It returns null when the file does not
     * exist or reading fails, which is the signal getCachedBytes uses to fall back to the network.
     */
    public static byte[] readFileBytes(String filePath) {
        if (!new File(filePath).exists()) {
            return null;
        }
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(new File(filePath));
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            BitmapFactory.decodeStream(fis);
            bos.flush();
            return bos.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The key is hashed with HashUtil.md5 before storing. getStringPref must apply the same hash,
     * and the raw key cannot be recovered from the file.
     */
    public static void saveStringPref(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), getPrefsMode());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(HashUtil.md5(key), value);
        editor.apply();
    }

    /**
     * Opens the system screen where the user allows this app to install unknown apps, required
     * from Android O before installApk's intent can succeed.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void requestInstallPermission(Context context) {
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds <external storage>/Android/data/<package>/cache by hand and creates it if absent. It
     * returns null when creation fails.
     */
    private static File getExternalCacheDir(Context context) {
        File externalStorage = Environment.getExternalStorageDirectory();
        File androidDir = new File(externalStorage, "Android");
        File dataDir = new File(androidDir, "data");
        File packageDir = new File(dataDir, context.getPackageName());
        File cacheDir = new File(packageDir, "cache");
        if (!cacheDir.exists()) {
            boolean created = cacheDir.mkdirs();
            if (!created) {
                logError("Unable to create external cache directory");
                return null;
            }
        }
        return cacheDir;
    }

    /**
     * getDeclaredMethod finds only methods declared directly on clazz, not inherited ones.
     * setAccessible lets private methods be called, and instance may be null for static methods.
     * Exceptions propagate to the caller.
     */
    public static Object invokeMethod(Class clazz, Object instance, String methodName, Class[] paramTypes, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = clazz.getDeclaredMethod(methodName, paramTypes);
        method.setAccessible(true);
        Object result = method.invoke(instance, args);
        return result;
    }

    /**
     * Creates a TLS context with null key and trust managers, so the platform defaults apply. Its
     * socket factory becomes the default for every HttpsURLConnection opened later in the process.
     * Failures are only printed.
     */
    public static void trustAllCertificates(HttpsURLConnection connection) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the connectivity service is unavailable. The three is*Connected methods
     * treat that null as "not connected".
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && context != null ? cm.getActiveNetworkInfo() : null;
    }

    /**
     * Returns the app's launcher icon as a Bitmap while holding the class lock. A BitmapDrawable's
     * own bitmap is returned directly. Any other drawable, such as an adaptive or vector icon, is
     * painted onto a new ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap getAppIconBitmap(Context context) {
        ApplicationInfo appInfo = null;
        if (context == null) {
            return null;
        }
        Bitmap bitmap;
        synchronized (DownloadHelper.class) {
            PackageManager pm = null;
            try {
                pm = context.getApplicationContext().getPackageManager();
                appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // ignore
            }
            Drawable iconDrawable = pm.getApplicationIcon(appInfo);
            if (iconDrawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) iconDrawable).getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(
                        iconDrawable.getIntrinsicWidth(),
                        iconDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                iconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                iconDrawable.draw(canvas);
            }
        }
        return bitmap;
    }

    public static Intent createOpenFileIntent(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        String mimeType = getMimeType(filePath);
        if (mimeType == null || "*/*".equals(mimeType)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Video and audio files get FLAG_ACTIVITY_CLEAR_TOP, and every other type gets
        // FLAG_ACTIVITY_NEW_TASK.
        int flag = (mimeType.contains("video") || mimeType.contains("audio")) ? Intent.FLAG_ACTIVITY_CLEAR_TOP : Intent.FLAG_ACTIVITY_NEW_TASK;
        intent.addFlags(flag);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, getProviderAuthority(context), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, mimeType);
        return intent;
    }

    /**
     * Looks up the hashed key written by saveStringPref. A null context or a missing entry gives
     * "".
     */
    public static String getStringPref(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), getPrefsMode());
        return prefs.getString(HashUtil.md5(key), "");
    }

    /**
     * Creates the icons directory on demand. A failed mkdirs is not reported, and writeBytesToFile
     * later swallows the resulting write error.
     */
    private static File ensureIconDir(Context context) {
        File iconDir = getIconDir(context);
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }
        return iconDir;
    }

    public static File getApkDir(Context context) {
        return new File(getDownloadDir(context), "apk");
    }

    /**
     * Joins the icons directory with the extension-less name from getFileName. An empty name gives
     * null, which tells getCachedBytes to skip caching.
     */
    public static String getCachePath(Context context, String url) {
        String fileName = getFileName(url);
        if (fileName != null && fileName.length() > 0) {
            File cacheDir = ensureIconDir(context);
            String cachePath = cacheDir.getAbsolutePath() + "/" + fileName;
            return cachePath;
        }
        return null;
    }

    /**
     * Deletes any existing file at the path first, then downloads and writes the result. If the
     * download fails, the method returns null and the old cached copy is gone too.
     */
    public static byte[] downloadToFile(String url, String savePath) {
        String normalizedPath = savePath.replace("..", ".");
        File saveFile = new File(normalizedPath);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        byte[] data = null;
        try {
            data = downloadBytes(url);
            writeBytesToFile(data, saveFile);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    public static String getMimeType(String filePath) {
        int dotIndex = filePath.lastIndexOf(".");
        if (dotIndex < 0) {
            return "*/*";
        }
        String extension = filePath.substring(dotIndex + 1).toLowerCase(Locale.CHINA);
        String mimeType;
        if (extension.equals("")) {
            mimeType = "*/*";
        } else {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    /**
     * When getExternalCacheDir returns null, File's null-parent constructor yields the relative
     * path "com_lx_dl".
     */
    public static File getDownloadDir(Context context) {
        File cacheDir = getExternalCacheDir(context);
        return new File(cacheDir, "com_lx_dl");
    }

    /**
     * Field 4 of Calendar is WEEK_OF_MONTH, so the file name changes as the week changes, for
     * example "lx.dl.06.2" in week two. State saved in one week is not visible in the next until
     * the same week number comes round again.
     */
    private static String getPrefsName() {
        int weekOfMonth = Calendar.getInstance().get(4);
        return "lx.dl.06." + weekOfMonth;
    }

    /**
     * Must match the authority of the FileProvider declared in the manifest. Both intent builders
     * depend on it from Android N on.
     */
    public static String getProviderAuthority(Context context) {
        return context.getPackageName() + ".lxProvider";
    }
}
