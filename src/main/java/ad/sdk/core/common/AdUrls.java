package ad.sdk.core.common;

import app.download.AppDownloadManager;
import app.download.DownloadItem;

import com.briririx.ssp.base.utils.Utils;

/**
 * A file that a landing page asked to download. Only its address is kept (the length only tells
 * the caller that there is a file); the package name is read from the APK once the download
 * manager holds it.
 */
public final class AdUrls {

    private final String url;

    public AdUrls(String url, long contentLength) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        DownloadItem item = AppDownloadManager.getInstance(Utils.getContext()).findTaskByUrl(url);
        return item == null ? null : item.resolvePackageName(Utils.getContext());
    }
}
