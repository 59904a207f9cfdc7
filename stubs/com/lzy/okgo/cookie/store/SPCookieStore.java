// Replacement for OkGo's SPCookieStore (com.lzy.okgo, not served): cookies kept in
// SharedPreferences, one entry per host, name and path, so they outlive the process until they expire.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore implements CookieStore {
    private static final String PREFS_NAME = "okgo_cookie";
    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key(Cookie cookie) {
        return cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                editor.remove(key(cookie));
            } else {
                // the url is kept with the cookie, so that Cookie.parse can read it back
                editor.putString(key(cookie), url + "\n" + cookie);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String[] stored = String.valueOf(entry.getValue()).split("\n", 2);
            HttpUrl origin = stored.length == 2 ? HttpUrl.parse(stored[0]) : null;
            Cookie cookie = origin == null ? null : Cookie.parse(origin, stored[1]);
            if (cookie == null || cookie.expiresAt() <= System.currentTimeMillis()) {
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        editor.apply();
        return cookies;
    }
}
