/*
 * Supplies ViewPager pages, one per string in images. Each page is inflated from shop_img_layout,
 * attached to the container, filled by BitmapLoader and returned as its own key. Tapping a page's
 * image passes the list and that page's index to the c_2 call chain.
 */
package com.video.lizhi.doustore.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.king.image.imageviewer.c_2;
import com.king.image.imageviewer.e.a_2;
import com.video.lizhi.R;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class ShopPagerAdapter extends PagerAdapter {
    private ArrayList<String> images;
    private Context context;

    public ShopPagerAdapter(Context context, ArrayList<String> images) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem( ViewGroup container,  int position) {
        // An index at or past the end is reset to 0 rather than wrapped, so with three images
        // position 4 shows image 0. The modulo after it leaves in-range indexes unchanged.
        if (position >= images.size()) {
            position = 0;
        }
        position = position % images.size();
        View view = View.inflate(context, R.layout.shop_img_layout, null);
        ImageView pbar = (ImageView) view.findViewById(R.id.bg_image);
        // The page is attached before loading, so it still appears if loading or listener setup
        // throws; those exceptions are swallowed.
        container.addView(view);
        try {
            BitmapLoader.ins().loadImage(context, images.get(position), pbar);
            final int finalPosition = position;
            pbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context given to the constructor must be an Activity for this cast to
                    // succeed.
                    c_2.a(images)
                            .a(new a_2())
                            .d(finalPosition)
                            .a(true)
                            .a((Activity)context);

                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void destroyItem( ViewGroup container,  int position,  Object object) {
        container.removeView((View) object);
    }
}
