/*
 * GET request reused for every url of a set. run points the inherited urlInfo at one trimmed url
 * at a time and runs the base request for it, and getUrl and setupConnection read that current
 * url. finished turns true just before the last url's request, and TrackSendTask reads it to know
 * the batch has ended.
 */
package ad.track;

import android.text.TextUtils;

import com.briririx.ssp.base.model.http.url.UrlInfo;

import java.net.HttpURLConnection;
import java.util.Set;

/**
 * 根据可用跟进的监播url列表依次发起请求
 */
final class TrackRequest extends com.briririx.ssp.base.core.net.http.HttpRequest {

    private Set<String> urls;
    private boolean finished = false;

    TrackRequest(Set<String> urls) {
        super(Method.GET);
        this.urls = urls;
        init();
    }

    @Override
    protected final void setupConnection(HttpURLConnection httpURLConnection) {
        // The Host header is sent only when the current UrlInfo has a host. run builds each
        // UrlInfo with only url set.
        if (TextUtils.isEmpty(urlInfo.host)) {
            return;
        }
        httpURLConnection.setRequestProperty("Host", urlInfo.host);
    }

    @Override
    protected final byte[] getBody() {
        return new byte[0];
    }

    @Override
    protected final String getUrl() {
        return urlInfo.url;
    }

    final boolean isFinished() {
        return finished;
    }

    @Override
    public final String getName() {
        return TrackRequest.class.getSimpleName();
    }

    @Override
    public final void run() {
        int i = 0;
        for (String trackUrl : urls) {
            UrlInfo trackUrlInfo = new UrlInfo();
            trackUrlInfo.url = trackUrl.trim();
            urlInfo = trackUrlInfo;
            // With 3 urls, i reaches 3 on the third one, so finished is set before that last
            // request runs. An empty set never sets it.
            if (++i == urls.size()) {
                finished = true;
            }
            super.run();
        }
    }
}
