/*
 * Takes download status callbacks, drops repeats, and posts each remaining DownloadInfo to a
 * DownloadHandler on the main looper. lastEventTimes, keyed by the task id's hashCode, holds
 * either the last dispatch time or the 1000L marker for status 5. Progress events (status 2)
 * within 900 ms of the previous dispatch for that id are dropped, and status 5 is dispatched once
 * while the marker stands. Errors are only logged, and code 7 is skipped.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lenovo.sdk.download.DownloadHelper;
import com.lenovo.sdk.inf.db.DownloadDatabase;
import com.lenovo.sdk.inf.dl.DownloadInfo;
import com.lenovo.sdk.inf.exp.DownloadException;
import com.lenovo.sdk.inf.ext.NotificationHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载状态回调，将状态变化分发到主线程处理
 */
public class DownloadStatusDispatcher implements DownloadCallback {

    final NotificationHelper downloadHelper;

    final Context appContext;

    DownloadDatabase downloadDb;

    /**
     * 缓存各下载任务上次分发事件的时间，
     * 用于减少相同状态下载信息的重复触发
     */
    ConcurrentHashMap<Integer, Long> lastEventTimes = new ConcurrentHashMap<>();

    private final Handler handler;

    public DownloadStatusDispatcher(Context context, DownloadDatabase db) {
        downloadDb = db;
        appContext = context;
        downloadHelper = new NotificationHelper(context);
        // The main looper makes message handling run on the UI thread whatever thread calls
        // onDownloadStatus.
        handler = new DownloadHandler(this, Looper.getMainLooper());
    }

    @Override
    public void onDownloadStatus(DownloadInfo info) {
        // Entries are keyed by hashCode, so two ids with equal hash codes share one timestamp.
        Long lastLogTime = lastEventTimes.get(info.getId().hashCode());
        // 900毫秒内重复的状态2（进度）事件直接忽略
        if (info.getStatus() == 2 && lastLogTime != null
                && ((System.currentTimeMillis() - lastLogTime) < 900)) {
            return;
        }
        // 以时间戳标识事件时间
        if (info.getStatus() != 5) {
            // Non-progress statuses also refresh the time. Example: a progress event 500 ms after
            // a status change is dropped.
            lastEventTimes.put(info.getId().hashCode(), System.currentTimeMillis());
        }
        // 状态5只分发一次，以1000L标记为已分发
        if (info.getStatus() == 5) {
            // 1000L never equals a real timestamp, so it marks status 5 as already sent. Status 5
            // never writes a timestamp, so the marker stays in place across repeats.
            if (lastLogTime != null && lastLogTime == 1000L) {
                return;
            }
            // A later non-5 status writes a real timestamp over the marker, after which status 5
            // can be dispatched again.
            lastEventTimes.put(info.getId().hashCode(), 1000L);
        }
        // The message's what is the id hashCode and obj carries the DownloadInfo, for
        // DownloadHandler to read on the main thread.
        Message msg = handler.obtainMessage(info.getId().hashCode());
        msg.obj = info;
        msg.sendToTarget();

        if (info.getStatus() != 2) {
            DownloadHelper.logDebug("status change===>" + info.getStatus());
        }

        if (info.getStatus() == 2) {
            DownloadHelper.logDebug("progress:" + info.getProgress() + ",size:" + info.getSize());
        }

    }

    @Override
    public void onDownloadError(DownloadInfo info, DownloadException exp) {
        if (exp != null) {
            exp.printStackTrace();
        }

        // 错误码7不处理
        if (exp == null || exp.getCode() == 7) {
            // Null exceptions and code 7 stop here, so only other errors reach the error log.
            return;
        }

        DownloadHelper.logError("handle exception===>" + exp.getMessage());
    }
}
