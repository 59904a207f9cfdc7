package com.video.lizhi.utils;

import android.view.View;

import com.video.lizhi.utils.views.HRecyclerView.GalleryLayoutManager;

/**
 * Shrinks the gallery's cards as they move away from the centre (to 80% one card away).
 */
public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        float scale = 1 - 0.2f * Math.min(1f, Math.abs(fraction));
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
