/*
 * Shows one banner ad: construction asks a NativeAdManager to load an ad for the slot, and the
 * loaded callback inflates a layout, fills in text and image, binds the clickable area back to the
 * manager and adds it at full screen width. Status events from the manager (start, stop, failure,
 * download progress) go to the BannerListener, some under different names, and errors carry a text
 * prefix. Both callbacks share the listener, context reference, loader and action button fields.
 * release() clears them, and the close button removes the ad view and reports onAdClosed.
 */
package com.zenretra.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenretra.R;
import com.zenretra.ad.feed.AdStatusCallback;
import com.zenretra.ad.feed.NativeAdCallback;
import com.zenretra.ad.feed.NativeAdManager;
import com.zenretra.api.core.nativead.QaNativeAdBaseView;
import com.zenretra.hads.model.AdData;
import com.zenretra.lib.imageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no children until a load succeeds, then holds exactly one inflated ad view until it is
 * closed or released.
 */
public final class BannerView extends FrameLayout {
    /**
     * Assigned when the ad layout is inflated; until then onProgress leaves the button text alone.
     */
    private TextView actionButton;
    /**
     * Set only by the four-argument constructor; otherwise it stays false and the close image is
     * hidden.
     */
    private boolean closeVisible;
    /**
     * Weak, so the banner does not hold the context alive; release() clears it, and later lookups
     * then get null.
     */
    private WeakReference<Context> contextRef;
    /**
     * Read once in the loaded callback, so setLogoVisible affects only ad views built after it is
     * called.
     */
    private boolean logoVisible = false;
    /**
     * Package-private so CloseListener can report the close. Each use checks for null because
     * release() sets it to null.
     */
    BannerListener listener;
    /**
     * Created in loadAd; the loaded callback binds views through it and release() destroys it.
     */
    private NativeAdManager loader;
    private String slotId;

    /**
     * Starts loading at once through init, with the close button hidden.
     */
    public BannerView(Context context, String slotId, BannerListener bannerListener) {
        super(context);
        this.slotId = slotId;
        this.listener = bannerListener;
        init(context);
    }

    /**
     * closeVisible is stored before init, because init starts the load whose callback reads it.
     */
    public BannerView(Context context, String slotId, boolean closeVisible, BannerListener bannerListener) {
        super(context);
        this.slotId = slotId;
        this.listener = bannerListener;
        this.closeVisible = closeVisible;
        init(context);
    }

