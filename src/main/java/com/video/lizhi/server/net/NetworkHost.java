/*
 * Enumerates three environment labels: development, debug and publish.
 */
package com.video.lizhi.server.net;

public enum NetworkHost {
        /**
         * 域名地址
         */
        DEVELOP, DEBUG, PUBLISH
}
