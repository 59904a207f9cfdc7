package ad.config;

public class TrackConfig {
    /**
     * Timeout in ms of a request whose slot has no configured one.
     */
    public static int defaultTimeout = 5000;
}
