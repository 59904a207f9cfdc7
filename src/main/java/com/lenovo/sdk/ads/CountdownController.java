package com.lenovo.sdk.ads;

/**
 * Told of each tick of an ad's countdown and of its end.
 */
public interface CountdownController {
    void onCountdownTick(long millisUntilFinished);

    void onCountdownFinish();
}
