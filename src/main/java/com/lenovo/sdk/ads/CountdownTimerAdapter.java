/*
 * Adapts the platform CountDownTimer to a CountdownController by forwarding every tick with the
 * remaining milliseconds, and the final finish, to the owner given at construction.
 */
package com.lenovo.sdk.ads;

import android.os.CountDownTimer;

class CountdownTimerAdapter extends CountDownTimer
{
    /**
     * Receives all timer callbacks; it is set once and never replaced.
     */
    final CountdownController owner;

    /**
     * millisInFuture is the total duration and countDownInterval the tick interval, in milliseconds.
     */
    CountdownTimerAdapter(CountdownController owner, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish()
    {
        owner.onCountdownFinish();
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        owner.onCountdownTick(millisUntilFinished);
    }
}
