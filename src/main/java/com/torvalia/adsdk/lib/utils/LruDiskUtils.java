package com.torvalia.adsdk.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 磁盘缓存：每个 key 一个文件，位于 cacheDir 下以缓存名命名的目录；总大小超过上限时删除最久未用的文件。
 */
public class LruDiskUtils {
    private static final String DEFAULT_NAME = "ptg_disk_cache";
    private static final long MAX_SIZE = 50 * 1024 * 1024;
    private static final Map<String, LruDiskUtils> CACHES = new HashMap<>();

    private final File dir;

    private LruDiskUtils(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static LruDiskUtils get(Context context) {
        return get(context, DEFAULT_NAME);
    }

    public static LruDiskUtils get(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        synchronized (CACHES) {
            LruDiskUtils cache = CACHES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new LruDiskUtils(dir);
                CACHES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * key 对应的文件，可能还不存在；存在时记为最近使用
     */
    public File file(String key) {
        File file = new File(dir, key);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
        return file;
    }

    public void put(String key, String value) {
        write(key, value == null ? new byte[0] : value.getBytes(java.nio.charset.Charset.forName("UTF-8")));
    }

    public void put(String key, Bitmap bitmap) {
        Transaction transaction = transaction(key);
        try {
            try (OutputStream out = new FileOutputStream(transaction.start())) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            transaction.commit();
        } catch (Exception e) {
            transaction.fail();
        }
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, java.nio.charset.Charset.forName("UTF-8"));
    }

    public JSONObject getAsJSONObject(String key) {
        String text = getAsString(key);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public Bitmap getAsBitmap(String key) {
        File file = file(key);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public Transaction transaction(String key) {
        return new Transaction(key);
    }

    private void write(String key, byte[] data) {
        Transaction transaction = transaction(key);
        try {
            try (OutputStream out = new FileOutputStream(transaction.start())) {
                out.write(data);
            }
            transaction.commit();
        } catch (Exception e) {
            transaction.fail();
        }
    }

    private byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int len;
            while (offset < data.length && (len = in.read(data, offset, data.length - offset)) != -1) {
                offset += len;
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    private synchronized void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= MAX_SIZE) {
            return;
        }
        List<File> sorted = new ArrayList<>(Arrays.asList(files));
        java.util.Collections.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f1.lastModified(), f2.lastModified());
            }
        });
        for (File file : sorted) {
            if (total <= MAX_SIZE) {
                break;
            }
            total -= file.length();
            file.delete();
        }
    }

    /**
     * 先写入临时文件，commit 时替换正式文件，fail 时丢弃
     */
    public class Transaction {
        private final String key;
        private final File temp;

        Transaction(String key) {
            this.key = key;
            this.temp = new File(dir, key + ".tmp");
        }

        public File start() {
            dir.mkdirs();
            return temp;
        }

        public void commit() {
            File target = new File(dir, key);
            target.delete();
            temp.renameTo(target);
            trim();
        }

        public void fail() {
            temp.delete();
        }
    }
}
