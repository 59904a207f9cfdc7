// Replacement for OkGo's CookieStore (com.lzy.okgo, not served): where CookieJarImpl keeps cookies.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /** The live cookies that apply to this url. */
    List<Cookie> loadCookie(HttpUrl url);
}
