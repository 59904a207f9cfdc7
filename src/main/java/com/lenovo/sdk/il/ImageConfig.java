/*
 * Shared image options: where an image comes from, how it is clipped, and a global logging switch.
 */
package com.lenovo.sdk.il;

public class ImageConfig {
    public enum ImageSource {NET, LOCAL, UNINSTALL_APK, INSTALL_APK, RESOURCE, NET_ZIP}/*zip资源格式  zip加载*/

    public enum ImageShape {NORMAL, ROUND, ROUND_CORNER}

    public static boolean loggingEnabled = true;
}
