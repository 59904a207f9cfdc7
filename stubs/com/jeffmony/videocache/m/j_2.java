// Replacement for JeffMony VideoCache's StorageUtils (com.jeffmony.videocache.m.j_2, obfuscated
// name; not served): the folder of the video cache.
package com.jeffmony.videocache.m;

import android.content.Context;

import java.io.File;

public class j_2 {
    public static File a(Context context) {
        return new File(context.getCacheDir(), "video-cache");
    }
}
