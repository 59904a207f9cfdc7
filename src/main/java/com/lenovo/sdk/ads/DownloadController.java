package com.lenovo.sdk.ads;

import android.content.Context;

import com.lenovo.sdk.inf.db.DownloadDatabase;
import com.lenovo.sdk.inf.dl.DownloadInfo;
import com.lenovo.sdk.inf.ext.WatcherRegistrar;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the download service's downloads: one task per download id, threads from a shared pool,
 * every status change persisted and announced through the download listener.
 */
public class DownloadController implements DownloadStore, DownloadTaskImpl.DownloadCompleteListener {
    private final Context context;
    private final DownloadConfig config;
    private final DownloadDatabase database;
    private final DownloadCallback callback;
    private final ExecutorService executor;
    private final WatcherRegistrar watcher = new WatcherRegistrar();
    private final Map<String, DownloadTaskImpl> tasks = new ConcurrentHashMap<>();
    private final Map<String, DownloadInfo> infos = new ConcurrentHashMap<>();

    public DownloadController(Context context, DownloadConfig config) {
        this.context = context;
        this.config = config;
        this.database = new DownloadDatabase(context, config.getDatabaseName(), config.getDbVersion());
        this.callback = new DownloadStatusDispatcher(context, database);
        this.executor = Executors.newFixedThreadPool(config.getMaxThreads() * config.getMaxCacheSize());
        // Unfinished downloads of an earlier run come back paused, ready for resumeAll.
        for (DownloadInfo info : database.getAllDownloads()) {
            if (info.getStatus() != 5) {
                info.setStatus(4);
                infos.put(info.getId(), info);
                tasks.put(info.getId(), newTask(info));
            }
        }
        watcher.register(context, this);
    }

    private DownloadTaskImpl newTask(DownloadInfo info) {
        return new DownloadTaskImpl(context, executor, callback, info, config, this);
    }

    /**
     * A download already running for the same id is left alone.
     */
    public void download(DownloadInfo info) {
        DownloadInfo running = infos.get(info.getId());
        if (running != null && running.getStatus() == 2) {
            return;
        }
        infos.put(info.getId(), info);
        DownloadTaskImpl task = newTask(info);
        tasks.put(info.getId(), task);
        info.setStatus(1);
        callback.onDownloadStatus(info);
        task.resume();
    }

    public void pause(String id) {
        DownloadTaskImpl task = tasks.get(id);
        DownloadInfo info = infos.get(id);
        if (task != null && info != null) {
            task.pause();
            callback.onDownloadStatus(info);
        }
    }

    public void resume(String id) {
        DownloadTaskImpl task = tasks.get(id);
        DownloadInfo info = infos.get(id);
        if (task != null && info != null && info.isPause()) {
            tasks.put(id, task = newTask(info));
            task.resume();
        }
    }

    public void remove(DownloadInfo info) {
        DownloadInfo known = infos.remove(info.getId());
        tasks.remove(info.getId());
        if (known != null) {
            known.setStatus(7);
        }
        database.delete(info.getId());
    }

    public void pauseAll() {
        for (String id : tasks.keySet()) {
            pause(id);
        }
    }

    public void resumeAll() {
        for (String id : tasks.keySet()) {
            resume(id);
        }
    }

    public Collection<DownloadTaskImpl> getTasks() {
        return tasks.values();
    }

    @Override
    public List<DownloadInfo> getAllDownloads() {
        return database.getAllDownloads();
    }

    @Override
    public void onDownloadComplete(DownloadInfo downloadInfo) {
        tasks.remove(downloadInfo.getId());
    }

    public void onDestroy() {
        pauseAll();
        watcher.unregister(context);
        executor.shutdown();
        database.close();
    }
}
