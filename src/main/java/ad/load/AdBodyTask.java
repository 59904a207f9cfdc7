/*
 * HTTP POST request for one ad slot. Its url comes from AdUrls, and its body is the bid request
 * that BidRequestBuilder encodes from the held AdRequest.
 */
package ad.load;

import ad.AdUrls;
import ad.bid.request.AdRequest;
import ad.bid.request.BidRequestBuilder;

import java.net.HttpURLConnection;

final class AdBodyTask extends com.briririx.ssp.base.core.net.http.HttpRequest {

    private AdRequest request;

    AdBodyTask(AdRequest request) {
        super(Method.POST);
        this.request = request;
    }

    @Override
    protected final void setupConnection(HttpURLConnection httpURLConnection) {
    }

    @Override
    protected final String getUrl() {
        return AdUrls.getUrl();
    }

    @Override
    protected final byte[] getBody() {
        // If encoding throws, the exception is only printed and the request still goes out with an
        // empty body.
        try {
            return BidRequestBuilder.build(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    @Override
    public final String getName() {
        // The slot id in the name lets logs tell the requests of different slots apart.
        return AdBodyTask.class.getSimpleName() + "  :  " + request.slotId;
    }
}
