// Stand-in for Umeng share's SHARE_MEDIA (com.umeng, a share and sign-in service that can't be had
// here): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE;

    /** The platform of this name, or null. */
    public static SHARE_MEDIA convertToEmun(String name) {
        for (SHARE_MEDIA media : values()) {
            if (media.toString().equals(name)) return media;
        }
        return null;
    }
}
