/*
 * Runs on its own thread, started by NotificationHelper. It decodes the download's cached icon
 * bytes into a Bitmap and stores it in the owner's icons map under the download id, where later
 * notification updates pick it up. Any exception is swallowed, including the put of a null bitmap
 * that could not be decoded, so no icon is stored and the app icon stays in use.
 */
package com.lenovo.sdk.inf.ext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lenovo.sdk.download.DownloadHelper;
import com.lenovo.sdk.inf.dl.DownloadInfo;

import java.io.ByteArrayInputStream;

class IconLoadTask implements Runnable {
    final DownloadInfo info;
    final NotificationHelper owner;

    IconLoadTask(NotificationHelper owner, DownloadInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(info.getIcon())) {
                byte[] bytes = DownloadHelper.getCachedBytes(owner.context, info.getIcon());
                Bitmap iconPic = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
                owner.icons.put(info.getId(), iconPic);
            }
        } catch (Exception e) {
        }

    }
}
