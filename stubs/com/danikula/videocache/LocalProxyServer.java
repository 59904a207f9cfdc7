// Replacement core for the video caches (com.danikula.videocache and com.jeffmony.videocache, not
// served): a local HTTP proxy. A proxy url keeps the origin's scheme, host and path in its own path
// (http://HOST:PORT/https/cdn.example/v/index.m3u8), so that relative links in a playlist come back
// through it too. A request is answered from the cache file when the whole body is cached, else
// passed through to the origin with the url's headers and the player's Range; a whole (unranged)
// body is written to the cache as it passes, and kept once complete. The oldest files go when the
// cache holds more than its limits.
package com.danikula.videocache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class LocalProxyServer {
    /** Told how much of a url's body is cached; total is -1 when the origin did not say. */
    public interface ProgressListener {
        void onProgress(String url, File cacheFile, long cached, long total);
    }

    private final File cacheDir;
    private final ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "video-cache-proxy");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<String, Map<String, String>> headersByHost = new ConcurrentHashMap<>();
    private volatile ProgressListener listener;
    private volatile int maxFiles = Integer.MAX_VALUE;
    private volatile long maxBytes = Long.MAX_VALUE;
    private volatile int connectTimeout = 15000;
    private volatile int readTimeout = 15000;
    private volatile int retries;

    /** bindAddress null: every interface. */
    public LocalProxyServer(File cacheDir, InetAddress bindAddress) throws IOException {
        this.cacheDir = cacheDir;
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) throw new IOException("cannot create " + cacheDir);
        serverSocket = new ServerSocket(0, 50, bindAddress);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        pool.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    } catch (IOException e) {
                        // a failed accept drops that one connection
                    }
                }
            }
        });
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /** Keeps at most this many files and bytes; 0 or less is no limit. */
    public void setLimits(int maxFiles, long maxBytes) {
        this.maxFiles = maxFiles > 0 ? maxFiles : Integer.MAX_VALUE;
        this.maxBytes = maxBytes > 0 ? maxBytes : Long.MAX_VALUE;
    }

    public void setTimeouts(int connectTimeout, int readTimeout, int retries) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.retries = Math.max(0, retries);
    }

    /** Headers sent to the origin for this url's host, and for the links of its playlists. */
    public void setHeaders(String url, Map<String, String> headers) {
        String host = URI.create(url).getRawAuthority();
        if (host != null && headers != null) headersByHost.put(host, headers);
    }

    public String proxyUrl(String host, String url) {
        URI uri = URI.create(url);
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return "http://" + host + ":" + getPort() + "/" + uri.getScheme() + "/" + uri.getRawAuthority() + path
                + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    private static String originUrl(String proxyPath) {
        String[] parts = proxyPath.substring(1).split("/", 3);
        if (parts.length < 2) throw new IllegalArgumentException("not a proxy path: " + proxyPath);
        return parts[0] + "://" + parts[1] + "/" + (parts.length > 2 ? parts[2] : "");
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public File cacheFile(String url) {
        return cacheFileOfMd5(md5(url));
    }

    public File cacheFileOfMd5(String md5) {
        return new File(cacheDir, md5);
    }

    public boolean isCached(String url) {
        return cacheFile(url).isFile();
    }

    /** Fetches the whole body of url into the cache in the background, unless it is there. */
    public Future<?> cache(final String url) {
        return pool.submit(new Runnable() {
            @Override
            public void run() {
                File file = cacheFile(url);
                if (file.isFile()) {
                    report(url, file, file.length(), file.length());
                    return;
                }
                try {
                    HttpURLConnection connection = open(url, null);
                    try (InputStream in = connection.getInputStream()) {
                        copy(url, in, null, connection.getContentLengthLong());
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    report(url, file, -1, -1);
                }
            }
        });
    }

    private void report(String url, File file, long cached, long total) {
        ProgressListener current = listener;
        if (current != null) current.onProgress(url, file, cached, total);
    }

    private HttpURLConnection open(String url, String range) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt <= retries; attempt++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            Map<String, String> headers = headersByHost.get(URI.create(url).getRawAuthority());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (range != null) connection.setRequestProperty("Range", range);
            try {
                connection.getResponseCode();
                return connection;
            } catch (IOException e) {
                failure = e;
                connection.disconnect();
            }
        }
        throw failure;
    }

    /** Copies the body to the client (if any) and, for a whole body, into the cache. */
    private void copy(String url, InputStream in, OutputStream client, long total) throws IOException {
        File file = cacheFile(url);
        File part = new File(cacheDir, file.getName() + ".download");
        long cached = 0;
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[16 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                if (client != null) client.write(buffer, 0, count);
                out.write(buffer, 0, count);
                cached += count;
                report(url, part, cached, total);
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        }
        if (total >= 0 && cached != total) {
            part.delete();
            return;
        }
        if (part.renameTo(file)) {
            report(url, file, cached, cached);
            trim();
        }
    }

    private synchronized void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) return;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long bytes = 0;
        int kept = 0;
        for (File file : files) {
            if (file.getName().endsWith(".download")) continue;
            bytes += file.length();
            kept++;
            if (kept > maxFiles || bytes > maxBytes) file.delete();
        }
    }

    private void serve(Socket socket) {
        try (Socket client = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) return;
            String range = null;
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                if (line.regionMatches(true, 0, "Range:", 0, 6)) range = line.substring(6).trim();
            }
            String url = originUrl(requestLine.split(" ")[1]);
            OutputStream out = client.getOutputStream();
            File file = cacheFile(url);
            if (file.isFile()) {
                serveFile(out, file, range);
                return;
            }
            HttpURLConnection connection = open(url, range);
            try {
                int code = connection.getResponseCode();
                StringBuilder head = new StringBuilder("HTTP/1.1 " + code + " " + connection.getResponseMessage() + "\r\n");
                for (String name : new String[]{"Content-Type", "Content-Length", "Content-Range", "Accept-Ranges"}) {
                    String value = connection.getHeaderField(name);
                    if (value != null) head.append(name).append(": ").append(value).append("\r\n");
                }
                out.write(head.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                if (in == null) return;
                try (InputStream body = in) {
                    if (code == 200 && range == null) {
                        copy(url, body, out, connection.getContentLengthLong());
                    } else {
                        byte[] buffer = new byte[16 * 1024];
                        int count;
                        while ((count = body.read(buffer)) != -1) out.write(buffer, 0, count);
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            // the player went away, or the origin failed: the connection just closes
        }
    }

    private static void serveFile(OutputStream out, File file, String range) throws IOException {
        long length = file.length();
        long from = 0;
        long to = length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", 2);
            if (!bounds[0].isEmpty()) from = Long.parseLong(bounds[0].trim());
            if (bounds.length > 1 && !bounds[1].trim().isEmpty()) to = Math.min(to, Long.parseLong(bounds[1].trim()));
        }
        String head = range == null
                ? "HTTP/1.1 200 OK\r\n"
                : "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + to + "/" + length + "\r\n";
        out.write((head + "Content-Length: " + Math.max(0, to - from + 1) + "\r\nAccept-Ranges: bytes\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(from);
            byte[] buffer = new byte[16 * 1024];
            long left = to - from + 1;
            while (left > 0) {
                int count = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (count == -1) break;
                out.write(buffer, 0, count);
                left -= count;
            }
        }
    }
}
