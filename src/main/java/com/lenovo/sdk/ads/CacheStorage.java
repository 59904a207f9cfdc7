package com.lenovo.sdk.ads;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The video cache: a local HTTP server (127.0.0.1, any free port) that players read ad videos
 * through, so each video is downloaded once and kept in the app's cache directory.
 */
public class CacheStorage {
    private final CacheFileResolver config;
    private final Map<String, SocketProxyCache> clients = new ConcurrentHashMap<>();
    private final ExecutorService requests = Executors.newFixedThreadPool(8);
    private ServerSocket serverSocket;

    public CacheStorage(Context context) {
        File dir = new File(context.getCacheDir(), "video-cache");
        this.config = new CacheFileResolver(dir, new FileNameGenerator(), new ValueCache(512L * 1024 * 1024), new ItemStore(), new FileStore());
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(new Runnable() {
                @Override
                public void run() {
                    acceptRequests();
                }
            }, "lx-video-cache");
            accept.setDaemon(true);
            accept.start();
        } catch (IOException e) {
            Logger2.log(e);
            serverSocket = null;
        }
    }

    /**
     * The url a player should use: the cached file once complete, the local server otherwise, or
     * the url itself when the server is not running.
     */
    public String getProxyUrl(String url) {
        File cached = getCacheFile(url);
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        if (serverSocket == null) {
            return url;
        }
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "utf-8");
        } catch (Exception e) {
            return url;
        }
    }

    public File getCacheFile(String url) {
        return config.resolveFile(url);
    }

    public File getTempFile(String url) {
        File file = getCacheFile(url);
        return new File(file.getParentFile(), file.getName() + ".download");
    }

    private void acceptRequests() {
        while (serverSocket != null && !serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                requests.submit(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                Logger2.log(e);
            }
        }
    }

    private void serve(Socket socket) {
        try {
            ProxyRequest request = ProxyRequest.read(socket.getInputStream());
            SocketProxyCache client;
            synchronized (clients) {
                client = clients.get(request.url);
                if (client == null) {
                    client = new SocketProxyCache(request.url, config);
                    clients.put(request.url, client);
                }
            }
            client.processRequest(request, socket);
        } catch (Exception e) {
            Logger2.log(e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignore) {
            }
        }
    }
}
