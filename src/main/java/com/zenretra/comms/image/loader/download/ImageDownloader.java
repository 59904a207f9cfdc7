package com.zenretra.comms.image.loader.download;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * 按地址取得图片数据（网络、文件、assets 等）
 */
public final class ImageDownloader extends BaseImageDownloader {

    public ImageDownloader(Context context) {
        super(context);
    }
}
