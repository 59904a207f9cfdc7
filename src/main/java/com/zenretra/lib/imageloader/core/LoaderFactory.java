package com.zenretra.lib.imageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

/**
 * 线程池与磁盘缓存的默认实现
 */
public final class LoaderFactory {

    public static Executor createExecutor(QueueProcessingType type, int threadPoolSize, int threadPriority) {
        return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, type);
    }

    public static DiskCache createDiskCache(Context context, FileNameGenerator nameGenerator, long size, int count) {
        return DefaultConfigurationFactory.createDiskCache(context, nameGenerator, size, count);
    }
}
