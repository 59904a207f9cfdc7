package com.lenovo.sdk.ads;

import java.util.Collections;
import java.util.Map;

/**
 * Extra request headers for a video source; none by default.
 */
class FileStore {
    Map<String, String> headersFor(String url) {
        return Collections.emptyMap();
    }
}
