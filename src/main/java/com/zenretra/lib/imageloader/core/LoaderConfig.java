package com.zenretra.lib.imageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

/**
 * 图片加载器的配置；Builder 中未设置的项由调用方填入默认值
 */
public final class LoaderConfig {

    final ImageLoaderConfiguration configuration;

    public LoaderConfig(Builder builder, byte unused) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(builder.context)
                .taskExecutor(builder.taskExecutor)
                .taskExecutorForCachedImages(builder.taskExecutorForCachedImages)
                .memoryCache(builder.memoryCache)
                .diskCache(builder.diskCache)
                .imageDownloader(builder.downloader)
                .imageDecoder(builder.decoder)
                .defaultDisplayImageOptions(builder.defaultDisplayImageOptions.options);
        if (builder.writeLogs) {
            config.writeDebugLogs();
        }
        configuration = config.build();
    }

    public static class Builder {
        public Context context;
        public DisplayOptions defaultDisplayImageOptions;
        public Executor taskExecutor;
        public Executor taskExecutorForCachedImages;
        public boolean customExecutor;
        public boolean customExecutorForCachedImages;
        public int threadPoolSize = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE;
        public int threadPriority = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY;
        public QueueProcessingType tasksProcessingType = ImageLoaderConfiguration.Builder.DEFAULT_TASK_PROCESSING_TYPE;
        public boolean denyCacheImageMultipleSizesInMemory;
        public MemoryCache memoryCache;
        public int memoryCacheSize;
        public DiskCache diskCache;
        public FileNameGenerator diskCacheFileNameGenerator;
        public long diskCacheSize;
        public int diskCacheFileCount;
        public ImageDownloader downloader;
        public ImageDecoder decoder;
        public boolean writeLogs;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
