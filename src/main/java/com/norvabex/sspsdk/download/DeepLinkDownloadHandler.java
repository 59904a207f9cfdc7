package com.norvabex.sspsdk.download;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

/**
 * Opens the app's download deeplink (an app store's page for it).
 */
final class DeepLinkDownloadHandler extends AbstractDownloadHandler {

    DeepLinkDownloadHandler(int type) {
        super(type);
    }

    @Override
    public Result checkHandle(@NonNull ApkDownloadConfig config) {
        String deeplink = config.getDownloadDeepLink();
        boolean accepted = !StringUtils.isEmpty(deeplink)
                && new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).resolveActivity(context.getPackageManager()) != null;
        return new Result(accepted, config, deeplink);
    }

    @Override
    public boolean applyAdapter(@NonNull Result result) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            Logger.error("ssp_download", "deeplink: ", e);
            return false;
        }
    }
}
