package com.evvolin.ssp.open;

/**
 * Privacy choices of the host app, handed in through UBiXAdSetting.
 */
public abstract class UBiXAdPrivacyManager {
}
