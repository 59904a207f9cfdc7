/*
 * Handles the reply to MaterialWlistTask by parsing a CountMapInfo from the body. When its count
 * is 0 and its key map is present, a scheduled job replaces MaterialCheckUtils.whiteListMap with a
 * copy of that map and saves the copy under the external cache directory. Parse failures and
 * errors are only logged, and no state changes on those paths.
 */
package com.zaltelio.core.net.material;

import com.zaltelio.pb.api.nano.CountMapInfo;
import com.zaltelio.core.utils.AppInfoUtils;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.ObjectCacheUtils;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.log.LogUtils;
import com.zaltelio.utils.net.base.BaseProcessor;
import com.zaltelio.utils.net.base.BaseTask;
import com.zaltelio.utils.net.base.HttpResponse;
import com.zaltelio.utils.net.schedule.ScheduleExecutor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MaterialWlistProcessor extends BaseProcessor {

    @Override
    public BaseTask createTask() {
        return new MaterialWlistTask();
    }

    @Override
    public ProcessorType getType() {
        // Shares the REQUESTAD type with the other material processors.
        return ProcessorType.REQUESTAD;
    }

    @Override
    public void onSuccess(HttpResponse response) throws Exception {
        CountMapInfo info = CountMapInfo.parseFrom(AppInfoUtils.readAllBytes(response.getBody()));
        if (info != null) {
            // Only a zero count with a map present leads to caching; any other count is dropped
            // with no log and no error call.
            if (info.count == 0 && info.countsByKey != null) {
                // 进行缓存
                ScheduleExecutor.getInstance().execute(new Runnable() {
                    public void run() {
                        try {
                            Map<String, Integer> map = info.countsByKey;
                            if (map != null) {
                                // The static map is replaced with a new copy as a whole, so
                                // checkMd5s reads either the old white list or the new one.
                                MaterialCheckUtils.whiteListMap = new ConcurrentHashMap<>(map);
                                if (BaseUtils.getContext().getExternalCacheDir() != null) {
                                    // Saved under a folder named by MaterialCheckUtils.listType as
                                    // it stands when the job runs, which refreshList sets to
                                    // "wlist" in MODE_WHITELIST; skipped when no external cache
                                    // directory exists.
                                    ObjectCacheUtils.save(BaseUtils.getContext().getExternalCacheDir().getPath() + File.separator + MaterialCheckUtils.listType, MaterialCheckUtils.listType, MaterialCheckUtils.whiteListMap);
                                }
                            } else {
                                MaterialWlistProcessor.this.onError(new ErrorInfo("-9008", "pb 解析失败！"));
                            }
                        } catch (Exception e) {
                            // Failures inside the job are logged and dropped; the map may already
                            // have been replaced when the save fails.
                            LogUtils.w("------MaterialWlistProcessor", "onDataReceived Exception " + e.getMessage());
                        }
                    }
                });
            }
        } else {
            LogUtils.w("------MaterialWlistProcessor", "onDataReceived 失败");
            onError(new ErrorInfo("-9008", "pb 解析失败！"));
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        // Only logs; nothing here retries the request or changes the white list.
        LogUtils.w("------MaterialWlistProcessor", "onErrorReceived 失败" + error.msg);
    }
}
