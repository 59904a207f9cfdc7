/*
 * Sends one slot report by wrapping the slots JSON in a StatTask. A 200 reply is only logged at
 * debug level and errors are only logged, so callers get no result back.
 */
package app.ad.init;

import android.util.Log;

import com.ralvedor.core.task.http.HttpTask;
import com.ralvedor.core.task.http.StringHttpTask;
import com.ralvedor.core.support.LogUtil;

public final class StatProcessor extends StringHttpTask {
    private String slots;

    public StatProcessor(String slots) {
        this.slots = slots;
    }

    @Override
    protected HttpTask createTask() {
        return new StatTask(slots);
    }

    @Override
    public void onResult(int code, String value) {
        if (code == 200) {
            LogUtil.debug("StatProcessor :" + slots);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.e("fs_sdk初始化失败 ", "code:  " + errorCode + " content: " + errorMsg);
    }
}
