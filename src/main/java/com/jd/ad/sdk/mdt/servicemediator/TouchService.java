package com.jd.ad.sdk.mdt.servicemediator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.jd.ad.sdk.ad.AdItemCache;
import com.jd.ad.sdk.ad.AdKeyRegistry;
import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.device.ScreenInfo;
import com.jd.ad.sdk.logger.Logger;
import com.jd.ad.sdk.model.AdItem;
import com.jd.ad.sdk.report.GwEventReporter;
import com.jd.ad.sdk.touch.ReportParamsBuilder;
import com.jd.ad.sdk.touch.ViewRecord;
import com.jd.ad.sdk.touch.ViewTouchRegistry;

import org.json.JSONObject;

/**
 * 触摸记录与点击处理
 */
public class TouchService {
    /** 没有广告素材，点击未处理 */
    public static final int CLICK_NO_AD = -2;
    /** 没有可打开的地址 */
    public static final int CLICK_NONE = -1;
    /** 打开了落地页 */
    public static final int CLICK_LANDING_PAGE = 1;
    /** 打开了应用内页（deeplink） */
    public static final int CLICK_DEEPLINK = 2;

    public void registerTouchView(View view) {
        if (view != null && !ViewTouchRegistry.Holder.INSTANCE.viewRecords.containsKey(view)) {
            ViewTouchRegistry.Holder.INSTANCE.viewRecords.put(view, new ViewRecord());
        }
    }

    public void unregisterTouchView(View view) {
        if (view != null) {
            ViewTouchRegistry.Holder.INSTANCE.viewRecords.remove(view);
        }
    }

    public void onViewTouch(View view, MotionEvent event) {
        ViewRecord record = view == null ? null : ViewTouchRegistry.Holder.INSTANCE.viewRecords.get(view);
        if (record != null && event != null) {
            record.onTouch(event);
        }
    }

    /**
     * 上报点击监测（带反作弊参数）并打开广告：deeplink 优先，其次落地页
     *
     * @return 点击结果，见 CLICK_* 常量
     */
    public int onViewClicked(Context context, View view, IJADBase ad) {
        AdItem item = AdItemCache.Holder.INSTANCE.getAdItem(AdKeyRegistry.Holder.INSTANCE.getKey(ad));
        if (item == null || context == null) {
            return CLICK_NO_AD;
        }
        ViewRecord record = view == null ? null : ViewTouchRegistry.Holder.INSTANCE.viewRecords.get(view);
        ReportParamsBuilder builder = record == null ? new ReportParamsBuilder() : record.builder;
        long downUp = record == null ? 0 : record.upTime - record.downTime;
        long moveUp = record == null || record.firstMoveTime == 0 ? 0 : record.upTime - record.firstMoveTime;
        JSONObject ppc = builder.buildPpcParams(downUp, moveUp, ScreenInfo.getScreenWidth(context),
                ScreenInfo.getScreenHeight(context), builder.firstPosition);
        String ac = builder.buildAcParams(ppc);
        if (item.clickMonitorUrls != null) {
            GwEventReporter.Holder.INSTANCE.reportClick(item.clickMonitorUrls.toArray(new String[0]), ac);
        }
        if (!TextUtils.isEmpty(item.dplUrl) && open(context, item.dplUrl)) {
            return CLICK_DEEPLINK;
        }
        if (!TextUtils.isEmpty(item.clickUrl) && open(context, item.clickUrl)) {
            return CLICK_LANDING_PAGE;
        }
        return CLICK_NONE;
    }

    private boolean open(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.w("【click】can not open " + url + ": " + e.getMessage());
            return false;
        }
    }
}
