/*
 * Feeds a ViewPager with one banner page per BannerList entry. instantiateItem inflates a cover
 * image, adds it to the container and returns that same view as the page key. isViewFromObject
 * matches pages by identity and destroyItem removes them. Tapping a cover whose jump id is
 * non-empty logs a click event tagged with the column and opens the detail screen for that id.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.BannerList;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class AllbumBanderAdapter extends PagerAdapter {
    private ArrayList<BannerList> banners;
    private Context context;
    private String column;
    public AllbumBanderAdapter(Context context, ArrayList<BannerList> banners, String column) {
        this.banners = banners;
        this.context = context;
        this.column = column;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Maps the pager position to a list index, and a position at or past the end falls back to
        // 0: with 4 banners, position 2 gives 2 and position 5 gives 0. The list must be non-empty
        // here; getCount returns 0 for an empty list, so the pager then asks for no pages.
        final int index = (position >= banners.size() ? 0 : position) % banners.size();
        View view = View.inflate(context, R.layout.bum_pager_item, null);
        ImageView coverImage = (ImageView)view.findViewById(R.id.iv_cover);
        container.addView(view);
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(banners.get(index).getJump_news_id())){
                    HashMap value =new HashMap();
                    value.put("column",column);
                    // Any exception while filling the map is dropped, so the event is still logged
                    // and the detail screen still opens.
                    try {
                        value.put("newsid",banners.get(index).getJump_news_id());
                        value.put("video_title",banners.get(index).getTitle());
                        value.put("video_all",column+"_"+banners.get(index).getTitle());
                    }catch (Exception e){

                    }
                    UMUpLog.upLog(context,"click_bum_style_banner",value);
                    TVParticularsActivity.instens(context,banners.get(index).getJump_news_id());
                }
            }
        });
        // A failing image load is ignored, and the page is still added and returned.
        try {
            BitmapLoader.ins().loadImage(context, banners.get(index).getImg_url(), coverImage);
        }catch (Exception e){

        }

        return view;
    }

    public ArrayList<BannerList> getBanners() {
        return banners;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
