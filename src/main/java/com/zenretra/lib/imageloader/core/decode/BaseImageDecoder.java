package com.zenretra.lib.imageloader.core.decode;

/**
 * 图片解码
 */
public class BaseImageDecoder extends com.nostra13.universalimageloader.core.decode.BaseImageDecoder {

    public BaseImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
