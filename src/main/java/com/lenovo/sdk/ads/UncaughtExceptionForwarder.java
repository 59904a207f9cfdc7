package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * Writes a crash that came from the SDK's own code to the crash log, then hands every crash on to
 * the handler that was installed before the SDK's.
 */
class UncaughtExceptionForwarder extends CrashHandler {
    final CrashReporter owner;
    final Context context;
    final Thread.UncaughtExceptionHandler defaultHandler;

    UncaughtExceptionForwarder(CrashReporter owner, Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.owner = owner;
        this.context = context;
        this.defaultHandler = defaultHandler;
    }

    @Override
    protected void onException(Throwable ex) {
        if (CrashGuard.reportEnabled && CrashLogUtils.isCausedBySdk(ex)) {
            CrashLogUtils.reportCrash(context, ex);
        }
    }

    @Override
    protected void onCrash(Thread thread, Throwable throwable) {
        handleException(throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    @Override
    protected void onReport(Throwable ex) {
        handleException(ex);
        CrashLogUtils.startCrashUpload(context);
    }
}
