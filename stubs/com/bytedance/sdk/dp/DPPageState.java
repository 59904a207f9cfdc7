// Stand-in for the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.dp;

public enum DPPageState {
}
