// Stand-in for Umeng share's UMVideo (com.umeng, a share and sign-in service that can't be had
// here): a video to share.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    private final String url;

    public UMVideo(String url) {
        this.url = url;
    }
}
