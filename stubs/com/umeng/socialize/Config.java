// Stand-in for Umeng share's Config (com.umeng, a share and sign-in service that can't be had here).
package com.umeng.socialize;

public class Config {
    public static boolean isJumptoAppStore;
}
