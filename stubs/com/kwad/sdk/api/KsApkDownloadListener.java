// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not the vendor's code: only what this app's callers use.
package com.kwad.sdk.api;

public interface KsApkDownloadListener extends KsAppDownloadListener {
    void onPaused(int currentBytes);
}
