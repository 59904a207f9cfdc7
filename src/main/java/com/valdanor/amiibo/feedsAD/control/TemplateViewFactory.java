/*
 * Picks a FeedsAdView subclass from the template version string in the loaded ad's data. Only the
 * exact strings 3.9.1, 2.9.2 and 2.9.1 get their own view classes, and any other value falls back
 * to the base FeedsAdView.
 */
package com.valdanor.amiibo.feedsAD.control;

import android.content.Context;

import app.advert.LoadedAd;

import com.valdanor.amiibo.feedsAD.template.view.FeedsAdView;
import com.valdanor.amiibo.feedsAD.template.view.FeedsAdViewV291;
import com.valdanor.amiibo.feedsAD.template.view.FeedsAdViewV292;
import com.valdanor.amiibo.feedsAD.template.view.FeedsAdViewV391;

public class TemplateViewFactory {
    public static FeedsAdView createView(Context context, LoadedAd adRequest) {
        String v = adRequest.getAdData().getTemplateVersion();

        FeedsAdView view;
        // A switch on a null String throws NullPointerException, so the template version must be
        // non-null here.
        switch (v) {
            case "3.9.1":
                view = new FeedsAdViewV391(context);
                break;
            case "2.9.2":
                view = new FeedsAdViewV292(context);
                break;
            case "2.9.1":
                view = new FeedsAdViewV291(context);
                break;
            default:
                view = new FeedsAdView(context);
                break;
        }

        return view;
    }
}
