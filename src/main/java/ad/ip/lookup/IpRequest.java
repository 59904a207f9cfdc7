/*
 * GET request to the URL from AdUrls.getIpUrl, with an empty body and no extra connection setup.
 * IpRequestCallback creates it and handles the reply.
 */
package ad.ip.lookup;

import java.net.HttpURLConnection;

import ad.AdUrls;

import com.briririx.ssp.base.core.net.http.HttpRequest;

/**
 * 描述：获取公网ip
 */
final class IpRequest extends HttpRequest {

    IpRequest() {
        super(HttpRequest.Method.GET);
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
    protected void setupConnection(HttpURLConnection urlConnection) {

    }

    @Override
    protected byte[] getBody() {
        return new byte[0];
    }
}
