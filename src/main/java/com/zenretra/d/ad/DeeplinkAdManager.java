package com.zenretra.d.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenretra.ui.util.ViewUtils;

/**
 * 广告位配置了 deeplink 时，点击广告后打开它（有应用能处理时）
 */
public final class DeeplinkAdManager {

    private final Context context;
    private final String deeplink;

    public DeeplinkAdManager(Context context, String deeplink, String adId) {
        this.context = context;
        this.deeplink = deeplink;
    }

    public final void execute() {
        try {
            if (context == null || TextUtils.isEmpty(deeplink)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ViewUtils.hasActivityForIntent(context, intent)) {
                context.startActivity(intent);
            }
        } catch (Throwable e) {
        }
    }
}
