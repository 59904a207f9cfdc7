// Stand-in for the Beizi ad SDK (com.beizi.fusion), not the vendor's code: only what this app's callers use.
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdShown();

    void onAdClicked();

    void onAdTick(long millisUntilFinished);

    void onAdClosed();
}
