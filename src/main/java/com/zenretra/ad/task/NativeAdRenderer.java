/*
 * Inflates a task-completion ad layout, then loads a native ad for the first list entry's adId
 * through NativeAdManager. On success it binds and fills the layout and hands the view to the
 * AdViewCallback. With an empty or null list only the unfilled layout exists and no load starts.
 * The video and status listeners are empty, sound is switched off before loading, and destroy
 * releases the manager.
 */
package com.zenretra.ad.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenretra.R;
import com.zenretra.core.model.NativeAd;
import com.zenretra.api.core.nativead.QaNativeAdBaseView;
import com.zenretra.lib.imageloader.core.ImageLoader;
import com.zenretra.hads.model.AdData;
import com.zenretra.ad.feed.NativeAdCallback;
import com.zenretra.ad.feed.NativeAdManager;
import com.zenretra.api.core.nativead.NativeAd.VideoListener;
import com.zenretra.ad.feed.AdStatusCallback;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdRenderer {
    /**
     * Stays null until the constructor reaches a non-empty ad list; buildAdView and destroy read
     * it.
     */
    public NativeAdManager loader;

    /**
     * These are views looked up once from the inflated layout. buildAdView writes into them and
     * returns view itself, so every successful load yields the same view object.
     */
    private Context context;
    private View view;

    private QaNativeAdBaseView container;
    private RelativeLayout contentLayout;
    private TextView descText;
    private FrameLayout videoContainer;
    private ImageView posterImage;
    private TextView titleText;
    private ImageView detailButton;


    public NativeAdRenderer(Context context, List<NativeAd> ad, AdViewCallback viewCallback) {
        this.context = context;
        view = View.inflate(context, R.layout.qa_cpl_ad_task_done, null);
        container = view.findViewById(R.id.cpl_task_done_container);
        contentLayout = view.findViewById(R.id.ll_ad_content);
        descText = view.findViewById(R.id.tv_ad_desc);
        videoContainer = view.findViewById(R.id.fl_ad_video_container);
        posterImage = view.findViewById(R.id.iv_ad_poster);
        titleText = view.findViewById(R.id.tv_ad_title);
        detailButton = view.findViewById(R.id.iv_ad_detail_btn);

        // With no ads the constructor returns after inflation, so loader stays null, no callback
        // ever fires and destroy does nothing.
        if (ad == null || ad.size() <= 0) {
            return;
        }
        // Only the first ad's id is used; any further entries are ignored.
        String adId = ad.get(0).adId;
        if (loader != null) {
            loader = null;
        }
        loader = new NativeAdManager(context, adId, new NativeAdCallback() {
            @Override
            public void onLoaded(AdData ad) {
                // A null ad is dropped, and onFailed below is empty, so viewCallback is only
                // called after a successful build.
                if (ad == null) {
                    return;
                }
                View view = buildAdView(ad);
                // buildAdView returns null when binding throws, and in that case the caller hears
                // nothing.
                if (view != null) {
                    viewCallback.onViewReady(view);
                }
            }

            @Override
            public void onFailed(String s) {

            }
        });
        loader.mediaListener = new VideoListener() {

            @Override
            public void onVideoReady() {

            }

            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoCompleted() {

            }

            @Override
            public void onVideoStop() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoError(String s) {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoLoaded(int i) {

            }

            @Override
            public void onVideoClicked() {

            }
        };
        loader.adListener = new AdStatusCallback() {
            @Override
            public void onProgress(boolean b, int i, int i1) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onFail(String s) {

            }
        };
        // soundEnabled is set through the class, so it is a static setting shared by every
        // NativeAdManager.
        NativeAdManager.soundEnabled = false;
        // Both listeners and the sound flag are set before load starts, so they are in place for
        // any event the load raises.
        loader.load();
    }

    /**
     * Binds contentLayout as the only click target inside container, with videoContainer as the
     * media host. It then shows either the video slot or the poster according to materialType and
     * fills in the texts. Returns the shared inflated view, or null if any step throws.
     */
    final View buildAdView(AdData ad) {
        try {
            List<View> clickViews = new ArrayList<>();
            clickViews.add(contentLayout);
            loader.bindViewWithContainer(contentLayout, container, videoContainer, clickViews, null);

            // materialType 1 shows the video and hides the poster, and 2 does the reverse. Any
            // other value leaves both views as the layout inflated them, with no image loaded.
            if (ad.materialType == 1) {
                videoContainer.setVisibility(View.VISIBLE);
                posterImage.setVisibility(View.GONE);
            } else if (ad.materialType == 2) {
                videoContainer.setVisibility(View.GONE);
                posterImage.setVisibility(View.VISIBLE);
                // imageUrl is preferred; when it is null or empty, the first entry of imageUrls is
                // used. An empty or null imageUrls list throws, which the catch turns into a null
                // result.
                String url = TextUtils.isEmpty(ad.imageUrl) ? ad.imageUrls.get(0) : ad.imageUrl;
                ImageLoader.getInstance().displayImage(url, posterImage);
            }
            descText.setText(ad.desc);
            titleText.setText(ad.title);
            // The detail button image comes from a fixed remote address, independent of the ad.
            ImageLoader.getInstance().displayImage("https://cdn.adhost.example/twoLookDetailImg.png", detailButton);
            return view;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Does nothing when no load was started because the ad list was empty.
     */
    public final void destroy() {
        if (loader != null) {
            loader.destroy();
        }
    }
}