    /**
     * Width is the display width and height is width / 6.4 rounded, so a 1080-pixel-wide display
     * gives 1080 x 169 (168.75 rounded). A context that is not an Activity makes the cast throw,
     * and null is returned, which the loaded callback reports as error 10007.
     */
    private static android.widget.FrameLayout.LayoutParams buildBannerParams(Context context) {
        try {
            Point point = new Point();
            ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
            return new android.widget.FrameLayout.LayoutParams(point.x, Math.round(((float) point.x) / 6.4f));
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * A square of side display width / 6.4, e.g. 169 x 169 on a 1080-pixel display; when the size
     * cannot be read, as with a non-Activity context, it falls back to 150 x 150 pixels.
     */
    private static RelativeLayout.LayoutParams buildImageParams(Context context) {
        try {
            Point point = new Point();
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            return new RelativeLayout.LayoutParams(Math.round(((float) point.x) / 6.4f), Math.round(((float) point.x) / 6.4f));
        } catch (Throwable unused) {
            return new RelativeLayout.LayoutParams(150, 150);
        }
    }

    /**
     * slotId must be non-null: the space stripping runs outside the try block, so a null id throws
     * out of the constructor.
     */
    private void init(Context context) {
        this.contextRef = new WeakReference(context);
        setAnimationCacheEnabled(true);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setClickable(true);
        // Removes every space, so "ab 12" becomes "ab12", before the id reaches the loader.
        this.slotId = this.slotId.replace(" ", "");
        // Only Exceptions thrown while setting up the load are caught and reported as error 10000;
        // Errors propagate.
        try {
            loadAd();
        } catch (Exception unused) {
            if (this.listener != null) {
                this.listener.onAdError("Request error 10000");
            }
        }
    }

    /**
     * Creates the manager with the result callback, then sets the status callback, and only then
     * calls load(), so both callbacks are in place before any event can arrive.
     */
    private void loadAd() {
        this.loader = new NativeAdManager(this.contextRef.get(), this.slotId, new NativeAdCallback() {
            @Override
            public final void onFailed(String message) {
                if (BannerView.this.listener != null) {
                    BannerView.this.listener.onAdError("bannerrenewalview2 ".concat(String.valueOf(message)));
                }
            }

            @Override
            public final void onLoaded(AdData adData) {
                try {
                    // Builds the view only when data exists and imageUrl or iconUrl is non-empty;
                    // with both empty the listener gets error 10002.
                    if (adData != null && !(adData.imageUrl.isEmpty() && TextUtils.isEmpty(adData.iconUrl))) {
                        try {
                            // Any throwable while building the view is reported to the listener
                            // as an error.
                            View inflate = LayoutInflater.from(BannerView.this.contextRef.get()).inflate(R.layout.qa_amp_banner_renewal_view, null, false);
                            // Each view is found by id in the inflated layout; a missing id gives
                            // null, the first use throws, and the inner catch reports it.
                            ImageView closeImage = (ImageView) inflate.findViewById(R.id.close_iv);
                            ImageView bannerImage = (ImageView) inflate.findViewById(R.id.banner_renewal_iv);
                            ImageView logoImage = (ImageView) inflate.findViewById(R.id.banner_ad_logo);
                            RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.banner_renewal_rl);
                            TextView titleText = (TextView) inflate.findViewById(R.id.banner_renewal_title);
                            TextView contentText = (TextView) inflate.findViewById(R.id.banner_renewal_content);
                            QaNativeAdBaseView qaNativeAdBaseView = (QaNativeAdBaseView) inflate.findViewById(R.id.banner_renewal_container);
                            // Kept on the banner so the status callback's onProgress can change
                            // its text later.
                            BannerView.this.actionButton = (TextView) inflate.findViewById(R.id.amp_banner_button);
                            String str = "";
                            titleText.setText(adData.title.isEmpty() ? str : adData.title);
                            contentText.setText(adData.desc.isEmpty() ? str : adData.desc);
                            bannerImage.setLayoutParams(BannerView.buildImageParams(BannerView.this.contextRef.get()));
                            if (BannerView.this.closeVisible) {
                                closeImage.setVisibility(View.VISIBLE);
                            } else {
                                closeImage.setVisibility(View.GONE);
                            }
                            if (BannerView.this.logoVisible) {
                                logoImage.setVisibility(View.VISIBLE);
                            } else {
                                logoImage.setVisibility(View.GONE);
                            }
                            // The icon URL wins and the main image is used only when the icon is
                            // empty. Image loader failures are swallowed, so the banner still
                            // appears without a picture.
                            try {
                                ImageLoader imageLoader = ImageLoader.getInstance();
                                if (TextUtils.isEmpty(adData.iconUrl)) {
                                    str = adData.imageUrl;
                                } else {
                                    str = adData.iconUrl;
                                }
                                imageLoader.displayImage(str, bannerImage);
                            } catch (Throwable unused) {
                            }
                            // The RelativeLayout is the single view in the click list passed to
                            // the manager.
                            List arrayList = new ArrayList();
                            arrayList.add(relativeLayout);
                            BannerView.this.loader.bindView(qaNativeAdBaseView, null, arrayList, null);
                            closeImage.setOnClickListener(new CloseListener(BannerView.this));
                            // Params are built last: if they are null the inflated view is never
                            // added, and error 10007 replaces onAdShown.
                            android.widget.FrameLayout.LayoutParams buildBannerParams = BannerView.buildBannerParams(BannerView.this.contextRef.get());
                            if (buildBannerParams != null) {
                                BannerView.this.addView(inflate, buildBannerParams);
                                if (BannerView.this.listener != null) {
                                    BannerView.this.listener.onAdShown();
                                }
                                return;
                            }
                            if (BannerView.this.listener != null) {
                                BannerView.this.listener.onAdError("Request error 10007");
                            }
                        } catch (Throwable unused2) {
                            // A throwable with no message gives "Request error null".
                            if (BannerView.this.listener != null) {
                                BannerView.this.listener.onAdError("Request error ".concat(String.valueOf(unused2.getMessage())));
                            }
                        }
                    } else if (BannerView.this.listener != null) {
                        BannerView.this.listener.onAdError("Request error 10002");
                    }
                } catch (Throwable th) {
                    // Catches throwables from the data checks and from listener calls outside the
                    // inner try, including the one in the inner catch; they are only printed and
                    // the listener is not told.
                    th.printStackTrace();
                }
            }
        });
        // soundEnabled is static, so setting it to false reaches beyond this banner.
        NativeAdManager.soundEnabled = false;
        // onStart is reported to the listener as onAdLoaded and onStop as onAdClicked.
        this.loader.adListener = new AdStatusCallback() {
            @Override
            public final void onStart() {
                if (BannerView.this.listener != null) {
                    BannerView.this.listener.onAdLoaded();
                }
            }

            @Override
            public final void onStop() {
                if (BannerView.this.listener != null) {
                    BannerView.this.listener.onAdClicked();
                }
            }

            @Override
            public final void onFail(String message) {
                // Uses the plain "Request error " prefix, unlike onFailed in the result callback.
                if (BannerView.this.listener != null) {
                    BannerView.this.listener.onAdError("Request error ".concat(String.valueOf(message)));
                }
            }

            // Button text follows the app download state
            @Override
            public final void onProgress(boolean z, int i, int i2) {
                if (BannerView.this.actionButton != null) {
                    TextView button = BannerView.this.actionButton;
                    // Only when z is true is the text chosen by code i: 0, 1, 2, 8 and 16 map to
                    // fixed labels, and 4 shows i2 as a percentage, so i = 4 with i2 = 37 shows
                    // "37%".
                    if (z) {
                        if (i == 0) {
                            button.setText("下载");
                            return;
                        } else if (i == 1) {
                            button.setText("启动");
                            return;
                        } else if (i == 2) {
                            button.setText("更新");
                            return;
                        } else if (i == 4) {
                            button.setText(i2 + "%");
                            return;
                        } else if (i == 8) {
                            button.setText("安装");
                            return;
                        } else if (i == 16) {
                            button.setText("失败");
                            return;
                        }
                    }
                    // Default label, used when z is false or i is none of the listed codes.
                    button.setText("详情");
                }
            }
        };
        // Results arrive later through the two callbacks set above.
        this.loader.load();
    }

    /**
     * The listener is dropped first, so callbacks that arrive during or after teardown report
     * nothing; then the loader is destroyed, the context reference cleared and the ad view
     * removed. Throwables are only printed.
     */
    public final void release() {
        try {
            if (this.listener != null) {
                this.listener = null;
            }
            if (this.loader != null) {
                this.loader.destroy();
            }
            if (this.contextRef != null) {
                this.contextRef.clear();
            }
            if (getChildCount() > 0) {
                removeAllViews();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Call before the ad data arrives for the logo to appear in this banner.
     */
    public final void setLogoVisible(boolean visible) {
        this.logoVisible = visible;
    }
}
