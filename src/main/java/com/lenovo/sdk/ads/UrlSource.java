package com.lenovo.sdk.ads;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A video on its server, read from any offset with a byte range request.
 */
class UrlSource implements SeekableSource {
    final String url;
    final ItemStore itemStore;
    final FileStore fileStore;
    HttpURLConnection connection;
    InputStream input;

    UrlSource(String url, ItemStore itemStore, FileStore fileStore) {
        this.url = url;
        this.itemStore = itemStore;
        this.fileStore = fileStore;
    }

    private HttpURLConnection open(long offset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        for (Map.Entry<String, String> header : fileStore.headersFor(url).entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        if (offset > 0) {
            conn.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        return conn;
    }

    @Override
    public synchronized long length() throws ProxyCacheException {
        long length = itemStore.getLength(url);
        if (length >= 0) {
            return length;
        }
        HttpURLConnection conn = null;
        try {
            conn = open(0);
            length = conn.getContentLengthLong();
            itemStore.put(url, length, conn.getContentType());
            return length;
        } catch (IOException e) {
            throw new ProxyCacheException("Error fetching info from " + url, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    String getMime() {
        return itemStore.getMime(url);
    }

    @Override
    public synchronized void seek(long position) throws ProxyCacheException {
        close();
        try {
            connection = open(position);
            input = new BufferedInputStream(connection.getInputStream(), 8192);
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening " + url + " at " + position, e);
        }
    }

    @Override
    public synchronized int read(byte[] buffer) throws ProxyCacheException {
        if (input == null) {
            throw new ProxyCacheException("Source " + url + " is not open");
        }
        try {
            return input.read(buffer);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading " + url, e);
        }
    }

    @Override
    public synchronized void close() {
        if (connection != null) {
            connection.disconnect();
        }
        connection = null;
        input = null;
    }
}
