// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.platform.custom.splash;

/** The custom-platform splash adapter a custom splash ad belongs to. */
public abstract class MsCustomSplashAdapter {
}
