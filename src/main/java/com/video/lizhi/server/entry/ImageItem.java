package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * A picked or cropped image file.
 */
public class ImageItem implements Serializable {
    public String path;
}
