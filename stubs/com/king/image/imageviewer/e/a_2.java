// Replacement for ImageViewer's Glide image loader (com.king.image.imageviewer.e.a_2, obfuscated
// name; not served): loads an image (url, file, uri or resource) into a view through Glide.
package com.king.image.imageviewer.e;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class a_2 {
    public void a(Context context, ImageView imageView, Object image) {
        Glide.with(context).load(image).into(imageView);
    }
}
