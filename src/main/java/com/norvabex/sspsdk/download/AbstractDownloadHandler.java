/*
 * Lets a download handler with a fixed type code take over a config. handle asks the subclass's
 * checkHandle whether to accept. On acceptance it writes the type into the config as realDt and
 * looks for a stored row under the config's apkName. With no row it inserts the config and reports
 * a download event carrying the type; with a row it copies realDt onto that row. It then returns
 * whatever applyAdapter reports.
 */
package com.norvabex.sspsdk.download;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.ssp.tracking.AdEventHandler;
import com.norvabex.sspsdk.util.ContextHolder;

import java.util.HashMap;
import java.util.Map;

abstract class AbstractDownloadHandler implements DownloadHandler {
    /**
     * Taken from ContextHolder when the handler is constructed and passed to
     * ApkDownloadStore.getInstance.
     */
    protected Context context = ContextHolder.getContext();
    protected int type;

    protected AbstractDownloadHandler(int type) {
        this.type = type;
    }

    @Override
    public boolean handle(@NonNull ApkDownloadConfig config) {
        Result result = checkHandle(config);
        // A false return here is what lets DownloadDispatcher go on to its next handler.
        if (!result.accepted) {
            return false;
        }
        config.setRealDt(type);

        Map<ExtraKey, Object> extras;
        int realDt = type;
        // findByKey matches against both the key column and the package-name column, so a row
        // stored for the same package is found even when its download key differs.
        ApkDownloadConfig dbConfig = ApkDownloadStore.getInstance(context).findByKey(config.getApkName());
        if (dbConfig == null) {
            extras = new HashMap<>();
            extras.put(ExtraKey.KEY_DOWNLOAD_TYPE, realDt);
            ApkDownloadStore.getInstance(context).insertConfig(config);
            AdEventHandler.getInstance().reportAppEvent(config.getTunnelData(), AdEventType.AD_EVENT_DOWNLOAD, extras);
        }else {
            dbConfig.setRealDt(config.getRealDt());
            ApkDownloadStore.getInstance(context).updateConfig(dbConfig);
        }
        boolean effective=applyAdapter(result);
        String effectiveInfo = "adapter method effective:" + effective;
        String configInfo = ",config:" + config.buildDownloadConfig();
        return effective;
    }
}
