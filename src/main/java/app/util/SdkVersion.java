package app.util;

/**
 * Returns a fixed SDK version label hard-coded in this method.
 */
public class SdkVersion {
    public static final String getVersionName() {
        return "ULink-version/3.4.4";
    }
}
