package ad;

/**
 * Addresses of the SSP: the ad request (bid) endpoint and the public IP lookup. They are settings,
 * read from the system properties {@link #AD_URL_PROPERTY} and {@link #IP_URL_PROPERTY}; without
 * them there is no server to ask and requests end as network errors.
 */
public final class AdUrls {

    public static final String AD_URL_PROPERTY = "briririx.ssp.url";

    public static final String IP_URL_PROPERTY = "briririx.ip.url";

    private AdUrls() {
    }

    public static String getUrl() {
        return System.getProperty(AD_URL_PROPERTY);
    }

    public static String getIpUrl() {
        return System.getProperty(IP_URL_PROPERTY);
    }
}
