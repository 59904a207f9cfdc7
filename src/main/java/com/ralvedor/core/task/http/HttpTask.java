/*
 * Base for HTTP jobs. canProcess checks connectivity and a network level limit, and process builds
 * an HttpConnection from getMethod and getUrl and runs it. Success and failure are both reported
 * to the listener. During execute, HttpConnection calls back into prepareConnection, writeBody and
 * deliverResult.
 */
package com.ralvedor.core.task.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ralvedor.core.support.LogUtil;
import com.ralvedor.core.task.Task;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public abstract class HttpTask extends Task {

    private boolean enabled = true;

    /** 任务是否暂停 */
    private boolean paused = false;

    /** 任务是否取消 */
    private boolean cancelled = false;

    /**
     * Upper bound for HttpConnection.getNetworkLevel; 6 is the largest level that method returns,
     * so with this value no level is refused.
     */
    private int maxNetLevel = 6;

    public HttpTask(Context context) {
        super(context);
    }

    /**
     * Called by HttpConnection.execute with the status and body; the listener must already be set,
     * as TaskStarter.start ensures.
     */
    public final void deliverResult(int resultCode, String result) {
        listener.onResult(resultCode, result);
    }

    /**
     * 网络可用性判断
     */
    @Override
    protected final boolean canProcess() {
        ConnectivityManager cm = (ConnectivityManager) this.context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        boolean isConnected;
        if (netinfo == null) {
            isConnected = false;
        } else {
            isConnected = netinfo.isConnectedOrConnecting();
        }
        if (!isConnected) {
            reportError(-1, "没有网络连接");
            return false;
        }
        // A higher level means a slower link or none: on LTE the level is 2, and 2 > 6 is false,
        // so the task proceeds.
        int netLevel = HttpConnection.getNetworkLevel(this.context);
        if (netLevel > this.maxNetLevel) {
            reportError(-3, "允许的网络等级限制,netLevel : "
                    + maxNetLevel);
            return false;
        }
        return true;
    }

    @Override
    protected final void process() {
        String url = getUrl();

        // An empty URL ends the task with neither onResult nor onError called.
        if (!TextUtils.isEmpty(url)) {
            HttpConnection connection = null;
            try {
                connection = new HttpConnection(getMethod(), url);
                connection.resume();
                connection.resetTimeouts();
                connection.execute(this);
            } catch (FileNotFoundException e) {
                LogUtil.error("出错了。");
                LogUtil.printException(e);
                // 文件未找到
                e.printStackTrace();
                reportError(-2, "出错了。" + e.getMessage());
            } catch (Exception e) {
                LogUtil.printException(e);
                e.printStackTrace();
                reportError(-2, "出错了。" + e.getMessage());
            }
        }
    }

    /**
     * Error codes in use: -1 for no connection, -2 for a failed request, and -3 for a network
     * level over the limit.
     */
    private void reportError(int code, String error) {
        this.listener.onError(code, error);
        this.succeeded = false;
    }

    protected abstract void writeBody(OutputStream bos);

    protected abstract void prepareConnection(HttpURLConnection conn);

    protected abstract int getMethod();

    protected abstract String getUrl();

}
