/*
 * Holds a process-wide set of message strings, filled from a JSON array kept in shared preferences
 * under "error_msg_data" when the single instance is first built. getInstance creates that
 * instance lazily under the class lock. loadMessages replaces the set's contents with each array
 * element read as a string.
 */
package ad.cache;

import android.text.TextUtils;

import ad.database.DatabaseManager;

import com.briririx.ssp.base.utils.Utils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public final class ErrorMsgCache {

    private DatabaseManager database;

    private volatile Set<String> messages;

    private static ErrorMsgCache instance;

    private ErrorMsgCache() {
        messages = new HashSet<>();
        Utils.getSp().getBoolean("error_msg_switch", true);
        database = DatabaseManager.getInstance();
        try {
            String data = Utils.getSp().getString("error_msg_data", "");
            // A missing or empty preference leaves the set empty, and so does malformed JSON,
            // which is only logged.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            loadMessages(new JSONArray(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static synchronized ErrorMsgCache getInstance() {
        if (instance == null) {
            instance = new ErrorMsgCache();
        }
        return instance;
    }

    private void loadMessages(JSONArray data) {
        // Cleared before filling. If reading an element throws, the elements added before it stay
        // in the set.
        messages.clear();
        if (data.length() <= 0) {
            return;
        }

        try {
            for (int i = 0; i < data.length(); i++) {
                messages.add(data.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
