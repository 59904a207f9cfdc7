/*
 * Base class for exception and crash callbacks. Each final dispatch method forwards to exactly one
 * abstract hook and catches any Throwable that hook throws, printing its stack trace. A failing
 * subclass hook therefore never propagates back into the code that reported the problem.
 */
package com.lenovo.sdk.ads;

public abstract class CrashHandler {
    final void handleException(Throwable ex) {
        try {
            onException(ex);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    final void dispatchCrash(Thread thread, Throwable throwable) {
        try {
            onCrash(thread, throwable);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    final void reportException(Throwable ex) {
        try {
            onReport(ex);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    protected abstract void onException(Throwable ex);

    protected abstract void onCrash(Thread thread, Throwable throwable);

    protected abstract void onReport(Throwable ex);
}
