package com.evvolin.ssp.ad.codec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evvolin.ssp.ad.constant.SdkConfig;
import com.evvolin.ssp.open.comm.UBiXWebViewActivity;

/**
 * Opens a landing page in the SDK's web view activity.
 */
public class WebViewLauncher {

    /**
     * The url travels as the intent data; adBytes, when given, is the serialized AdBid whose
     * creative the page may download.
     */
    public static void openWebView(Context context, String url, int type, String title, byte[] adBytes) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, SdkConfig.WEB_VIEW_ACTIVITY_CLASS);
        intent.setData(Uri.parse(url));
        intent.putExtra(SdkConfig.TYPE_EXTRA_KEY, type);
        intent.putExtra(SdkConfig.TITLE_EXTRA_KEY, title);
        intent.putExtra(UBiXWebViewActivity.MATERIAL_EXTRA_KEY, adBytes);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
