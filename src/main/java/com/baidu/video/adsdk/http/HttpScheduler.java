/*
 * Runs HttpTask requests on a small pool of worker threads that share one pending-task list.
 * asyncConnect puts a task at the front of the list, so the newest task is served first, and
 * starts the first idle worker. Each worker takes tasks one at a time, builds a fresh
 * DefaultHttpClient for each request and reports through the task's HttpCallback. Flag bit 1
 * decides whether validation and onStart happen on the caller's thread or on the worker. A worker
 * exits when the list is empty and leaves a new, unstarted ConnectThread in its slot.
 */
package com.baidu.video.adsdk.http;

import android.content.Context;

import com.baidu.video.adsdk.BDADSDK;
import com.baidu.video.adsdk.core.http.timing.TaskTimer;
import com.baidu.video.base.log.Logger;
import com.baidu.video.base.net.HttpParamsConfig;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpScheduler {
    private static final String TAG = "c";
    private Context context = null;
    protected int threadCount = 2;
    /**
     * Pending tasks. Every access locks this list, and index 0 is taken next.
     */
    private ArrayList<HttpTask> tasks = new ArrayList<HttpTask>();
    /**
     * Worker slots. Every access locks this list, and each entry is either running (busy) or not
     * yet started.
     */
    private ArrayList<ConnectThread> threads = new ArrayList<ConnectThread>();

    /**
     * Creates tCount worker objects but starts none of them; asyncConnect starts them on demand.
     */
    protected HttpScheduler(Context context, int tCount) {
        this.context = context;
        threadCount = tCount;
        for (int i = 0; i < threadCount; ++i) {
            threads.add(new ConnectThread());
        }
    }

    /**
     * Returns false only when the scheduler was built with a null context; the holder then builds
     * a new one.
     */
    public boolean isValid() {
        return context != null;
    }

    /**
     * Rejects a null task, a task whose getRequest yields null (the first call may run
     * createRequest), and any task while the SDK is not initialised.
     */
    public static boolean checkTask(HttpTask task) {
        if (null == task || null == task.getRequest()) {
            return false;
        }

        if (!BDADSDK.isSDKInited()) {
            Logger.debug(TAG, "!BDADSDK.isSDKInited() abort task!");
            return false;
        }
        return true;
    }

    /**
     * Returns false for a null task, or for an invalid task when validation runs here. Otherwise
     * the task is queued and true is returned even if no worker is idle; a worker that is still
     * running picks the task up later.
     */
    public boolean asyncConnect(HttpTask task) {
        Logger.debug(TAG, "--->asyncConnect task=" + task);
        if (null == task) {
            return false;
        }
        Logger.debug(TAG, "--->flags=" + task.getFlags());

        // Without flag bit 1 the task is checked and started here; otherwise on the worker thread.
        if ((task.getFlags() & 1) == 0) {
            HttpCallback listener = task.getListener();
            if (!checkTask(task)) {
                if (listener != null) {
                    listener.onError(task, HttpCallback.ExceptionType.INVALID_EXCEPTION, new Exception("invalid task!"));
                }
                return false;
            }

            if (listener != null) {
                listener.onStart(task);
            }
        }
        synchronized (tasks) {
            // Inserting at index 0 makes the queue last-in, first-out.
            tasks.add(0, task);
        }
        synchronized (threads) {
            int size = threads.size();
            for (int i = 0; i < size; ++i) {
                ConnectThread thread = threads.get(i);
                // At most one idle worker is started per call. TaskTimer.markStart pairs with the
                // markEnd that a worker logs on each pass of its loop.
                if (!thread.isBusy()) {
                    thread.setBusy(true);
                    TaskTimer.markStart();
                    thread.start();
                    break;
                }
            }
        }
        return true;
    }

    /**
     * One worker. It loops over the shared list until the list is empty or stopped is set, then
     * hands its slot to a fresh thread.
     */
    class ConnectThread extends Thread {
        private WeakReference<HttpTask> taskRef = null;
        private volatile boolean busy = false;
        private volatile boolean stopped = false;
        private volatile boolean cancelled = false;
        private HttpParams params;
        private DefaultHttpClient client;

        /**
         * Builds HTTP/1.1 params with the task's timeouts, the UTF-8 content charset and
         * browser-compatible cookies, and lets HttpParamsConfig adjust them for the context. The
         * request runs with up to 3 retries, including for requests already sent. The client is
         * kept in a field so that run can shut down its connection manager.
         */
        protected HttpResponse execute(HttpTask task) throws Exception {
            params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "utf-8");
            HttpConnectionParams.setConnectionTimeout(params, task.getConnectTimeout());
            HttpConnectionParams.setSoTimeout(params, task.getSoTimeout());
            HttpClientParams.setCookiePolicy(params, CookiePolicy.BROWSER_COMPATIBILITY);
            HttpParamsConfig.apply(context, params);

            client = new DefaultHttpClient(params);
            client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));

            HttpUriRequest request = task.getRequest();
            return client.execute(request);
        }

        @Override
        public void run() {
            while (!stopped) {
                TaskTimer.markEnd();
                Logger.debug("duration = " + TaskTimer.getDuration());
                HttpTask task;
                synchronized (tasks) {
                    if (tasks.size() > 0) {
                        // A strong local reference keeps the task alive while it runs.
                        task = tasks.remove(0);
                        taskRef = new WeakReference<HttpTask>(task);
                    } else {
                        break;
                    }
                }

                HttpCallback listener = task.getListener();

                if (!checkTask(task)) {
                    if (listener != null) {
                        listener.onError(task, HttpCallback.ExceptionType.INVALID_EXCEPTION, new Exception("invalid task!"));
                    }
                    // An invalid task is skipped and the worker moves on to the next one.
                    continue;
                }
                // With flag bit 1 set (the HttpTask default), onStart fires here on the worker
                // thread, after validation.
                if ((task.getFlags() & 1) != 0) {
                    if (listener != null) {
                        listener.onStart(task);
                    }
                }

                // A task marked for retry is not run on this pass. Its retry and cancelled flags
                // are cleared, and the worker moves on to the next task.
                if (task.getRetry()) {
                    task.setRetry(false);
                    task.setCancelled(false);
                    continue;
                }

                HttpResponse response = null;

                try {
                    response = execute(task);

                    // No callback is made once this worker is stopped or cancelled.
                    if (listener != null && !stopped && !cancelled) {
                        listener.onResponse(task, response);
                    }
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Logger.error(TAG, "AsyncConnectThread.error: " + e.toString());
                    if (listener != null && !stopped && !cancelled) {
                        listener.onError(task, HttpCallback.ExceptionType.NET_EXCEPTION, e);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, "AsyncConnectThread.error: " + e.toString());
                    if (listener != null && !stopped && !cancelled) {
                        listener.onError(task, HttpCallback.ExceptionType.UNKNOW_EXCEPTION, e);
                    }
                } finally {
                    // Consuming the entity and shutting down this request's connection manager
                    // releases the connection, so a listener must read the body inside onResponse.
                    // Errors here are ignored.
                    try {
                        if (response != null && response.getEntity() != null) {
                            response.getEntity().consumeContent();
                        }
                        if (client != null) {
                            client.getConnectionManager().shutdown();
                        }
                    } catch (Exception e) {
                    }
                }
                // Reset after each task so a cancel affects only the task that was running.
                cancelled = false;
            }
            // A finished Thread cannot be started again, so this worker removes itself and adds a
            // new, unstarted one. The new worker starts at once only if tasks arrived in the
            // meantime.
            synchronized (threads) {
                threads.remove(this);
                ConnectThread next = new ConnectThread();
                threads.add(next);
                synchronized (tasks) {
                    if (!tasks.isEmpty()) {
                        next.setBusy(true);
                        next.start();
                    }
                }
            }

            busy = false;
            stopped = false;
        }

        public void setBusy(boolean flag) {
            busy = flag;
        }

        public boolean isBusy() {
            return busy;
        }
    }
}
