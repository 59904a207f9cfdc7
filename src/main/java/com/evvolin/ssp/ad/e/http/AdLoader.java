/*
 * Forwards ad bids as POSTs and SDK init requests as GETs to the shared HttpRequester, with URLs
 * from UrlConfig and results sent to the given callbacks.
 */
package com.evvolin.ssp.ad.e.http;

import android.content.Context;

import com.evvolin.ssp.ad.bid.BidRequest;

public class AdLoader {

    private static AdLoader instance;

    private AdLoader(Context context) {
    }

    /**
     * The context is only passed on the first call and the constructor never stores it.
     */
    public static AdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLoader.class) {
                // Rechecking under the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new AdLoader(context);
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
