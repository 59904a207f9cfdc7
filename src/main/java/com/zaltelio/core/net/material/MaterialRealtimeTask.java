/*
 * Builds the POST request for one realtime material check. It serializes the TaggedStringInfo
 * given by MaterialRealtimeProcessor as a protobuf body and sends it to the chk path under the
 * current base URL with the ADD_NEW add policy.
 */
package com.zaltelio.core.net.material;

import com.zaltelio.pb.api.nano.TaggedStringInfo;
import com.google.protobuf.nano.MessageNano;
import com.zaltelio.core.utils.UrlConstants;
import com.zaltelio.utils.log.LogUtils;
import com.zaltelio.utils.net.base.BaseTask;
import com.zaltelio.utils.net.schedule.ScheduleConfig.AddPolicy;

import java.net.HttpURLConnection;

public class MaterialRealtimeTask extends BaseTask {
    /**
     * Set once in the constructor and serialized each time buildBody is called, so changes made to
     * the message before sending are included.
     */
    private TaggedStringInfo request;

    public MaterialRealtimeTask(TaggedStringInfo request) {
        super(HttpMethod.Post);
        this.request = request;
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
        // The message is sent as built in sendRealtimeCheck; this task adds no fields.
        return MessageNano.toByteArray(request);
    }

    @Override
    public String getUrl() throws Exception {
        // Built on each call, so it follows the current base URL.
        String url = UrlConstants.hosts.baseUrl + "/mob/mediation/material/chk";
        LogUtils.w("------MaterialRealtimeTask", "url " + url);
        return url;
    }

    @Override
    public String getName() {
        return MaterialRealtimeTask.class.getSimpleName();
    }
}
