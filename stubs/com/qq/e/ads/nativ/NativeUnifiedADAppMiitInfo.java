// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: only what this app's callers use.
package com.qq.e.ads.nativ;

/** What an app ad says about its app; the placeholder ads are no app ads and have none. */
public interface NativeUnifiedADAppMiitInfo {
    String getAppName();

    String getAuthorName();

    String getDescriptionUrl();

    long getPackageSizeBytes();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    String getVersionName();
}
