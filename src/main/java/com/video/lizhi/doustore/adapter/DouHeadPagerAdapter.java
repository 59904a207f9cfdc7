/*
 * Pages banner images in a ViewPager. Each page is a freshly inflated view, sized to a fixed
 * aspect ratio, that loads the banner image. A click first logs an analytics event chosen by
 * pageType. It then dispatches on the banner's jump_type to an activity page, a web page, a
 * product detail or a generated link. destroyItem removes the view that instantiateItem added,
 * since that view is also the page key.
 */
package com.video.lizhi.doustore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.doustore.activity.DouActivityPageOne;
import com.video.lizhi.doustore.activity.DouActivityPageTwo;
import com.video.lizhi.doustore.activity.ShopDetailActivity;
import com.video.lizhi.server.entry.DouHomBannerListItem;
import com.video.lizhi.server.entry.DouStoreActivityConfigData;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class DouHeadPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<DouHomBannerListItem> banners;
    /**
     * 1 logs to "shop_haowu_column"; any other value logs to "shop_live_column".
     */
    private int pageType = 1;

    public DouHeadPagerAdapter(Context context, ArrayList<DouHomBannerListItem> banners, int pageType) {
        this.banners = banners;
        this.context = context;
        this.pageType = pageType;
    }

    @Override
    public int getCount() {
        // banners is used directly, so it must not be null.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.view_banner_store, null);
        ImageView imageView = view.findViewById(R.id.view_ad_root);
        // Multiplies before dividing to keep integer precision. On a 1080 px wide screen at
        // density 3, 32 dp is 96 px, so the height is (1080-96)*125/343 = 123000/343 = 358 px.
        imageView.getLayoutParams().height = (AppUtils.getScreenWidth() - DeviceUtil.dipToPixel(32, context)) * 125 / 343;
        BitmapLoader.ins().loadImage(context, banners.get(position).getImg_url(), imageView);

        view.findViewById(R.id.view_ad_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before dispatch, so every click is reported, even for jump types that
                // then do nothing.
                reportBannerClick(banners.get(position).getTitle());
                // jump_type is a string: "1" opens an activity page, "2" a web page, "3" a product
                // detail, "4" a link; anything else does nothing. A null jump_type throws from the
                // switch.
                switch (banners.get(position).getJump_type()) {
                    case "1":
                        // Any exception here, such as a null activity_config, is swallowed, and
                        // the click silently does nothing.
                        try {
                            DouStoreActivityConfigData data = banners.get(position).getActivity_config();
                            // The config object is mutated with the banner's section and jump id
                            // before being passed on. A page_type other than "1" or "2" opens
                            // nothing.
                            data.setSectionid(banners.get(position).getSection_id());
                            data.setActivity_id(banners.get(position).getJump_id());
                            String pageType = data.getPage_type();
                            if (TextUtils.equals("1", pageType)) {
                                DouActivityPageOne.start(context, data, banners.get(position).getTitle());
                            } else if (TextUtils.equals("2", pageType)) {
                                DouActivityPageTwo.start(context, data, banners.get(position).getTitle());
                            }
                        } catch (Exception e) {

                        }
                        break;
                    case "2":
                        Utils.goWeb(context, banners.get(position).getJump_link());
                        break;
                    case "3":
                        // jump_id must parse as a long; this parse is outside the try, so a bad
                        // value throws.
                        ShopDetailActivity.instens(context, Long.parseLong(banners.get(position).getJump_id()));
                        break;
                    case "4":
                        if (AppUtils.dialog != null) {
                            AppUtils.dialog.show();
                        }
                        Utils.createLink(4, null, banners.get(position).getJump_id(), context, banners.get(position).getTitle());
                        break;
                    default:
                        break;
                }
            }
        });
        // The view must be added here, because destroyItem later removes it by the same reference.
        container.addView(view);
        return view;
    }

    private void reportBannerClick(String title) {
        if (pageType == 1) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("banner_click", "好物banner点击");
            hashMap.put("banner_title", title);
            UMUpLog.upLog(context, "shop_haowu_column", hashMap);
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("banner_click", "直播banner点击");
            hashMap.put("banner_title", title);
            UMUpLog.upLog(context, "shop_live_column", hashMap);
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it affect the pages shown.
     */
    public ArrayList<DouHomBannerListItem> getBanners() {
        return banners;
    }
}
