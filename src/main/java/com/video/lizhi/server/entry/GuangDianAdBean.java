/*
 * Groups references to the views of one native ad layout, namely an SDK container, a poster image,
 * a media view, an info layout, a buttons container and two buttons, along with an AQuery helper,
 * so they can be passed around together. It creates no views itself; each field is null until its
 * setter runs, and each getter returns the same view object, so callers act on the live views.
 * Because every view holds its Context, keeping this bean reachable also keeps those views and
 * their Context reachable.
 */
package com.video.lizhi.server.entry;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * 广点通组件
 */
public class GuangDianAdBean {
    private NativeAdContainer mContainer;
    private ImageView mImagePoster;
    private MediaView mMediaView;
    private RelativeLayout mADInfoContainer;
    /**
     * Typed as a plain View, unlike the Button fields, so any kind of view can be stored here.
     */
    private View mButtonsContainer;
    private Button mCTAButton;
    private Button mDownloadButton;
    /**
     * Stored next to the views; nothing in this class ties the AQuery instance to any of them.
     */
    private AQuery mAQuery;


    public RelativeLayout getmADInfoContainer() {
        return mADInfoContainer;
    }

    public AQuery getmAQuery() {
        return mAQuery;
    }

    public View getmButtonsContainer() {
        return mButtonsContainer;
    }

    public Button getmCTAButton() {
        return mCTAButton;
    }

    public NativeAdContainer getmContainer() {
        return mContainer;
    }

    public Button getmDownloadButton() {
        return mDownloadButton;
    }

    public ImageView getmImagePoster() {
        return mImagePoster;
    }

    public MediaView getmMediaView() {
        return mMediaView;
    }

    public void setmADInfoContainer(RelativeLayout mADInfoContainer) {
        this.mADInfoContainer = mADInfoContainer;
    }

    public void setmAQuery(AQuery mAQuery) {
        this.mAQuery = mAQuery;
    }

    public void setmButtonsContainer(View mButtonsContainer) {
        this.mButtonsContainer = mButtonsContainer;
    }

    public void setmCTAButton(Button mCTAButton) {
        this.mCTAButton = mCTAButton;
    }

    public void setmContainer(NativeAdContainer mContainer) {
        this.mContainer = mContainer;
    }

    public void setmDownloadButton(Button mDownloadButton) {
        this.mDownloadButton = mDownloadButton;
    }

    public void setmImagePoster(ImageView mImagePoster) {
        this.mImagePoster = mImagePoster;
    }

    public void setmMediaView(MediaView mMediaView) {
        this.mMediaView = mMediaView;
    }
}
