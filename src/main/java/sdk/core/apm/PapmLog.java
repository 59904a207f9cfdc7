package sdk.core.apm;

import sdk.core.config.PapmConfig;

/**
 * Logs through the host's PapmConfig once it is set.
 */
public class PapmLog {

    public static void info(String tag, String msg) {
        PapmConfig config = AppStorage.getInstance().getConfig();
        if (config != null) {
            config.info(tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable throwable) {
        PapmConfig config = AppStorage.getInstance().getConfig();
        if (config != null) {
            config.info(tag, msg, throwable);
        }
    }

    public static void debug(String tag, String msg) {
        PapmConfig config = AppStorage.getInstance().getConfig();
        if (config != null) {
            config.debug(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        PapmConfig config = AppStorage.getInstance().getConfig();
        if (config != null) {
            config.warn(tag, msg);
        }
    }
}
