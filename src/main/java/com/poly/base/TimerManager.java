/*
 * Lazily created singleton. The nested holder class builds the instance on the first getInstance
 * call, and construction runs TimerSetup.init and TimerRegistry.getInstance; the constructor
 * ignores its argument and leaves timer null.
 */
package com.poly.base;

import java.util.Timer;

public class TimerManager {

    public Timer timer = null;

    public TimerManager(TimerIndicator timerIndicator) {
        TimerSetup.init();
        TimerRegistry.getInstance();
    }

    public static class InstanceHolder {

        public static final TimerManager INSTANCE = new TimerManager(null);
    }

    public static final TimerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
