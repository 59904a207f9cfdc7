package app.papmkey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The preference key of today's upload counts: one key per local date, so the counts start again
 * each day.
 */
public class CrashKeyProvider {

    public static String getKey() {
        return "daily_upload_info_" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
