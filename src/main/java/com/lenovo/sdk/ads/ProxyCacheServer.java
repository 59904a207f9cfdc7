package com.lenovo.sdk.ads;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Serves one video to the players asking for it: from the cache file where it has the bytes,
 * fetching the rest from the source into the cache as it goes.
 */
class ProxyCacheServer {
    private final UrlSource source;
    private final FileCache cache;
    private FileDownloadListener listener;
    private boolean sourceOpen;

    ProxyCacheServer(UrlSource source, FileCache cache) {
        this.source = source;
        this.cache = cache;
    }

    void setListener(FileDownloadListener listener) {
        this.listener = listener;
    }

    void processRequest(ProxyRequest request, Socket socket) throws ProxyCacheException, IOException {
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        long length = cache.isComplete() ? cache.available() : source.length();
        long offset = request.rangeOffset;
        StringBuilder headers = new StringBuilder();
        headers.append(request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n");
        headers.append("Accept-Ranges: bytes\r\n");
        if (length >= 0) {
            headers.append("Content-Length: ").append(length - offset).append("\r\n");
        }
        if (request.partial && length >= 0) {
            headers.append("Content-Range: bytes ").append(offset).append('-').append(length - 1).append('/').append(length).append("\r\n");
        }
        headers.append("Content-Type: ").append(source.getMime()).append("\r\n\r\n");
        out.write(headers.toString().getBytes("UTF-8"));
        byte[] buffer = new byte[8192];
        while (true) {
            if (cache.available() <= offset && !fetch(buffer)) {
                break;
            }
            int read = cache.read(buffer, offset, buffer.length);
            if (read <= 0) {
                break;
            }
            out.write(buffer, 0, read);
            offset += read;
        }
        out.flush();
    }

    /**
     * Fetches the next chunk of the source into the cache; false once the whole video is there.
     */
    private synchronized boolean fetch(byte[] buffer) throws ProxyCacheException {
        if (cache.isComplete()) {
            return false;
        }
        if (!sourceOpen) {
            source.seek(cache.available());
            sourceOpen = true;
        }
        int read = source.read(buffer);
        if (read == -1) {
            source.close();
            sourceOpen = false;
            cache.complete();
            notifyProgress(100);
            return false;
        }
        cache.write(buffer, read);
        long length = source.length();
        notifyProgress(length > 0 ? (int) (cache.available() * 100 / length) : 0);
        return true;
    }

    private void notifyProgress(int percents) {
        if (listener != null) {
            listener.onDownloaded(cache.getFile(), source.url, percents);
        }
    }

    void shutdown() {
        source.close();
        sourceOpen = false;
        try {
            cache.close();
        } catch (ProxyCacheException e) {
            Logger2.log(e);
        }
    }
}
