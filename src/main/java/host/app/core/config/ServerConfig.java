package host.app.core.config;

/**
 * How the RTB client sends: 1 in parallel, anything else through the queue.
 */
public class ServerConfig {
    private static int reqMode;

    public static int getReqMode() {
        return reqMode;
    }
}
