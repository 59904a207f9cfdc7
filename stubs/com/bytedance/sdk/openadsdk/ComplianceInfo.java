// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.openadsdk;

/** What an app ad says about its app; the placeholder ads are no app ads and have none. */
public interface ComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPermissionUrl();

    String getPrivacyUrl();
}
