package com.lenovo.sdk.ads;

import java.io.Serializable;

/**
 * One more creative of an ad (a further image or video of the same ad).
 */
public class AdSubItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String url = "";
    public int width;
    public int height;

    public AdSubItem copy() {
        AdSubItem item = new AdSubItem();
        item.url = url;
        item.width = width;
        item.height = height;
        return item;
    }
}
