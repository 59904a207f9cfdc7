/*
 * Starts a FetchTask or FlagFetchTask with the context and a key wrapped in SingleKey or KeyTuple,
 * delivering the result to the given ResultCallback. When ExecUtils.shouldRunAsync returns true,
 * the task runs on a shared pool of ten threads made by WorkerThreadFactory; otherwise it uses the
 * task's default execute. The five methods differ only in the key wrapper and in whether the flag
 * task is used.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestDispatcher {
    private static final ThreadFactory threadFactory = new WorkerThreadFactory();
    /**
     * Static, so every dispatcher instance shares it, and at most ten fetches run at once on this
     * path.
     */
    private static final Executor executor = Executors.newFixedThreadPool(10, threadFactory);

    public <T> void fetch(Context context, String key, ResultCallback<? extends Object> callback) {
        if (ExecUtils.shouldRunAsync()) {
            // The array is passed explicitly as the varargs argument list: context first, then the
            // key wrapper.
            new FetchTask<>(callback).executeOnExecutor(executor, new Object[]{context, new SingleKey(key)});
        } else {
            new FetchTask<>(callback).execute(context, new SingleKey(key));
        }
    }

    public <T> void fetchWithParam(Context context, String key, String param, ResultCallback<? extends Object> callback) {
        if (ExecUtils.shouldRunAsync()) {
            new FetchTask<>(callback).executeOnExecutor(executor, new Object[]{context, new KeyTuple(key, param)});
        } else {
            new FetchTask<>(callback).execute(context, new KeyTuple(key, param));
        }
    }

    public <T> void fetchWithParams(Context context, String key, String param, String param2, ResultCallback<? extends Object> callback) {
        if (ExecUtils.shouldRunAsync()) {
            new FetchTask<>(callback).executeOnExecutor(executor, new Object[]{context, new KeyTuple(key, param, param2)});
        } else {
            new FetchTask<>(callback).execute(context, new KeyTuple(key, param, param2));
        }
    }

    public <T> void fetchWithFlag(Context context, String key, boolean flag, ResultCallback<? extends Object> callback) {
        if (ExecUtils.shouldRunAsync()) {
            new FlagFetchTask<>(callback, flag).executeOnExecutor(executor, new Object[]{context, new SingleKey(key)});
        } else {
            new FlagFetchTask<>(callback, flag).execute(context, new SingleKey(key));
        }
    }

    /**
     * Same as fetchWithFlag, except that the key goes into a two-element KeyTuple with an empty
     * second value instead of a SingleKey.
     */
    public <T> void fetchWithFlagDefault(Context context, String key, boolean flag, ResultCallback<? extends Object> callback) {
        if (ExecUtils.shouldRunAsync()) {
            new FlagFetchTask<>(callback, flag).executeOnExecutor(executor, new Object[]{context, new KeyTuple(key, "")});
        } else {
            new FlagFetchTask<>(callback, flag).execute(context, new KeyTuple(key, ""));
        }
    }
}
