package com.jd.ad.sdk.device2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileUtil {

    /**
     * 读取文本文件，读取失败时返回 ""
     */
    public static String readText(String path) {
        File file = new File(path);
        if (!file.canRead()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(StreamUtils.readBytes(in), "UTF-8").trim();
        } catch (Exception e) {
            return "";
        }
    }
}
