package com.lenovo.sdk.ads;

import android.os.CountDownTimer;

/**
 * Forwards CountDownTimer ticks and the finish to its controller.
 */
class CountdownTimerAdapter extends CountDownTimer
{
    final CountdownController owner;

    /**
     * paramLong1 is the total duration and paramLong2 the tick interval, both in milliseconds.
     */
    CountdownTimerAdapter(CountdownController paramCountdownController, long paramLong1, long paramLong2)
    {
        super(paramLong1, paramLong2);
        owner = paramCountdownController;
    }

    @Override
    public void onFinish()
    {
        owner.onCountdownFinish();
    }

    @Override
    public void onTick(long paramLong)
    {
        owner.onCountdownTick(paramLong);
    }
}
