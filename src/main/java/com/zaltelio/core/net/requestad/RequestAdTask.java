package com.zaltelio.core.net.requestad;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.zaltelio.core.SdkBuildInfo;
import com.zaltelio.core.SdkInfo;
import com.zaltelio.core.common.AdLoadRequest;
import com.zaltelio.core.utils.UrlConstants;
import com.zaltelio.pb.api.nano.AdRequest;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.log.LogUtils;
import com.zaltelio.utils.net.base.BaseTask;
import com.zaltelio.utils.params.PrivacyConfig;

import java.net.HttpURLConnection;
import java.util.Locale;

/**
 * POSTs one ad slot request as protobuf to fetch the slot's ad sources.
 */
public class RequestAdTask extends BaseTask {
    private final AdLoadRequest loadRequest;

    public RequestAdTask(AdLoadRequest loadRequest) {
        super(HttpMethod.Post);
        this.loadRequest = loadRequest;
    }

    @Override
    public void configureConnection(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/x-protobuf");
    }

    @Override
    public byte[] buildBody() {
        AdRequest request = new AdRequest();
        request.name = loadRequest.slotId;
        request.sessionId = loadRequest.requestId;
        request.locale = Locale.getDefault().toString();
        request.keywords = SdkInfo.tagList.toArray(new String[0]);

        request.adDetail = new AdRequest.AdDetail();
        request.adDetail.type = Integer.parseInt(loadRequest.requestInfo.adType);
        request.adDetail.format = loadRequest.requestInfo.renderMethod;

        request.identity = new AdRequest.Identity();
        request.identity.deviceId = SdkInfo.uuid;
        if (PrivacyConfig.isCanUseOaid) {
            request.identity.oaid = PrivacyConfig.oaid;
        }
        if (PrivacyConfig.isCanUseAndroidId) {
            request.identity.androidId = PrivacyConfig.androidId;
        }

        request.appInfo = new AdRequest.AppInfo();
        request.appInfo.appId = SdkInfo.appId;
        request.appInfo.version = SdkBuildInfo.versionName;
        Context context = BaseUtils.getContext();
        if (context != null) {
            request.appInfo.packageName = context.getPackageName();
        }
        return MessageNano.toByteArray(request);
    }

    @Override
    public String getUrl() {
        String url = UrlConstants.hosts.baseUrl + "/mob/mediation/v2/ad";
        LogUtils.debug("------RequestAdTask", "url " + url);
        return url;
    }

    @Override
    public String getName() {
        return RequestAdTask.class.getSimpleName() + loadRequest.requestId;
    }
}
