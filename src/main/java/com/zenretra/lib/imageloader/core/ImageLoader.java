package com.zenretra.lib.imageloader.core;

/**
 * 图片加载器（单例），由 Universal Image Loader 完成下载、缓存与显示
 */
public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {

    private static volatile ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public synchronized void init(LoaderConfig config) {
        init(config.configuration);
    }
}
