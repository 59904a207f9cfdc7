package com.evvolin.ssp.ad.e.http;

import android.content.Context;

import com.evvolin.ssp.ad.bid.BidRequest;

public class AdLoader2 {

    private static AdLoader2 instance;

    private AdLoader2(Context context) {
    }

    public static AdLoader2 getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLoader2.class) {
                if (instance == null) {
                    instance = new AdLoader2(context);
                }
            }
        }
        return instance;
    }


    public void loadAdInfo(String request, BidRequest adRequest, final AdCallbacks.AdCallback adCallback) {
        HttpRequester.getInstance().post(UrlConfig.requestUrl(), request, adRequest, adCallback);
    }

    public void loadInitInfo(String aid, AdCallbacks.InitCallback initCallback) {
        HttpRequester.getInstance().get(UrlConfig.getSdkInitUrl(aid), initCallback);
    }

}
