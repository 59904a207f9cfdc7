// Replacement for ImageViewer (com.king.image.imageviewer.c_2, obfuscated name; not served): opens
// ImageViewerActivity over a list of images, at one of them.
package com.king.image.imageviewer;

import android.app.Activity;
import android.content.Intent;

import com.king.image.imageviewer.e.a_2;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    /** The viewer being opened; ImageViewerActivity takes it. */
    static c_2 opening;
    final List<?> images;
    a_2 imageLoader = new a_2();
    int selection;
    boolean indicator;

    private c_2(List<?> images) {
        this.images = images == null ? new ArrayList<>() : images;
    }

    /** The images to show. */
    public static c_2 a(List<?> images) {
        return new c_2(images);
    }

    /** How the images are loaded. */
    public c_2 a(a_2 imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** The image shown first. */
    public c_2 d(int position) {
        selection = position;
        return this;
    }

    /** Shows "n/total" over the images. */
    public c_2 a(boolean indicator) {
        this.indicator = indicator;
        return this;
    }

    public void a(Activity activity) {
        opening = this;
        activity.startActivity(new Intent(activity, ImageViewerActivity.class));
    }
}
