/*
 * Builds the pages of a banner carousel from a list of BannerList entries. It makes one page per
 * banner plus an extra page that repeats the first banner. instantiateItem inflates either a
 * picture-and-title page or an ad container page, depending on is_ad_item, adds it to the
 * container and returns the view itself as the page key; isViewFromObject compares that key by
 * identity and destroyItem removes it. Taps on a picture page route by jump_type to an album, web,
 * download, live, short-video or detail screen, and log analytics events tagged with columnName.
 * The adapter keeps the list passed in, not a copy, and getBanners hands out that same list.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.duanju.activity.ShortVideoDetailActivity;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.rankalbum.activity.AlbumDetailActivity;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.video.activity.MyVideoPlayActivity;
import com.video.lizhi.future.video.activity.TVLiveActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.BannerList;
import com.video.lizhi.utils.ADBannerUtils;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.HashMap;

public class TVHeadPagerAdapter extends PagerAdapter {
    /**
     * The list object given to the constructor. Every lookup reads it at call time, including the
     * lookups inside click listeners, so a tap acts on whatever entry sits at that index when the
     * tap happens.
     */
    private ArrayList<BannerList> banners;
    private Context context;
    /**
     * Column label used as a prefix in analytics values, for example "Movies" becomes
     * "Movies_Banner" for the click location.
     */
    private String columnName;

    public TVHeadPagerAdapter(Context context, ArrayList<BannerList> banners, String columnName) {
        this.banners = banners;
        this.context = context;
        this.columnName = columnName;
    }

    /**
     * The object is the view that instantiateItem returned, so the cast holds and removing it
     * undoes the addView made there.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns the live list, so edits made through it change what pages built later show.
     */
    public ArrayList<BannerList> getBanners() {
        return this.banners;
    }

    /**
     * One more than the banner count: with 3 banners there are 4 pages, and page 3 shows banner 0.
     * An empty list gives a count of 0, so no page is built.
     */
    public int getCount() {
        return this.banners.isEmpty() ? 0 : this.banners.size() + 1;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Any position past the last banner maps to banner 0. The modulo below only acts on
        // positions the first check already handled, so it never changes the result for a valid
        // position.
        int bannerIndex = position;
        if (position >= this.banners.size()) {
            bannerIndex = 0;
        }

        bannerIndex %= this.banners.size();
        final int index = bannerIndex;
        View itemView;
        // Only "0" builds a content page. Any other value, including null, takes the ad branch,
        // but only "1" there actually loads ads.
        if (TextUtils.equals("0", this.banners.get(index).getIs_ad_item())) {
            View view = View.inflate(this.context, R.layout.layout_pager_tv_item, null);
            ImageView coverView = (ImageView) view.findViewById(R.id.iv_cover);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);

            String title = this.banners.get(index).getTitle();
            // A title of exactly "ad" is shown as blank text.
            if (TextUtils.equals(title, "ad")) {
                title = "";
            }

            titleView.setText(title);
            // The image source depends on the entry. Type "3" uses the banner's own img_url.
            // Otherwise jump_type "2" uses special_info's har_pic and every other jump_type uses
            // tv_info's har_pic. Exceptions from these loads are swallowed, so one bad entry does
            // not stop the page being built.
            if (this.banners.get(index).getType().equals("3")) {
                try {
                    BitmapLoader.ins().loadImage(this.context, this.banners.get(index).getImg_url(), R.drawable.def_fanqie, coverView);
                } catch (Exception e) {
                }
            } else {
                if (TextUtils.equals(this.banners.get(index).getJump_type(), "2")) {
                    try {
                        BitmapLoader.ins().loadImage(this.context, this.banners.get(index).getSpecial_info().getHar_pic(), R.drawable.def_fanqie, coverView);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        BitmapLoader.ins().loadImage(this.context, this.banners.get(index).getTv_info().getHar_pic(), R.drawable.def_fanqie, coverView);
                    } catch (Exception e) {
                    }
                }
            }

            // Logged each time this page is built, so paging away and back can log the same banner
            // again.
            if (TextUtils.equals(this.banners.get(index).getJump_type(), "3")) {
                HashMap showMap = new HashMap();
                StringBuilder builder = new StringBuilder();
                // Appending the title after an empty string turns a null title into the text
                // "null" rather than failing.
                builder.append("");
                builder.append(this.banners.get(index).getTitle());
                showMap.put("title", builder.toString());
                UMUpLog.upLog(this.context, "ad_banner_show", showMap);
            }

            // The listener captures the resolved index, not the page position, so a tap on the
            // extra last page acts on banner 0.
            coverView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clickedView) {
                    // For jump_type "2", an is_new of 1 opens the new album screen and any other
                    // value opens the old one; the map records which was used. With columnName
                    // "Movies" and jump_news_id "42", column_name_id is "Movies_42". The event is
                    // sent after the screen is started.
                    if (TextUtils.equals(TVHeadPagerAdapter.this.banners.get(index).getJump_type(), "2")) {
                        HashMap map = new HashMap();
                        map.put("speccial_id", TVHeadPagerAdapter.this.banners.get(index).getJump_news_id());
                        map.put("title", TVHeadPagerAdapter.this.banners.get(index).getTitle());

                        StringBuilder builder;
                        builder = new StringBuilder();
                        builder.append(columnName);
                        builder.append("_");
                        builder.append(banners.get(index).getJump_news_id());
                        map.put("column_name_id", builder.toString());
                        builder = new StringBuilder();
                        builder.append(columnName);
                        builder.append("_");
                        builder.append(banners.get(index).getTitle());
                        map.put("column_name_title", builder.toString());
                        builder = new StringBuilder();
                        builder.append(columnName);
                        builder.append("_Banner");
                        map.put("column_click_location", builder.toString());

                        map.put("column_name", columnName);

                        if (TVHeadPagerAdapter.this.banners.get(index).getSpecial_info().getIs_new() == 1) {
                            map.put("is_new", "新版");
                            AllBumNewActivity.startActivity(TVHeadPagerAdapter.this.context, banners.get(index).getJump_news_id(), columnName);
                        } else {
                            map.put("is_new", "老版");
                            AlbumDetailActivity.startActivity(TVHeadPagerAdapter.this.context, banners.get(index).getJump_news_id(), columnName);
                        }
                        UMUpLog.upLog(TVHeadPagerAdapter.this.context, "click_album_list_item", map);

                    } else if (TextUtils.equals(TVHeadPagerAdapter.this.banners.get(index).getJump_type(), "3")) {

                        // A link without ".apk" opens in a web view and logs a click_movie_cover
                        // event with an "H5" prefix. A link containing ".apk" is handed to the
                        // download method of MainActivity. That branch needs the adapter's context
                        // to be a MainActivity, because any other context fails the cast.
                        if (!banners.get(index).getJump_link().contains(".apk")) {
                            HashMap map = new HashMap();
                            map.put("click_movice_type", "H5" + TVHeadPagerAdapter.this.banners.get(index).getJump_link());
                            UMUpLog.upLog(TVHeadPagerAdapter.this.context, "click_movie_cover", map);
                            MyVideoPlayActivity.startVideoWebView(TVHeadPagerAdapter.this.context, banners.get(index).getTitle(), banners.get(index).getJump_link());

                        } else {
                            LogUtil.d("打印banner下载链接" + banners.get(index).getJump_link());

                            HashMap map = new HashMap();
                            StringBuilder builder = new StringBuilder();
                            builder.append("");
                            builder.append(banners.get(index).getTitle());
                            map.put("title", builder.toString());
                            UMUpLog.upLog(TVHeadPagerAdapter.this.context, "ad_banner_click", map);

                            ((MainActivity) TVHeadPagerAdapter.this.context).dowloadAPApp(TVHeadPagerAdapter.this.banners.get(index).getJump_link());
                        }

                    } else {
                        // Jump types "4" (live) and "5" (short video) log a click_movie_cover
                        // event and open their screens. Every other value, including null, falls
                        // through to the TV detail page.
                        if (TextUtils.equals(TVHeadPagerAdapter.this.banners.get(index).getJump_type(), "4")) {
                            HashMap map = new HashMap();
                            map.put("click_movice_type", "直播" + TVHeadPagerAdapter.this.banners.get(index).getTitle());
                            UMUpLog.upLog(TVHeadPagerAdapter.this.context, "click_movie_cover", map);
                            TVLiveActivity.Companion.startActivity(TVHeadPagerAdapter.this.context, TVHeadPagerAdapter.this.banners.get(index).getJump_news_id(), "", "", 0);

                        } else if (TextUtils.equals(TVHeadPagerAdapter.this.banners.get(index).getJump_type(), "5")) {
                            HashMap map = new HashMap();
                            map.put("click_movice_type", "短剧" + TVHeadPagerAdapter.this.banners.get(index).getTitle());
                            UMUpLog.upLog(TVHeadPagerAdapter.this.context, "click_movie_cover", map);
                            ShortVideoDetailActivity.instens(TVHeadPagerAdapter.this.context, banners.get(index).getJump_news_id());

                        } else {
                            // The detail page is started before any logging, so an exception in
                            // the try block below only drops the two channel events.
                            TVParticularsActivity.instens(TVHeadPagerAdapter.this.context, TVHeadPagerAdapter.this.banners.get(index).getJump_news_id());
                            HashMap map = new HashMap();
                            map.put("type", TVHeadPagerAdapter.this.banners.get(index).getType());
                            map.put("movieid", TVHeadPagerAdapter.this.banners.get(index).getJump_news_id());
                            map.put("column", columnName);
                            StringBuilder builder = new StringBuilder();
                            builder.append(columnName);
                            builder.append("_");
                            builder.append(TVHeadPagerAdapter.this.banners.get(index).getTitle());
                            map.put("column_title", builder.toString());
                            map.put("title", TVHeadPagerAdapter.this.banners.get(index).getTitle());
                            map.put("click_movice_type", "TV");
                            LogUtil.d("点击---click_movie_cover");
                            UMUpLog.upLog(TVHeadPagerAdapter.this.context, "click_movie_cover", map);

                            HashMap params = new HashMap();
                            params.put("column", columnName);// 一级栏目列名称
                            params.put("column_channel", columnName + "_banner");// 频道名称
                            try {
                                params.put("newsid", banners.get(index).getJump_news_id());
                                params.put("video_title", banners.get(index).getTitle());
                                // With column "Movies" and title "Show", video_all is
                                // "Movies_banner_Show".
                                params.put("video_all", columnName + "_banner_" + banners.get(index).getTitle() + "");

                                UMUpLog.upLog(TVHeadPagerAdapter.this.context, "home_column_channel_click", params);
                                // The event name suffix is the pinyin of columnName, joined with
                                // no separator and lower-cased, so each column gets its own event.
                                UMUpLog.upLog(TVHeadPagerAdapter.this.context, "home_column_channel_click_" + Pinyin.toPinyin(columnName, "").toLowerCase(), params);

                            } catch (Exception e) {

                            }

                        }
                    }
                }
            });
            container.addView(view);
            itemView = view;
        } else {

            // Non-"0" entries get an ad container page. When is_ad_item is not "1", that page
            // stays empty.
            itemView = View.inflate(this.context, R.layout.view_banner_ad_root, null);
            if (TextUtils.equals(this.banners.get(index).getIs_ad_item(), "1")) {
                LogUtil.d("开始加载bannner广告");
                ViewGroup adRoot = (ViewGroup) itemView.findViewById(R.id.view_ad_root);
                adRoot.getLayoutParams().width = AppUtils.getScreenWidth();
                // Sets the ad area to full screen width with a 375:203 aspect ratio, using integer
                // math. For example, a 1080-pixel width gives 1080 * 203 / 375 = 584 pixels of
                // height.
                adRoot.getLayoutParams().height = AppUtils.getScreenWidth() * 203 / 375;
                ADBannerUtils.ins().loadAllAdList(this.context, adRoot, this.banners.get(index).getCode_list());
            }

            container.addView(itemView);
        }

        return itemView;
    }

    /**
     * instantiateItem returns the page view itself as its key, so a reference comparison is enough
     * here.
     */
    public boolean isViewFromObject(View view, Object object) {
        boolean isSame;
        if (view == object) {
            isSame = true;
        } else {
            isSame = false;
        }

        return isSame;
    }
}
