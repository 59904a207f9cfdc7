package sdk.core.config;

import java.util.Map;

/**
 * What the host of the crash reporter tells it; CallbackHelper holds the usual answers.
 */
public interface PapmConfig {
    void debug(String tag, String msg);

    void debug(String tag, String msg, Throwable throwable);

    String getSdkVersion();

    String getAppVersion();

    void info(String tag, String msg);

    void info(String tag, String msg, Throwable throwable);

    String getAppId();

    void warn(String tag, String msg);

    void warn(String tag, String msg, Throwable throwable);

    boolean isMonitorEnabled();

    boolean isDebug();

    String getBrand();

    String getDeviceId();

    String getEnvironment();

    Map<String, String> getExtras();

    String getPlatformId();

    String getRegion();

    long getCurrentTime();

    String getChannel();

    boolean isUploadEnabled();

    String getUserAgent();

    boolean isOverseas();
}
