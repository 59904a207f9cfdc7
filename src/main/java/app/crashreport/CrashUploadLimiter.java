/*
 * Decides whether a report of a given type may be uploaded, using JSON records kept as strings in
 * the shared preferences from AppStorage. canUploadToday reads a per-type count under the key from
 * CrashKeyProvider.getKey(), and when it allows an upload it also increments and saves that count,
 * so each allowed check uses up one slot. canUploadWithMinInterval only reads a "last_<type>_info"
 * record of the last time per process type; nothing updates that record until recordUpload is
 * called. getTypeName turns the numeric type into the JSON field and key names that the other
 * methods use.
 */
package app.crashreport;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.papmkey.CrashKeyProvider;
import app.sdk.report.ErrorReporter;
import sdk.core.apm.AppStorage;
import sdk.core.apm.PapmLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashUploadLimiter {

    /**
     * 获取进程对应的名称
     */
    public static String getProcessType(String processName) {
        // Entries are checked in order and the first substring match wins, so a name containing
        // both "ant" and "support" maps to "ant". A name that matches none maps to "main", and a
        // null name throws NullPointerException at contains.
        String[] contains = new String[]{"ant", "titan", "support", "damon", "dexopt", "lifecycle"};
        for (String contain : contains) {
            if (processName.contains(contain)) {
                return contain;
            }
        }
        return "main";
    }

    /**
     * 判断今日上报crash 是否达到次数上限
     * @param type 上报类型
     * @return {@code true} 表示可以上传；否则{@code false}.
     */
    public static boolean canUpload(int type) {
        // The daily limit for this type comes from the ErrorReporter config and is applied to the
        // same stored counter that canUploadToday keeps.
        return canUploadToday(type, ErrorReporter.getInstance().getConfig().getLimit(type));
    }

    /**
     * 判断今日上报观察类型是否达到当日的上限
     */
    public static boolean canUploadToday(int type, int dailyLimit) {
        // Any type other than 1 to 4 maps to "", so all such types share one counter stored under
        // an empty field name.
        String typeName = getTypeName(type);
        String dailyInfoKey = CrashKeyProvider.getKey();
        final SharedPreferences preferences = AppStorage.getInstance().getPrefs();
        String dailyInfo = preferences.getString(dailyInfoKey, "");

        PapmLog.debug("Papm.Crash.Extra.Utils", "canUploadToday: " + dailyInfo);

        boolean canUpload = false;
        // This stays 0 when there is no record or the record fails to parse, so the first saved
        // count is 1.
        int uploadCount = 0;
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(dailyInfo)) {
            try {
                jsonObject = new JSONObject(dailyInfo);
                // optInt gives 0 when this type has no entry yet.
                int todayCount = jsonObject.optInt(typeName);
                uploadCount = todayCount;
                // The count is checked before it is incremented, so a limit of 3 allows counts 0
                // to 2 to pass, which is three uploads.
                if (todayCount < dailyLimit) {
                    canUpload = true;
                } else {
                    PapmLog.warn("Papm.Crash.Extra.Utils", "DAILY_UPLOAD_MAX can not upload more");
                }

            } catch (JSONException e) {
                // jsonObject is still null here, so the write below starts a fresh object and
                // drops the counts stored for other types.
                e.printStackTrace();
                // 记录无法解析时按首次上报处理
                canUpload = true;
            }
        } else {
            canUpload = true;
        }
        // A denied check writes nothing. An allowed one saves the count plus one, for example
        // stored 2 becomes 3, before the caller has uploaded anything.
        if (canUpload) {
            try {
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                jsonObject.put(typeName, uploadCount + 1);
                // commit() writes synchronously, and its boolean result is not checked.
                preferences.edit().putString(dailyInfoKey, jsonObject.toString()).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return canUpload;
    }

    /**
     * 判断距该进程上次上报是否已超过配置的最小上报间隔
     */
    public static boolean canUploadFrequent(String processType, int type, long happenTime) {
        return canUploadWithMinInterval(processType, type, happenTime, ErrorReporter.getInstance().getConfig().getInterval(type));
    }

    /**
     * 判断距该进程上次上报是否已超过最小上报间隔
     */
    public static boolean canUploadWithMinInterval(String processType, int type, long happenTime, long minUploadInterval) {
        String typeName = getTypeName(type);
        // A null or empty process type skips the interval check entirely.
        if (TextUtils.isEmpty(processType)) {
            return true;
        }

        final SharedPreferences preferences = AppStorage.getInstance().getPrefs();
        String hourlyInfoKey = "last_" + typeName + "_info";
        String hourlyInfo = preferences.getString(hourlyInfoKey, "");
        PapmLog.debug("Papm.Crash.Extra.Utils", hourlyInfoKey + " : " + hourlyInfo + " happenTime: " + happenTime + " minUploadInterval: " + minUploadInterval);
        boolean canUpload = false;
        if (!TextUtils.isEmpty(hourlyInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(hourlyInfo);
                // optLong gives 0 for a process type with no entry, so that process passes
                // whenever happenTime is at least the interval.
                long lastHappen = jsonObject.optLong(processType);
                // With last 1000 and interval 5000, a happenTime of 4000 gives 3000 and is
                // refused. A happenTime of 6000 gives exactly 5000 and passes.
                if (happenTime - lastHappen < minUploadInterval) {
                    PapmLog.warn("Papm.Crash.Extra.Utils", "canUploadFrequent upload too frequent.");
                    canUpload = false;
                } else {
                    canUpload = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                canUpload = true;
            }
        } else {
            canUpload = true;
        }

        return canUpload;
    }

    /**
     * 将上报类型转为 String类型
     */
    public static String getTypeName(int type) {
        if (type == 1) {
            return "crash";
        } else if (type == 2) {
            return "anr";
        } else if (type == 3) {
            return "wrong";
        } else if (type == 4) {
            return "xlog";
        }
        return "";
    }

    /**
     * 记录此次上报的上报类型 时间
     * @param type 观测点
     */
    public static void recordUpload(String processType, int type, long happenTime) {
        // Uses the same key scheme and empty-process-type rule as canUploadWithMinInterval, so a
        // time recorded here is what that check compares against.
        String typeName = getTypeName(type);
        if (TextUtils.isEmpty(processType)) {
            return;
        }
        try {
            final SharedPreferences preferences = AppStorage.getInstance().getPrefs();
            String hourlyInfoKey = "last_" + typeName + "_info";
            // The stored object is updated in place, so each process keeps its own last time for
            // each type.
            String hourlyInfo = preferences.getString(hourlyInfoKey, "");
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(hourlyInfo)) {
                try {
                    jsonObject = new JSONObject(hourlyInfo);
                } catch (JSONException e) {
                    // An unparsable record is replaced by an empty object, which drops the times
                    // stored for other processes.
                    jsonObject = new JSONObject();
                }
            }
            // Overwrites any earlier time for this process even if happenTime is older than the
            // stored value.
            jsonObject.put(processType, happenTime);
            preferences.edit().putString(hourlyInfoKey, jsonObject.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
