package com.video.lizhi.utils.compress;

/**
 * Image upload results.
 */
public class CompressUtils {

    public interface UploadImageCallBack {
        void success();

        void error();
    }
}
