/*
 * Builds the POST request for the list that refreshList fetches in MODE_WHITELIST. The body is a
 * protobuf NamedStringInfo that holds the app id and the SDK app key, and it is sent to the wlist
 * path under the current base URL. Tasks use the ADD_NEW add policy.
 */
package com.zaltelio.core.net.material;

import com.zaltelio.core.SdkBuildInfo;
import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.utils.UrlConstants;
import com.zaltelio.pb.api.nano.NamedStringInfo;
import com.google.protobuf.nano.MessageNano;
import com.zaltelio.utils.log.LogUtils;
import com.zaltelio.utils.net.base.BaseTask;
import com.zaltelio.utils.net.schedule.ScheduleConfig.AddPolicy;

import java.net.HttpURLConnection;

public class MaterialWlistTask extends BaseTask {

    public MaterialWlistTask() {
        super(HttpMethod.Post);
    }

    @Override
    public AddPolicy getAddPolicy() {
        return AddPolicy.ADD_NEW;
    }

    @Override
    public void configureConnection(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/x-protobuf");
    }

    @Override
    public byte[] buildBody() {
        NamedStringInfo namedStringInfo = new NamedStringInfo();
        // The app id goes into description and the SDK app key into name, the same mapping
        // MaterialBlistTask uses.
        namedStringInfo.description = UMNAdManager.getInstance().mConfig.appId;
        namedStringInfo.name = SdkBuildInfo.appKey;
        // Logs both values that are sent, under the processor's tag.
        LogUtils.w("------MaterialWlistProcessor", "appId " + namedStringInfo.description + " " + namedStringInfo.name);
        // Serialized as protobuf, matching the Content-Type set in configureConnection.
        return MessageNano.toByteArray(namedStringInfo);
    }

    @Override
    public String getUrl() throws Exception {
        // Built on each call, so a change to the base URL applies to the next request.
        String url = UrlConstants.hosts.baseUrl + "/mob/mediation/material/wlist";
        LogUtils.w("------MaterialWlistProcessor", "url " + url);
        return url;
    }

    @Override
    public String getName() {
        return MaterialWlistTask.class.getSimpleName();
    }
}
