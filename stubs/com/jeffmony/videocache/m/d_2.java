// Replacement for JeffMony VideoCache's request settings (com.jeffmony.videocache.m.d_2, obfuscated
// name; not served): the headers and params of the stream now playing, used for a url that was given
// none of its own.
package com.jeffmony.videocache.m;

import java.util.Map;

public class d_2 {
    public static Map<String, String> b;
    public static Map<String, Object> c;
}
