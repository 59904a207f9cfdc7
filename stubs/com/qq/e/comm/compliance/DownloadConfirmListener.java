// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: only what this app's callers use.
package com.qq.e.comm.compliance;

import android.app.Activity;

/** Asked before an app ad downloads its app; the placeholder ads are no app ads, so it is never asked. */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
