package com.zenretra.lib.imageloader.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 显示选项：是否缓存到内存与磁盘
 */
public final class DisplayOptions {

    final DisplayImageOptions options;

    DisplayOptions(DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        public boolean cacheInMemory;
        public boolean cacheOnDisk;

        public DisplayOptions build() {
            return new DisplayOptions(new DisplayImageOptions.Builder()
                    .cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).build());
        }
    }
}
