package ad.ip.lookup;

import java.net.HttpURLConnection;

import ad.sdk.core.base.AdUrls;

import com.briririx.ssp.base.core.http.task.BaseRequest;

/**
 * 描述：获取公网ip
 */
final class IpRequest extends BaseRequest {

    /**
     * Uses GET with no extra connection settings and an empty body.
     */
    IpRequest() {
        super(BaseRequest.RequestMethod.GET);
    }

    @Override
    protected String getUrl() {
        return AdUrls.getIpUrl();
    }

    @Override
    public String getName() {
        return IpRequest.class.getSimpleName();
    }

    @Override
    protected void configureConnection(HttpURLConnection urlConnection) {

    }

    @Override
    protected byte[] getRequestBody() {
        // Returns an empty array rather than null, because a GET sends no payload.
        return new byte[0];
    }
}
