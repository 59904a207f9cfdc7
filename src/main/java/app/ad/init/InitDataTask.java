/*
 * Builds the POST request that sends the encoded device payload from SdkInitializer to the init
 * URL. The overrides supply the URL, the method, a JSON content type and the body bytes for the
 * HttpTask base to use.
 */
package app.ad.init;

import android.text.TextUtils;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.HttpUrlSettings;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.core.task.HttpMethod;
import com.ralvedor.core.task.TaskPriority;
import com.ralvedor.core.task.http.HttpTask;
import com.ralvedor.core.support.DeviceInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;

public final  class InitDataTask extends HttpTask {
    private String body;
    private String appId;

    public InitDataTask(String appId, String body) {
        super(MyUtils.getContext());
        this.body = body;
        this.appId = appId;
    }

    @Override
    protected void writeBody(OutputStream os) {
        try {
            // A null stream or an empty body writes nothing, so SdkInitializer's "" payload sends
            // no body; write errors are only printed.
            if (os != null && !TextUtils.isEmpty(body)) {
                os.write(body.getBytes());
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
        // No separator is added before "appid=", and none of the values are URL-encoded.
        return HttpUrlSettings.getInitUrl() + "appid=" + appId + "&sdk=" + Config.SDK_VERSION+"&versionCode="+ DeviceInfo.getAppVersionName();
    }

    @Override
    public String getName() {
        return "InitDataTask";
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
