// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core.ad.recycler;

/** Video events of a template ad; the placeholder ads are no videos. */
public interface ExpressMediaListener {
}
