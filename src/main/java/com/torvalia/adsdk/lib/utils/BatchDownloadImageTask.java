/*
 * Downloads a set of image URLs with DownloadImageTask and delivers all results in one callback.
 * execute records each URL in mResourcePool with an empty slot. startTasks then launches the
 * downloads either all at once, tracked by mTaskCounter, or one after another, each started from
 * the previous one's callback. Each success fills its URL's slot, and onCompleted hands a snapshot
 * to the bitmap callback and the detail callback. The default mode waits for every task; fast-fail
 * mode clears the results and completes on the first error. Serial mode can also stop early once a
 * byte budget is reached.
 */
package com.torvalia.adsdk.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class BatchDownloadImageTask {

    /**
     * Keyed by URL in insertion order, so duplicate URLs collapse into one download. A null value
     * marks a URL with no successful result yet. Each access locks on the map itself.
     */
    private final Map<String, DownloadImageTask.DownloadDetail> mResourcePool = new LinkedHashMap<>();
    private Context mContext;
    /**
     * Counts concurrent tasks still outstanding; the callback that brings it to zero triggers
     * completion.
     */
    private AtomicInteger mTaskCounter = new AtomicInteger();
    /**
     * Starts as CALLBACK_MODE_ALL_COMPLETED; setFastFail switches it.
     */
    private int mCallbackMode = 2;
    /**
     * Volatile because download callbacks set it, and it is read when deciding whether to complete
     * or continue.
     */
    private volatile boolean mHasTaskFail = false;
    private boolean onlyDownload = false;
    private Callback mCallback;
    private DownloadDetailCallback mDetailCallback;
    private int executeMode = EXECUTE_MODE_CONCURRENT;
    /**
     * Byte budget for serial mode; any value of zero or below, including the default -1, means no
     * limit.
     */
    private long mMaxDownloadSize = -1;
    /**
     * Running total of detail.requestSize over successful downloads; only serial mode compares it
     * with the budget.
     */
    private long mCurRequestSize = 0;
    private static final int EXECUTE_MODE_CONCURRENT = 0;
    private static final int EXECUTE_MODE_SERIAL = 1;
    private static final int CALLBACK_MODE_FAST_FAIL = 1;
    private static final int CALLBACK_MODE_ALL_COMPLETED = 2;

    public BatchDownloadImageTask(Context context) {
        // Holds the context returned by ContextUtils.getApplication rather than the one passed in.
        mContext = ContextUtils.getApplication(context);
    }


    private void concurrentExecute(List<String> urlList) {
        for (final String url : urlList) {
            // One increment per created task, matched by the decrements in the callbacks below.
            mTaskCounter.incrementAndGet();
            new DownloadImageTask(mContext, new DownloadImageTask.DownloadDetailCallback() {
                @Override
                public void onError(Exception e) {
                    mHasTaskFail = true;
                    // Fast-fail: results gathered so far are discarded and completion fires now,
                    // so the callbacks see an empty map. Later successes still fill the pool, but
                    // the callbacks have already been released.
                    if (mCallbackMode == CALLBACK_MODE_FAST_FAIL) {
                        synchronized (mResourcePool) {
                            mResourcePool.clear();
                        }
                        onCompleted();
                    } else if (mCallbackMode == CALLBACK_MODE_ALL_COMPLETED) {
                        // Default mode: a failure counts as a finished task and leaves its URL's
                        // slot null.
                        if (mTaskCounter.decrementAndGet() == 0) {
                            onCompleted();
                        }
                    }
                }

                @Override
                public void onLoad(DownloadImageTask.DownloadDetail detail) {
                    // Adds this download's size to the running total.
                    mCurRequestSize += detail.requestSize;
                    synchronized (mResourcePool) {
                        mResourcePool.put(url, detail);
                    }

                    if (mTaskCounter.decrementAndGet() == 0) {
                        // In fast-fail mode after an error, completion has already fired from
                        // onError, so it is not repeated here.
                        if (mCallbackMode == CALLBACK_MODE_ALL_COMPLETED
                                || (mCallbackMode == CALLBACK_MODE_FAST_FAIL && !mHasTaskFail)) {
                            onCompleted();
                        }
                    }
                }
            }).setOnlyDownload(onlyDownload).start(url);
        }
    }

    private synchronized void onCompleted() {
        // Snapshot copied under the pool lock, so the callbacks get a stable HashMap whose order
        // need not match the request order.
        Map<String, DownloadImageTask.DownloadDetail> result = new HashMap<>();
        synchronized (mResourcePool) {
            result.putAll(mResourcePool);
        }
        if (mCallback != null) {
            Map<String, Bitmap> bitmapMap = new HashMap<>();
            for (Map.Entry<String, DownloadImageTask.DownloadDetail> entry : result.entrySet()) {
                // URLs whose download failed or never ran still hold null and are left out of the
                // bitmap map; the detail map keeps them as null values.
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    bitmapMap.put(entry.getKey(), entry.getValue().bitmap);
                }
            }
            mCallback.onLoad(bitmapMap);
            // Each callback is cleared after it fires, so a later call here delivers nothing
            // unless a new callback has been set.
            mCallback = null;
        }
        if (mDetailCallback != null) {
            mDetailCallback.onLoad(result);
            mDetailCallback = null;
        }
    }


    private void serialExecute(final List<String> executeUrls) {
        // An empty or null list completes at once with whatever the pool holds.
        if (executeUrls == null || executeUrls.isEmpty()) {
            onCompleted();
            return;
        }

        // Takes the next URL off the working copy made by startTasks, so mResourcePool keeps every
        // URL. isLastTask is read after the removal, so it is true for the final URL.
        final String executeUrl = executeUrls.remove(0);
        final boolean isLastTask = executeUrls.isEmpty();
        new DownloadImageTask(mContext, new DownloadImageTask.DownloadDetailCallback() {
            @Override
            public void onLoad(DownloadImageTask.DownloadDetail detail) {
                mCurRequestSize += detail.requestSize;
                synchronized (mResourcePool) {
                    mResourcePool.put(executeUrl, detail);
                }
                if (isLastTask) {
                    onCompleted();
                } else {
                    boolean continueTask = true;
                    if (mCallbackMode == CALLBACK_MODE_FAST_FAIL && mHasTaskFail) {
                        continueTask = false;
                    }
                    // Budget example: with a budget of 500 and sizes 200, 350 and 100, the total
                    // after the second download is 550. The third URL is never fetched and stays
                    // null in the results.
                    if (continueTask && mMaxDownloadSize > 0
                            && mCurRequestSize >= mMaxDownloadSize) {
                        continueTask = false;
                    }
                    if (continueTask) {
                        // The next download starts only from inside this callback, so serial tasks
                        // run one at a time.
                        serialExecute(executeUrls);
                    } else {
                        onCompleted();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                mHasTaskFail = true;
                if (mCallbackMode == CALLBACK_MODE_FAST_FAIL) {
                    synchronized (mResourcePool) {
                        mResourcePool.clear();
                    }
                    onCompleted();
                } else if (mCallbackMode == CALLBACK_MODE_ALL_COMPLETED) {
                    if (isLastTask) {
                        onCompleted();
                    } else {
                        boolean continueTask = true;
                        // A failure adds nothing to the total, so the budget check uses the size
                        // reached so far.
                        if (mMaxDownloadSize > 0 && mCurRequestSize >= mMaxDownloadSize) {
                            continueTask = false;
                        }
                        if (continueTask) {
                            serialExecute(executeUrls);
                        } else {
                            onCompleted();
                        }
                    }
                }
            }
        }).setOnlyDownload(onlyDownload).start(executeUrl);
    }

    private void setEmpty(String... strings) {
        for (String str : strings) {
            if (str != null) {
                // Null URLs are skipped; a URL already in the pool keeps its position and has its
                // slot reset to null.
                mResourcePool.put(str, null);
            }
        }
    }

    private void startTasks() {
        // Copies the keys into a new list, so serial mode can consume it without changing the
        // pool.
        Set<String> urlKeySet = mResourcePool.keySet();
        List<String> urlList = new ArrayList<>();
        urlList.addAll(urlKeySet);
        // An empty concurrent batch starts no task, so the counter would never reach zero; it
        // completes here instead.
        if (executeMode == EXECUTE_MODE_CONCURRENT && urlList.isEmpty()) {
            onCompleted();
        } else if (executeMode == EXECUTE_MODE_CONCURRENT) {
            concurrentExecute(urlList);
        } else if (EXECUTE_MODE_SERIAL == executeMode) {
            serialExecute(urlList);
        }
    }

    public BatchDownloadImageTask callback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    public BatchDownloadImageTask detailCallback(DownloadDetailCallback detailCallback) {
        this.mDetailCallback = detailCallback;
        return this;
    }

    public void execute(String... urls) {
        // Modes are read when tasks start and finish, so call the builder methods first. Outside a
        // fast-fail error the pool is not cleared, so a second call also fetches the first call's
        // URLs.
        setEmpty(urls);
        startTasks();
    }

    @VisibleForTesting
    public AtomicInteger getTaskCounter() {
        return mTaskCounter;
    }

    /**
     * 多图加载一张失败，就返回失败策略
     */
    public BatchDownloadImageTask setFastFail() {
        mCallbackMode = CALLBACK_MODE_FAST_FAIL;
        return this;
    }

    public BatchDownloadImageTask setOnlyDownload() {
        this.onlyDownload = true;
        return this;
    }

    /**
     * 串行模式，顺序下载
     */
    public BatchDownloadImageTask setSerialDownload() {
        executeMode = EXECUTE_MODE_SERIAL;
        return this;
    }

    /**
     * 串行下载，下载到一定size之后停止.
     */
    public BatchDownloadImageTask setSerialDownload(long maxSize) {
        // Also switches to serial mode; a maxSize of zero or less leaves the downloads unlimited.
        executeMode = EXECUTE_MODE_SERIAL;
        mMaxDownloadSize = maxSize;
        return this;
    }


    public interface Callback {
        void onLoad(Map<String, Bitmap> resourceMap);
    }

    public interface DownloadDetailCallback {
        void onLoad(Map<String, DownloadImageTask.DownloadDetail> resourceMap);
    }
}
