/*
 * Fills an inflated native-ad layout from an SDK material: title, description, an optional icon
 * and a media area. It also records on the extra-info bean which views are clickable and which
 * view closes the ad. renderNativeView is the entry point, and initializePlayer is its fallback
 * when the material has a video URL but no media view of its own.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.zaltelio.adtype.nativead.api.UMNNativeMaterial;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.video.lizhi.R;

import java.util.ArrayList;

public class RenderUtils {

    /**
     * Returns a VideoView that has already been told to start; the prepared listener is empty, so
     * nothing extra happens once preparation finishes.
     */
    private static View initializePlayer(Context context, String videoUrl) {
        // 创建VideoView
        VideoView videoView = new VideoView(context);

        // 设置视频URL
        videoView.setVideoURI(Uri.parse(videoUrl));

        // 监听视频准备完成事件
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        // 开始播放视频
        videoView.start();

        return videoView;
    }

    /**
     * nativeView must contain all five IDs looked up below, or the first use of a missing one
     * throws. Click and close views are only recorded on adBean; the caller registers that bean
     * with the SDK afterwards.
     */
    public static void renderNativeView(Context context, UMNNativeMaterial material, View nativeView, UMNNativeExtraInfo adBean) {
        TextView mTitle = nativeView.findViewById(R.id.native_ad_title);
        TextView mDesc = nativeView.findViewById(R.id.native_ad_desc);
        FrameLayout mImg = nativeView.findViewById(R.id.native_ad_image);
        FrameLayout mediaView = nativeView.findViewById(R.id.native_ad_content_image_area);
        View mCloseBtn = nativeView.findViewById(R.id.native_ad_close);
        //文字、图片、媒体区域均可点击
        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(mediaView);
        clickViews.add(mDesc);
        clickViews.add(mTitle);
        clickViews.add(mImg);
        adBean.setClickViewList(clickViews);
        adBean.setCloseView(mCloseBtn);

        mTitle.setText(material.getTitle());
        mDesc.setText(material.getDescriptionText());
        // The view returned here, if any, takes priority over both the video URL and the main
        // image below.
        View adMediaView = material.getAdMediaView(mediaView);

        // The icon is added only when a URL exists; Glide loads it asynchronously into a
        // wrap-content ImageView.
        if(material.getIconImageUrl() != null){
            ImageView iconView = new ImageView(context);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconView.setLayoutParams(params);
            Glide.with(iconView).load(material.getIconImageUrl()).into(iconView);
            mImg.addView(iconView, params);
        }

        if (adMediaView != null) {
            // A view can have only one parent, so addView would throw IllegalStateException if it
            // were still attached elsewhere.
            if (adMediaView.getParent() != null) {
                ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            adMediaView.setLayoutParams(params);
            mediaView.addView(adMediaView, params);
        }else if(!TextUtils.isEmpty(material.getVideoUrl())){
            View player = initializePlayer(context, material.getVideoUrl());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            player.setLayoutParams(params);
            mediaView.addView(player, params);
        }else{
            // Last resort when there is neither a media view nor a video URL: the main image,
            // shown at full width.
            ImageView img = new ImageView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            img.setLayoutParams(params);
            Glide.with(img).load(material.getMainImageUrl()).into(img);
            mediaView.addView(img, params);
        }
    }
}
