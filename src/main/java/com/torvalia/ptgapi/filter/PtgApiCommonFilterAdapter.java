/*
 * Turns one Ad from the API into the AdInfo the filter base class works with, taking request id,
 * slot id, slot type and code id from the AdSlot given at construction. Missing app, text and
 * dp_url fields become empty strings. Any exception during the conversion yields null instead of a
 * partial record.
 */
package com.torvalia.ptgapi.filter;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.SimpleAdFilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class PtgApiCommonFilterAdapter extends SimpleAdFilterAdapter<Ad> {
    private final AdSlot mAdSlot;

    public PtgApiCommonFilterAdapter(AdSlot slot, Ad obj) {
        super(obj);
        mAdSlot = slot;
    }

    @Override
    public AdInfo parseAdObject(Ad ad) {
        try {
            // Defaults stay empty when the ad has no app or lacks a field; callToAction is never
            // filled.
            String packageName = "";
            String appName = "";
            String icon = "";
            List<String> imgUrl = new ArrayList<>();
            String description = "";
            String callToAction = "";
            String title = "";
            String actionUrl = "";
            String downloadUrl = "";
            String webUrl = "";
            if (ad.getApp() != null) {
                appName = ad.getApp().getName() == null ? "" : ad.getApp().getName();
                packageName = ad.getApp().getPackage_name() == null ? "" : ad.getApp().getPackage_name();
                icon = ad.getApp().getIcon_url() == null ? "" : ad.getApp().getIcon_url();
            }

            // Action 0 puts the ad URL in actionUrl and any other value puts it in webUrl; the URL
            // is copied as is, so unlike the other strings it may be null.
            if (ad.getAction() == 0) {
                actionUrl = ad.getUrl();
            } else {
                webUrl = ad.getUrl();
            }
            // dp_url fills the downloadUrl argument of AdInfo.
            downloadUrl = ad.getDp_url() == null ? "" : ad.getDp_url();
            // Image order is src first, when non-empty, then every ext_urls entry.
            if (!TextUtils.isEmpty(ad.getSrc())) {
                imgUrl.add(ad.getSrc());
            }
            if (ad.getExt_urls() != null && !ad.getExt_urls().isEmpty()) {
                imgUrl.addAll(ad.getExt_urls());
            }
            description = ad.getDesc() == null ? "" : ad.getDesc();
            title = ad.getTitle() == null ? "" : ad.getTitle();
            // The source label is fixed to ptgapi, and the remaining string argument slots are
            // empty.
            return new AdInfo(
                    mAdSlot.getTrackingData().getRequestId(),
                    ad.getAd_id(),
                    mAdSlot.getPtgSlotID(),
                    mAdSlot.getStype(),
                    mAdSlot.getCodeId(),
                    "ptgapi",
                    "",
                    icon,
                    imgUrl,
                    title,
                    description,
                    callToAction,
                    webUrl,
                    downloadUrl,
                    appName,
                    actionUrl,
                    packageName,
                    "",
                    0);
        }catch (Exception e) {
            // A null tracking data on the slot, or any other failure, ends here.
            return null;
        }

    }
}
