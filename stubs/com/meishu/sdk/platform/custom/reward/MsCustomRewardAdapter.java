// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.platform.custom.reward;

/** The custom-platform reward adapter a custom reward ad belongs to. */
public abstract class MsCustomRewardAdapter {
}
