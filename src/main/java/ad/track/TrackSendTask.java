/*
 * Runs one TrackRequest for a set of tracking urls. It calls the AdStateListener once the last url
 * has answered and every response had a status below 300. success starts true, and an error, a
 * network failure or a status of 300 or more clears it for the rest of the batch. A network
 * failure also stores the current url, so a later TrackReporter start sends it again.
 */
package ad.track;

import com.briririx.ssp.base.utils.LogUtils;

import ad.click.AdStateListener;
import ad.database.DatabaseManager;

import java.util.Set;

final class TrackSendTask extends com.briririx.ssp.base.core.net.http.HttpTask {

    private AdStateListener listener;
    private TrackRequest request;
    private boolean success = true;
    private boolean done = false;

    TrackSendTask(Set<String> tracks, AdStateListener listener) {
        this.listener = listener;
        this.done = false;
        request = new TrackRequest(tracks);
    }

    @Override
    public final void onNetworkError() {
        new StringBuilder("监播发送失败,网络错误，URL：").append(request.getUrl());
        success = false;
        // Only the url being sent when the failure happened is stored, read from the request's
        // current urlInfo.
        DatabaseManager.getInstance().saveTracker(request.getUrl());
    }

    @Override
    public final void onError(String errorMsg, int errorCode) {
        new StringBuilder("监播发送失败, error_msg : ").append(errorMsg).append("  \nURL：").append(request.getUrl());
        success = false;
    }

    @Override
    public final void onResponse(com.briririx.ssp.base.core.net.http.response.HttpResponse httpResponse) throws Exception {
        if (httpResponse.getCode() < 300) {
            // Leaves success unchanged, so an earlier failure stays recorded.
            success &= true;
        } else {
            LogUtils.e("  httpCode：" + httpResponse.getCode());
            new StringBuilder("监播发送失败 ,   httpCode：").append(httpResponse.getCode()).append(" , URL：").append(request.getUrl());
            success = false;
        }
        // Waits for the last url. If that last url ends in an error instead of a response,
        // onSuccess is never called.
        if (!request.isFinished()) {
            return;
        }
        if (success && listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    protected final com.briririx.ssp.base.core.net.http.HttpRequest createRequest() {
        // Returns the same TrackRequest each time, so its current url and finished flag carry
        // across calls.
        return request;
    }
}
