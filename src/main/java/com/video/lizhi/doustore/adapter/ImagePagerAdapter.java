/*
 * Shows a list of image URLs as pages, with one ImageView per item loaded through BitmapLoader.
 */
package com.video.lizhi.doustore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class ImagePagerAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The default empty list is replaced by the constructor argument, which is kept by reference,
     * so later changes to the caller's list show after a notify call.
     */
    private ArrayList<String> urls = new ArrayList<>();

    public ImagePagerAdapter(Context context, ArrayList<String> urls) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder holder2 = (ImageViewHolder) holder;
        // Each bind loads the URL at that position into the recycled image view, replacing what it
        // showed before.
        BitmapLoader.ins().loadImage(context, urls.get(position), holder2.imageView);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item_layout, null));
    }

    public void reset() {

    }

    /**
     * Holds the single image view with id img from image_item_layout.
     */
    public static class ImageViewHolder extends RecyclerItemBaseHolder {
        private ImageView imageView;

        public ImageViewHolder(View cardView) {
            super(cardView);
            imageView = cardView.findViewById(R.id.img);
        }
    }
}
