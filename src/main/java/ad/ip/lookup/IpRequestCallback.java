/*
 * HttpTask that sends an IpRequest and, on a response, parses the JSON body and saves data.ip in
 * shared preferences under ip_address. Network and server errors are only logged, and they leave
 * the stored value unchanged.
 */
package ad.ip.lookup;

import android.content.SharedPreferences;

import com.briririx.ssp.base.core.net.http.HttpRequest;
import com.briririx.ssp.base.core.net.http.HttpTask;
import com.briririx.ssp.base.core.net.http.response.HttpResponse;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

final class IpRequestCallback extends HttpTask {

    private SharedPreferences prefs;

    IpRequestCallback() {
        this.prefs = Utils.getSp();
    }

    @Override
    public void onResponse(HttpResponse response) throws Exception {
        try {
            JSONObject jsonObject = new JSONObject(response.getBody());
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                // optString returns an empty string when ip is absent, so an empty value
                // overwrites any earlier address.
                String ip = data.optString("ip");
                // apply writes in the background, so a read straight after may still see the old
                // value.
                prefs.edit().putString("ip_address", ip).apply();
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is logged and leaves the stored address unchanged.
            e.printStackTrace();
        }
    }

    @Override
    protected HttpRequest createRequest() {
        return new IpRequest();
    }

    @Override
    public void onNetworkError() {
        LogUtils.e("----- onNetworkError -----");
    }

    @Override
    public void onError(String eroMsg, int eroCode) {
        LogUtils.e("----- onErrorReceived -----");
        LogUtils.e("----- eroCode : " + eroCode);
        LogUtils.e("----- eroMsg : " + eroMsg);
    }

    @Override
    public final void execute() {
        super.execute();
    }
}
