/*
 * Feeds a RecyclerView of recommended items for the series details page, mixing ad slots with
 * poster tiles. Each row's type comes from its model: rows flagged as ads load or reuse an ad
 * view, slide rows show a poster that reports taps to the selection callback, and image-ad rows
 * show a poster whose first attach sends an exposure report. Loaded ad views live in cachedViews,
 * keyed by adapter position. The removal callback shifts those keys when a row is deleted, so
 * later rows keep their cached view. Bound cover images are collected so clearImageCache can
 * release their drawables.
 */
package com.video.lizhi.future.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.VideoThmeStyleHolder;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DetilUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADHomeRecommendUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//电视剧剧集页面的推荐adapter，广告部分
public class VideoRecommendStyleAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoThmeStyleAdapter";
    /**
     * Backing list, held by reference; removing an ad row deletes from this same list, so the
     * caller's list shrinks too.
     */
    private List<VideoThmeStyleModel> models = null;
    private Context context = null;


    //广告条类型
    public static final int TYPE_AD = 120;
    /**
     * Image-style ad row: it uses slide_layout but is filled from the model's poster, title and id
     * instead of holder.bind, and it sends one exposure report per bind.
     */
    public static final int TYPE_AD_IMAGE = 121;
    //推荐滑块样式
    public static final int TYPE_SLIDE = 101;
    //缓存广告
    private HashMap<Integer, View> cachedViews = new HashMap<>();
    //缓存图片列表，清除缓存用
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * Attach listener currently installed on each cover ImageView, so a rebind can remove the
     * previous one before adding a new one and a recycled view never carries two exposure
     * listeners.
     */
    private HashMap<View, View.OnAttachStateChangeListener> attachListeners = new HashMap<>();

    public VideoRecommendStyleAdapter(Context context, List<VideoThmeStyleModel> models, int viewType) {
        this.models = models;
        this.context = context;
    }

    //清除缓存广告
    public void clearCachedViews() {
        // Drops only the map entries, so the next bind of an ad row finds no cached view and goes
        // through ADHomeRecommendUtils again.
        if (null != cachedViews)
            cachedViews.clear();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A row whose is_ad_item is the string "1" is an ad whatever its showType; every other row
        // uses showType directly, for example 101 for a slide.
        if (TextUtils.equals("1", models.get(position).getIs_ad_item())) {
            return TYPE_AD;
        }
        return models.get(position).getShowType();
    }

    /**
     * Set only by the four-argument constructor; while it is null, taps on slide rows do nothing.
     */
    private TVParticularsActivity.PichSelectCallback listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view_slide = null;
        // Only ad rows get the ad_item_tv layout with its ad container; slide, image-ad and any
        // other type share slide_layout.
        switch (viewType) {
            case TYPE_SLIDE:
                view_slide = LayoutInflater.from(context).inflate(R.layout.slide_layout, parent, false);
                break;
            case TYPE_AD:
                view_slide = LayoutInflater.from(context).inflate(R.layout.ad_item_tv, parent, false);
                break;
            case TYPE_AD_IMAGE:
                view_slide = LayoutInflater.from(context).inflate(R.layout.slide_layout, parent, false);
                break;
            default:
                view_slide = LayoutInflater.from(context).inflate(R.layout.slide_layout, parent, false);
                break;
        }
        return new VideoThmeStyleHolder(view_slide, viewType);
    }

    //内存清理用
    public void clearImageCache() {
        // Clears the background and image of every ImageView bound so far, then forgets them. The
        // list can hold the same view several times, because each bind adds its cover again.
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView img = imageViews.get(i);
            if (img != null) {
                img.setBackgroundResource(0);
                img.setImageResource(0);
                LogUtil.d("VideoRecommendStyleAdapter清除图片缓存" + i);
            }
        }
        imageViews.clear();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The context is cast to Activity, so it must be one; once that Activity is finishing,
        // nothing is bound, so a closing screen loads no ads or images.
        if (context != null && !((Activity) context).isFinishing()) {
            // Rows of type 100000 are left unbound.
            if (getItemViewType(position) == 100000) {
            } else {
                // Built on each bind and captures this bind's position, so it removes the row that
                // held that position when it was bound.
                final ADHomeRecommendUtils.removeCall removeCall = new ADHomeRecommendUtils.removeCall() {
                    @Override
                    public void remove() {
                        models.remove(position);
                        // Rebuilds the cache so keys match the shortened list: the removed key is
                        // dropped and every key above it moves down by one. For example, keys {2,
                        // 5, 7} become {2, 6} after removing position 5.
                        HashMap<Integer, View> shifted = new HashMap<>();
                        for (Integer key : cachedViews.keySet()) {
                            if (key != position) {
                                shifted.put(key > position ? key - 1 : key, cachedViews.get(key));
                            }
                        }
                        cachedViews.clear();
                        cachedViews.putAll(shifted);
                        // A full refresh is needed because the position of every later row, and so
                        // its cache key, has changed.
                        notifyDataSetChanged();
                    }
                };
                final VideoThmeStyleHolder styleHolder = (VideoThmeStyleHolder) holder;
                LogUtil.d("打印指标" + position + "-----" + getItemViewType(position));
                if (getItemViewType(position) == TYPE_AD) {
                    final ViewGroup adContainer = styleHolder.adContainer;
                    // Cached ad views are keyed by adapter position; keys are shifted on removal.
                    if (cachedViews.containsKey(position)) {
                        //免加载广告
                        LogUtil.d("免加载----");
                        try {
                            // The container is cleared first so a rebind does not stack a second
                            // copy of the ad or the close button.
                            adContainer.removeAllViews();
                            View cachedView = cachedViews.get(position);
                            // A cached ad view may still sit in the container of an earlier
                            // holder, and a View can have only one parent, so it is detached
                            // before it is added here.
                            if (cachedView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) cachedView.getParent()).removeView(cachedView);
                            }
                            adContainer.addView(cachedView);
                            // The close button is added only when the first entry of the row's
                            // code list has show_close_btn equal to 1.
                            if (models != null && models.size() > 0
                                    && models.get(position).getCode_list() != null
                                    && models.get(position).getCode_list().size() > 0
                                    && models.get(position).getCode_list().get(0).getShow_close_btn() == 1) {
                                View xView = View.inflate(context, R.layout.x_ad, null);
                                adContainer.addView(xView);
                                xView.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removes the ad row first, then logs a click_close_ad
                                        // event with adtype 3.
                                        removeCall.remove();
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("adtype", "3");
                                        UMUpLog.upLog(context, "click_close_ad", map);
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        // With no cached view for this position, the ad utility loads into the
                        // container and receives the cache map and this row's removal callback.
                        ADHomeRecommendUtils.ins().loadAllAdList(context, adContainer, position, cachedViews, removeCall, models.get(position).getCode_list());
                    }
                } else if (getItemViewType(position) == TYPE_SLIDE) {
                    styleHolder.bind(context, getItemViewType(position), models.get(position), position);
                    // The whole row and the cover image both report the bound position to the
                    // selection callback, so a tap anywhere on the tile picks this item.
                    styleHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onPichSelected(position);
                            }
                        }
                    });
                    // Kept so clearImageCache can later release this image.
                    imageViews.add(styleHolder.coverImage);
                    styleHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onPichSelected(position);
                            }
                        }
                    });
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) styleHolder.contentLayout.getLayoutParams();
                    // Each slide tile is a third of the screen width, for example 360 px on a 1080
                    // px screen.
                    layoutParams.width = AppUtils.getScreenWidth() / 3;
                    styleHolder.contentLayout.setLayoutParams(layoutParams);
                } else if (getItemViewType(position) == TYPE_AD_IMAGE) {
                    styleHolder.descText.setText("广告");
                    styleHolder.descText.setTextColor(Color.parseColor("#ffffff"));
                    styleHolder.contentText.setVisibility(View.GONE);
                    BitmapLoader.ins().loadImage(context, models.get(position).getVer_pic(), styleHolder.coverImage);
                    styleHolder.titleText.setText(models.get(position).getTitle());
                    // A tap opens the item through DetilUtils, using the model's tag and id.
                    styleHolder.coverImage.setOnClickListener(new DetilUtils.MyClickLister(context, models.get(position).getTag(), models.get(position).getId()));
                    // The cover is a third of the screen minus 2 dp wide, and its height is width
                    // * 305 / 240. At 1080 px, where 2 dp is 6 px, that gives 354 px wide and 449
                    // px tall after integer division.
                    styleHolder.rootView.findViewById(R.id.cv_cover_root).getLayoutParams().width = AppUtils.getScreenWidth() / 3 - DeviceUtil.dipToPixel(2, context);
                    styleHolder.rootView.findViewById(R.id.cv_cover_root).getLayoutParams().height = (AppUtils.getScreenWidth() / 3 - DeviceUtil.dipToPixel(2, context)) * 305 / 240;
                    imageViews.add(styleHolder.coverImage);
                    // The listener from this view's previous bind is removed before the new one is
                    // added, so only the item bound now is reported.
                    View.OnAttachStateChangeListener oldListener = attachListeners.get(styleHolder.coverImage);
                    if (oldListener != null) {
                        styleHolder.coverImage.removeOnAttachStateChangeListener(oldListener);
                    }
                    styleHolder.displayMode = 0;
                    View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // displayMode gates the exposure report so it is sent once per bind,
                            // not on every reattach. It is reset on each bind, so a recycled holder
                            // reports its new item.
                            if (styleHolder.displayMode == 0) {
                                styleHolder.displayMode = 1;
                                // Sends exposure kind "1" with the id of the item at the position
                                // captured at bind time.
                                API_AD.ins().adUpLoad("1", models.get(position).getId());
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    };
                    attachListeners.put(styleHolder.coverImage, attachListener);
                    // The report fires only on a later attach. If the view is already attached
                    // when the listener is added, nothing is sent until it detaches and attaches
                    // again.
                    styleHolder.coverImage.addOnAttachStateChangeListener(attachListener);
                }
            }
        }
    }

    /**
     * Same as the three-argument form, but also keeps the selection callback that slide rows use.
     */
    public VideoRecommendStyleAdapter(Context context, List<VideoThmeStyleModel> models, int viewType, TVParticularsActivity.PichSelectCallback listener) {
        this.models = models;
        this.context = context;
        this.listener = listener;
        if (null != cachedViews)
            cachedViews.clear();
    }

}
