// Replacement for OkGo's CacheMode (com.lzy.okgo, not served): the one mode the callers use.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Caching as HTTP itself says (OkHttp's own rules); nothing is answered from OkGo's cache. */
    DEFAULT
}
