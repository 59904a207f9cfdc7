/*
 * Offers a static start method taking a context and a YiDunCallBack, whose one method receives a
 * string on success.
 */
package com.video.lizhi.utils;

import android.content.Context;

public class YiDunHelperUtil {

    public static void startYiDun(Context context, YiDunCallBack callBack) {
    }

    public interface YiDunCallBack {
        void onSucceed(String data);
    }
}
