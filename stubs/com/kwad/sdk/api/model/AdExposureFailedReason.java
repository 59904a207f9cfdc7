// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not the vendor's code: only what this app's callers use.
package com.kwad.sdk.api.model;

/** Why a loaded ad was not shown, as reported back after a lost bid. */
public class AdExposureFailedReason {
    public int winEcpm;
}
