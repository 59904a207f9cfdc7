// Stand-in for the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.dp;

/** What the app lets the SDK read of the device; the app subclasses it. The stand-in reads nothing. */
public abstract class IDPPrivacyController {
}
