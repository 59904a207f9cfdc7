/*
 * Builds the POST request that sends the given slots JSON text unchanged and picks one of two
 * report endpoints. hasApiSlot parses the text as a JSON array and looks up the first element's
 * slotId in HlAdClient.containApiMap. A true entry routes the request to the API report URL;
 * anything else goes to the ordinary report URL.
 */
package app.ad.init;

import android.text.TextUtils;
import android.util.Log;

import com.ralvedor.core.common.utils.HttpUrlSettings;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.core.task.HttpMethod;
import com.ralvedor.core.task.TaskPriority;
import com.ralvedor.core.task.http.HttpTask;
import com.ralvedor.sdk.HlAdClient;

import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatTask extends HttpTask {
    private String slotsJson;

    public StatTask(String slotsJson) {
        super(MyUtils.getContext());
        this.slotsJson = slotsJson;
    }
    /**
     * Only element 0 is inspected. For example, [{"slotId":"a"},{"slotId":"b"}] with only "b"
     * flagged goes to the ordinary URL. Unparsable text, an empty array or a first element that
     * isn't an object all give false. SdkInitializer.applyConfig clears containApiMap, so flags
     * set before a new config are gone.
     */
    private boolean hasApiSlot(){
        try {
            JSONArray array = new JSONArray(slotsJson);
            if(array.length() > 0){
                JSONObject jsonObject = array.getJSONObject(0);
                String slotId = jsonObject.optString("slotId");
                Boolean apiFlag = HlAdClient.containApiMap.get(slotId);
                if(apiFlag != null && apiFlag){
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    protected void writeBody(OutputStream os) {
        try {
            // A null or empty slots string writes no body; write errors are only printed.
            if (os != null && !TextUtils.isEmpty(slotsJson)) {
                os.write(slotsJson.getBytes());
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
        // slotsJson is parsed again on every getUrl call.
        if(hasApiSlot()){
            Log.e("11111", "====getReportApiStartUrl====");
            return HttpUrlSettings.getReportApiStartUrl();
        }else{
            Log.e("11111", "====getReportStartUrl====");
            return HttpUrlSettings.getReportStartUrl();
        }
    }

    @Override
    public String getName() {
        return "StatTask";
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
