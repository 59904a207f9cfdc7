// Stand-in for the host video app's statistics service (com.baidu.video.core.service.stats;
// analytics is not rebuilt here): events go to the log (tag StatsManager).
package com.baidu.video.core.service.stats;

import android.content.Context;
import android.util.Log;

public class StatsManager {
    private static final StatsManager instance = new StatsManager();

    public static StatsManager getInstance(Context context) {
        return instance;
    }

    public void onEvent(Context context, String eventId, String label) {
        Log.i("StatsManager", eventId + " " + label);
    }
}
