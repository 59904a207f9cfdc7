package com.valdanor.amiibo.feedsAD.template.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanor.amiibo.AdData;
import com.valdanor.amiibo.R;
import com.valdanor.amiibo.feedsAD.control.FeedsAdData;
import com.valdanor.amiibo.feedsAD.control.FeedsAdListener;

import java.util.List;

import ad.reward.RewardAdManager;
import app.imagecache.ImageLoadCallback;
import app.imagecache.ImageManager;

/**
 * A feed ad drawn from a template layout. The layout holds the title, optionally the description,
 * and one to three image views that take the ad's images in order; the first image decides whether
 * rendering succeeded.
 */
public class FeedsTemplateADView extends FeedsBaseADView {
    private static final int[] IMAGE_IDS = {R.id.amiibo_feeds_img, R.id.amiibo_feeds_img2, R.id.amiibo_feeds_img3};

    private final int layoutId;
    private FeedsAdData adData;
    private FeedsAdListener listener;
    private boolean rendered;
    private boolean exposed;

    public FeedsTemplateADView(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    public void setAdvertManager(FeedsAdData adData) {
        this.adData = adData;
    }

    public void setFeedsTemplateADListener(FeedsAdListener listener) {
        this.listener = listener;
    }

    @Override
    public int getPrice() {
        // the "price" of the ad is kept as its type (see app.advert.AdLoader#parseAdList)
        return adData.getAdData().getAdType();
    }

    @Override
    public void sendWinNotice(int price) {
        RewardAdManager.getInstance().trackAdShown(adData, price);
    }

    @Override
    public void render() {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        // Title and description come in the landing url and image url fields (see
        // app.advert.AdLoader#parseAdList).
        AdData data = adData.getAdData();
        ((TextView) findViewById(R.id.amiibo_feeds_title)).setText(data.getLandingUrl());
        TextView description = findViewById(R.id.amiibo_feeds_desc);
        if (description != null) {
            description.setText(data.getImageUrl());
        }
        List<String> images = data.getImageUrls();
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            ImageView image = findViewById(IMAGE_IDS[i]);
            if (image != null) {
                ImageManager.getInstance().displayOriginal(i < images.size() ? images.get(i) : "", image, i == 0 ? new ImageLoadCallback() {
                    @Override
                    public void onSuccess(long endTime) {
                        rendered = true;
                        listener.onRenderSuccess(FeedsTemplateADView.this);
                        exposeIfShown();
                    }

                    @Override
                    public void onFailure() {
                        listener.onRenderFail(FeedsTemplateADView.this);
                    }
                } : null);
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in SplashView: trackAdExposure reports the click with its size, trackAdClick
                // the impression.
                RewardAdManager.getInstance().trackAdExposure(adData, getWidth(), getHeight());
                listener.onADClicked(FeedsTemplateADView.this);
                if (RewardAdManager.getInstance().isAdReady(adData)
                        || RewardAdManager.getInstance().canShowAt(adData.getAdSlot().getKey(), adData, listener)) {
                    listener.onADLeftApplication(FeedsTemplateADView.this);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (rendered && !exposed && isShown()) {
            exposed = true;
            RewardAdManager.getInstance().trackAdClick(adData);
            listener.onADExposure(this);
        }
    }

    @Override
    public void destroy() {
        removeAllViews();
        setOnClickListener(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
