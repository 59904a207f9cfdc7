// Replacement for JeffMony VideoCache's segment settings (com.jeffmony.videocache.k.b.d_2,
// obfuscated name; not served): set from the server's play-link reply. E, how often a failed fetch
// from the origin is tried again, is used when the proxy starts; the proxy passes segments through
// as the player asks for them, so the seek settings F and G and the stream flag D have nothing to
// change in it.
package com.jeffmony.videocache.k.b;

public class d_2 {
    /** The stream's playlist is loaded through the stream WebView. */
    public static boolean D;
    /** Retries of a failed fetch. */
    public static int E;
    /** Seek step of a segment. */
    public static int F;
    /** Seek of the first segment. */
    public static int G;
}
