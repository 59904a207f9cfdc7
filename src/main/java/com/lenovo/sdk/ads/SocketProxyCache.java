package com.lenovo.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves one cache key to many sockets over a single shared proxy server, which is shut down after
 * its last client finishes.
 */
final class SocketProxyCache {

    private final String cacheKey;
    private final FileDownloadListener listener;
    private final List<FileDownloadListener> listeners;
    private final AtomicInteger clientCount;
    private final CacheFileResolver config;

    private volatile ProxyCacheServer proxy;

    public SocketProxyCache(String host, CacheFileResolver config) {
        this.clientCount = new AtomicInteger(0);
        this.listeners = new CopyOnWriteArrayList<>();
        this.cacheKey = Preconditions.checkNotNull(host);
        this.config = Preconditions.checkNotNull(config);
        this.listener = new ListenerDispatcher(host, listeners);
    }

    private synchronized void release() {
        // The last client to leave shuts the proxy down; ensureProxy creates a fresh one for the
        // next request.
        if (clientCount.decrementAndGet() <= 0) {
            proxy.shutdown();
            proxy = null;
        }
    }

    private ProxyCacheServer createProxy() throws ProxyCacheException {
        UrlSource source = new UrlSource(cacheKey, config.itemStore, config.fileStore);
        FileCache cache = new FileCache(config.resolveFile(cacheKey), config.cache);
        ProxyCacheServer proxyCache = new ProxyCacheServer(source, cache);
        proxyCache.setListener(listener);
        return proxyCache;
    }

    private synchronized void ensureProxy() throws ProxyCacheException {
        // Synchronized together with release, so a request never sees a proxy that is halfway
        // through shutdown.
        proxy = proxy == null ? createProxy() : proxy;
    }

    public int getClientCount() {
        return clientCount.get();
    }

    public void processRequest(ProxyRequest request, Socket socket) throws ProxyCacheException, IOException {
        // Held across both, so a release in between can't shut the proxy down under this request.
        synchronized (this) {
            ensureProxy();
            // The count goes up only after ensureProxy succeeds, so a failure while creating the
            // proxy leaves it unchanged.
            clientCount.incrementAndGet();
        }
        try {
            // The count is decremented in finally, even when processRequest throws.
            proxy.processRequest(request, socket);
        } finally {
            release();
        }
    }

    /**
     * Moves download progress onto the main looper so that listeners are always called on the UI
     * thread.
     */
    private static final class ListenerDispatcher extends Handler implements FileDownloadListener{

        private final String cacheKey;
        private final List<FileDownloadListener> listeners;

        public ListenerDispatcher(String cacheKey, List<FileDownloadListener> listeners) {
            super(Looper.getMainLooper());
            this.cacheKey = cacheKey;
            this.listeners = listeners;
        }

        @Override
        public void onDownloaded(File file, String url, int percentsAvailable) {
            Message msg = obtainMessage();
            // The url argument is dropped; handleMessage reports cacheKey in its place.
            msg.arg1 = percentsAvailable;
            msg.obj = file;
            sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            for (FileDownloadListener listener : listeners) {
                listener.onDownloaded((File) msg.obj, cacheKey, msg.arg1);
            }
        }
    }
}
