/*
 * Keeps a single lazily created instance whose getCSJDrawAd only records the given listener in a
 * public field for other code to read; onCsjListener declares a success callback taking an express
 * ad and an error callback.
 */
package com.video.lizhi.utils.ad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.video.lizhi.utils.BaseActivity;

public class AdDrawUtil {
    private AdDrawUtil() {

    }

    public onCsjListener listener;

    public static AdDrawUtil mAddrawUtil;

    public static AdDrawUtil getInstance() {
        if (mAddrawUtil == null) {
            mAddrawUtil = new AdDrawUtil();
        }
        return mAddrawUtil;
    }




    public void getCSJDrawAd(final BaseActivity activity, final onCsjListener listener) {
        this.listener = listener;
    }


    public interface onCsjListener {
        void onSuccess(TTNativeExpressAd ttNativeExpressAd);

        void onError();
    }
}
