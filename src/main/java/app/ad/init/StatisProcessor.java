/*
 * Sends one step event for an ad slot through a StatisTask built from the same five values, and
 * calls the optional SuccessListener on a 200 reply. Non-200 replies and errors trigger no
 * callback, so the listener never hears of a failure.
 */
package app.ad.init;

import com.ralvedor.core.task.http.HttpTask;
import com.ralvedor.core.task.http.StringHttpTask;
import com.ralvedor.core.support.LogUtil;

public final  class StatisProcessor extends StringHttpTask {
    private AdSlot slot;
    private String stepName;
    private String msg;
    private String report;
    private String reqId;
    private SuccessListener successListener;

    public StatisProcessor(AdSlot slot, String stepName, String report, String reqId,String msg) {
        this.slot = slot;
        this.stepName = stepName;
        this.report = report;
        this.reqId = reqId;
        this.msg=msg;
    }

    /**
     * A null listener means no callback; the field is read when the result arrives.
     */
    public void setListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    @Override
    protected HttpTask createTask() {
        return new StatisTask(slot, stepName, report, reqId,msg);
    }

    @Override
    public void onResult(int code, String value) {
        if (code == 200) {
            if (successListener != null) {
                successListener.onSuccess();
            }
            // slot must be non-null here, since toString is called on it.
            LogUtil.debug("StatisProcessor :" + slot.toString() + "===" + stepName);
        }

    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }
}
