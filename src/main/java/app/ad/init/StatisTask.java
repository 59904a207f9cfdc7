/*
 * Builds the POST request that reports one step for an ad slot. The JSON body is built at write
 * time from Config.mAppId, the slot's ids, stepName and reqId, plus one extra field for some
 * steps.
 */
package app.ad.init;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.HttpUrlSettings;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.core.task.HttpMethod;
import com.ralvedor.core.task.TaskPriority;
import com.ralvedor.core.task.http.HttpTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class StatisTask extends HttpTask {
    private AdSlot slot;
    private String stepName;
    private String msg;
    private String report;
    private String reqId;

    public StatisTask(AdSlot slot, String stepName, String report, String reqId,String msg) {
        super(MyUtils.getContext());
        this.slot = slot;
        this.stepName = stepName;
        this.report = report;
        this.reqId = reqId;
        this.msg=msg;
    }

    @Override
    protected void writeBody(OutputStream os) {

        try {
            // Any exception while building, such as a null slot or stepName, is caught and
            // printed, and nothing is written.
            if (os != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appId", Config.mAppId);
                jsonObject.put("slotId", slot.slotId);
                jsonObject.put("adAppId", slot.adAppId);
                jsonObject.put("adSlotId", slot.adSlotId);
                jsonObject.put("stepName", stepName);
                // The extra field depends on stepName: "report" adds the report string, "error"
                // adds msg, and any other step adds neither. For example, stepName "error" with
                // msg "timeout" puts "msg":"timeout" in the body.
                if(stepName.equals("report")){
                    jsonObject.put("report", report);
                }else if(stepName.equals("error")){
                    jsonObject.put("msg", msg);
                }
                // With org.json, putting a null value removes the key, so a null reqId, report or
                // msg is left out of the body.
                jsonObject.put("reqId", reqId);
                os.write(jsonObject.toString().getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getPriority() {
        return TaskPriority.LOW;
    }

    @Override
    public String getUrl() {
        return HttpUrlSettings.getStatisUrl();
    }

    @Override
    public String getName() {
        return "StatisTask";
    }

    @Override
    protected int getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected void prepareConnection(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/json");

    }

}
