package app.crashreport;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Provides method of getting crash report folder and files
 */
public class CrashReportFiles {
    /**
     * Get crash report folder
     *
     * @return Folder for crash report file
     */
    public static File getCrashDir(Context context) {
        File dir;
        try {
            // The external files directory is preferred. If that call throws or returns null,
            // internal storage is used under the same relative path.
            File externalDir = context.getExternalFilesDir("papm");
            if (externalDir == null) {
                throw new IllegalStateException("External files directory unavailable");
            }
            dir = new File(externalDir, "pdd_crash_report");
        } catch (Throwable e) {
            dir = new File(context.getFilesDir().getPath() + File.separator + "papm" + File.separator + "pdd_crash_report");
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * Generate crash report file
     *
     * @return Crash report file
     */
    public static File getCrashFile(Context context, String processName, long happenTime) {
        // The name combines the process and the happen time. Two reports from the same process at
        // the same millisecond map to the same file.
        String fileName = processName + "_" + happenTime + ".pddcrash";
        return new File(getCrashDir(context), fileName);
    }

    /**
     * Generate daily report file
     */
    public static File getDailyReportFile(Context context, String type, String processName) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Named by type, process and local date, so each combination gets one file per day.
        String fileName = type + "_" + processName + "_" + sdf.format(new Date());
        // The result of this line is not used.
        UUID.randomUUID().toString().replace("-", "");
        return new File(getXlogDir(context), fileName);
    }

    public static File getXlogDir(Context context) {
        File dir = new File(getCrashDir(context), "crash_xlog_dir");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
