// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.platform.custom.recycler;

/** The custom-platform feed adapter a custom feed ad belongs to. */
public abstract class MsCustomRecyclerAdapter {
}
