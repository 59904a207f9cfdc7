/*
 * Pages a list of FilterTVBean entries as banner images in a ViewPager. Each banner is sized to
 * the screen width less 32dp, at a 16:9 ratio. instantiateItem inflates a fresh page, adds it to
 * the container and returns the page view itself as the key; isViewFromObject checks that key by
 * identity and destroyItem removes it. Tapping a banner opens TVNotVideoActivity for that entry's
 * tv id.
 */
package com.video.lizhi.doustore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.video.activity.TVNotVideoActivity;
import com.video.lizhi.server.entry.FilterTVBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;

import java.util.ArrayList;

public class MajiaPagerAdapter extends PagerAdapter {
    private ArrayList<FilterTVBean> tvList;
    private Context context;

    public MajiaPagerAdapter(Context context, ArrayList<FilterTVBean> shops) {
        this.tvList = shops;
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns the live list, not a copy; changes to it need notifyDataSetChanged to reach the
     * pager.
     */
    public ArrayList<FilterTVBean> getTvList() {
        return tvList;
    }

    @Override
    public int getCount() {
        return tvList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View layoutView = View.inflate(context, R.layout.view_banner_store, null);
        ImageView iv = layoutView.findViewById(R.id.view_ad_root);
        // Example: with a 1080px screen and 32dp equal to 96px, the width is 984 and the height is
        // 984*9/16 = 553 after integer division.
        iv.getLayoutParams().width = AppUtils.getScreenWidth() - DeviceUtil.dipToPixel(32, context);
        iv.getLayoutParams().height = (AppUtils.getScreenWidth() - DeviceUtil.dipToPixel(32, context)) * 9 / 16;
        BitmapLoader.ins().loadImage(context, tvList.get(position).getVer_pic(), iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TVNotVideoActivity.startActivity(context, tvList.get(position).getTv_id());
            }
        });
        container.addView(layoutView);
        return layoutView;
    }
}
