package com.zenretra.comms.image.loader.thread;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载线程的优先级
 */
public final class ThreadConfig {

    public static final int threadPriority = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY;
}
