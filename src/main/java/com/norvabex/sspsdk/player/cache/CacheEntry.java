/*
 * Turns a cached file's name, laid out as key_e<expire>_s<start>, into a lookup key, expiry and
 * start time plus its absolute path; when parsing throws, fields not yet set keep their defaults.
 */
package com.norvabex.sspsdk.player.cache;

import com.norvabex.sspsdk.util.StringUtils;

import java.io.File;

final class CacheEntry {
    String fileKey = "";
    String path = "";
    long expireTime = Long.MAX_VALUE;
    long startTime;

    CacheEntry(File file) {
        String name = file.getName();
        try {
            int sIndex = name.lastIndexOf("_s");
            String startStr = name.substring(sIndex + 1 + 1);
            startTime = StringUtils.parseLong(startStr, 0L);

            int eIndex = name.lastIndexOf("_e");
            // E.g. "abc_e100_s5" gives key "abc", expire 100, start 5.
            String endStr = name.substring(eIndex + 1 + 1, sIndex);
            expireTime = StringUtils.parseLong(endStr, Long.MAX_VALUE);

            fileKey = name.substring(0, eIndex);
        } catch (IndexOutOfBoundsException ignore) {
        }
        path = file.getAbsolutePath();
    }
}
