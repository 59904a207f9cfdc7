/*
 * Adapts Ad records to the NativeAdvertData interface. The static buildAdData factories wrap each
 * Ad in a new instance, and every getter then forwards to that Ad, adding the content fields here
 * to the tracking fields inherited from NativeAdvertBase.
 */
package com.torvalia.adsdk.lib.model;

import com.torvalia.adsdk.lib.interf.NativeAdvertData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAdvertInfo extends NativeAdvertBase implements NativeAdvertData {

    /**
     * The Ad is stored without checks. A null Ad is accepted here and only fails later, when a
     * getter is called.
     */
    public static NativeAdvertData buildAdData(Ad advertInfo) {
        NativeAdvertInfo nativeAdvertInfo = new NativeAdvertInfo();
        nativeAdvertInfo.advertInfo = advertInfo;
        return nativeAdvertInfo;
    }

    /**
     * Wraps each Ad in its own instance and keeps the input order, so a list of three Ads gives
     * three wrappers at the same positions. A null list throws NullPointerException at the loop,
     * and an empty list gives an empty result.
     */
    public static List<NativeAdvertData> buildAdData(List<Ad> advertInfoList) {
        List<NativeAdvertData> advertDataList = new ArrayList<>();
        for (Ad model : advertInfoList) {
            NativeAdvertInfo nativeAdvertData = new NativeAdvertInfo();
            nativeAdvertData.advertInfo = model;
            advertDataList.add(nativeAdvertData);
        }
        // Callers cannot change the returned list, and the ArrayList behind it is held nowhere
        // else.
        return Collections.unmodifiableList(advertDataList);
    }


    @Override
    public String getAdId() {
        return advertInfo.getAd_id();
    }

    @Override
    public AdExt getExt() {
        return advertInfo.getExt();
    }

    @Override
    public List<String> getExtUrls() {
        return advertInfo.getExt_urls();
    }

    @Override
    public AppInfo getApp() {
        return advertInfo.getApp();
    }

    @Override
    public String getDpUrl() {
        return advertInfo.getDp_url();
    }

    @Override
    public String getTitle() {
        return advertInfo.getTitle();
    }

    @Override
    public String getDesc() {
        return advertInfo.getDesc();
    }

    @Override
    public String getSrc() {
        return advertInfo.getSrc();
    }

    @Override
    public int getAction() {
        return advertInfo.getAction();
    }

    @Override
    public String getStyle() {
        return advertInfo.getStyle();
    }

    @Override
    public int getWidth() {
        return advertInfo.getWidth();
    }

    @Override
    public int getHeight() {
        return advertInfo.getHeight();
    }

    @Override
    public int getDuration() {
        return advertInfo.getDuration();
    }

    @Override
    public String getSource() {
        return advertInfo.getSource();
    }

    @Override
    public int getPrice() {
        return advertInfo.getPrice();
    }

    @Override
    public String getMime() {
        return advertInfo.getMime();
    }

    @Override
    public String getUrl() {
        return advertInfo.getUrl();
    }

}
