package com.lenovo.sdk.ads;

import com.lenovo.sdk.open.LXAppInfo;
import com.lenovo.sdk.open.LXNativeAppInfo;

/**
 * The app a self-rendered ad downloads, for the app's own download confirmation.
 */
class NativeAppInfoAdapter implements LXNativeAppInfo {
    final AdMaterial material;
    final LXAppInfo info;

    NativeAppInfoAdapter(AdMaterial material) {
        this.material = material;
        this.info = material instanceof AdHolder.HolderMaterial ? ((AdHolder.HolderMaterial) material).getAppInfo() : null;
    }

    @Override
    public long getAppSize() {
        return info != null ? info.fileSize : 0;
    }

    @Override
    public String getAppName() {
        return material.getAppName();
    }

    @Override
    public String getVersionName() {
        return info != null ? info.versionName : "";
    }

    @Override
    public String getAuthorName() {
        return info != null ? info.authorName : "";
    }

    @Override
    public String getPermissionsUrl() {
        return info != null ? info.permissionsUrl : "";
    }

    @Override
    public String getPrivacyAgreementUrl() {
        return info != null ? info.privacyAgreementUrl : "";
    }
}
