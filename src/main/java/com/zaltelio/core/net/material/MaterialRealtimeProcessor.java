/*
 * Runs one realtime material check: MaterialRealtimeTask sends the given TaggedStringInfo, and the
 * parsed IntValueInfo status is passed straight to the CheckCallback. Parse failures and request
 * errors reach the callback through onFail with code -1. Each check gets its own processor, as
 * sendRealtimeCheck creates one per call.
 */
package com.zaltelio.core.net.material;

import com.zaltelio.core.net.material.MaterialCheckUtils.CheckCallback;
import com.zaltelio.core.utils.AppInfoUtils;
import com.zaltelio.pb.api.nano.IntValueInfo;
import com.zaltelio.pb.api.nano.TaggedStringInfo;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.log.LogUtils;
import com.zaltelio.utils.net.base.BaseProcessor;
import com.zaltelio.utils.net.base.BaseTask;
import com.zaltelio.utils.net.base.HttpResponse;

public class MaterialRealtimeProcessor extends BaseProcessor {
    private CheckCallback callback;
    private TaggedStringInfo request;

    public MaterialRealtimeProcessor(TaggedStringInfo request,CheckCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public BaseTask createTask() {
        return new MaterialRealtimeTask(request);
    }

    @Override
    public ProcessorType getType() {
        // Uses the same REQUESTAD type as the list processors.
        return ProcessorType.REQUESTAD;
    }

    @Override
    public void onSuccess(HttpResponse response) throws Exception {
        // The whole body is parsed as IntValueInfo, and its status is forwarded unchanged as the
        // onResponse code.
        IntValueInfo intValueInfo = IntValueInfo.parseFrom(AppInfoUtils.readAllBytes(response.getBody()));
        if (intValueInfo != null) {
            callback.onResponse(intValueInfo.status);
        } else {
            // The null branch reports -1 to the callback and then goes through onError as well.
            callback.onFail(-1,"");
            LogUtils.w("------MaterialWlistProcessor", "onDataReceived 失败");
            onError(new ErrorInfo("-9008", "pb 解析失败！"));
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        LogUtils.w("------MaterialWlistProcessor", "onErrorReceived 失败" + error.msg);
        // The error message from the framework is passed along with the fixed code -1.
        callback.onFail(-1,error.msg);
    }
}
