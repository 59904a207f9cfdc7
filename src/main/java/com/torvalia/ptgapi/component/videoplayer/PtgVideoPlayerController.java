package com.torvalia.ptgapi.component.videoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 播放器的控制层，保存要播放的地址
 */
public class PtgVideoPlayerController extends FrameLayout {
    private String url;

    public PtgVideoPlayerController(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
