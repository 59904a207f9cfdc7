/*
 * Shows a full-screen dialog that loads one native ad for a placement id and renders it into a
 * separately inflated pop view. The constructor builds the views, wires the close controls and
 * creates a NativeAdManager with a load callback and a status callback, then starts loading at
 * once. When data arrives, renderAd binds it, chooses the video or image layout and, if the ad
 * carries a countdown, starts a main-thread handler that ticks every 500 ms until it closes the
 * dialog. show registers activity lifecycle callbacks that resume the loader and close the dialog
 * together with the host activity, and dismiss undoes all of this.
 */
package com.zenretra.inters.popup;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zenretra.R;
import com.zenretra.ad.feed.NativeAdManager;
import com.zenretra.core.model.AdInfo;
import com.zenretra.api.core.nativead.QaNativeAdBaseView;
import com.zenretra.lib.imageloader.core.ImageLoader;
import com.zenretra.ui.util.ViewUtils;
import com.zenretra.hads.model.AdData;

import java.util.ArrayList;
import java.util.List;

public final class PopupAdDialog extends Dialog {
    private Activity activity;
    private PopupAdListener listener;
    private String posId;
    private QaNativeAdBaseView nativeAdView;
    private RelativeLayout adContent;
    private TextView descView;
    private FrameLayout videoContainer;
    private TextView titleView;
    private TextView countdownView;
    private LinearLayout closeLayout;
    private ImageView closeView;
    private ImageView posterView;
    private ImageView detailBtn;
    private LinearLayout bottomLayout;
    private View popView;
    private FrameLayout adContainer;
    /**
     * Created in the constructor and destroyed in dismiss; renderAd also reads its primaryAd to
     * get the countdown length.
     */
    private NativeAdManager adLoader = null;
    private AdInfo adInfo;
    public PopupAdDialog(Activity activity, String posId, PopupAdListener listener) {
        super(activity);
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        // The content must be set before any findViewById call, because the title views hidden
        // below only exist once it is set.
        setContentView(R.layout.qa_amp_inters_pop);
        View title = findViewById(android.R.id.title);
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        // The divider is looked up by name because there is no public id constant for it; the null
        // check covers themes that lack it.
        View titleDivider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setVisibility(View.GONE);
        }
        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        dialogWindow.setLayout(-1, -1);
        // The back key and outside touches cannot close the dialog; only the close controls, the
        // end of the countdown or the destruction of the host activity do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.adContainer = findViewById(R.id.fl_pop_ad_container);
        // The ad view is inflated on its own and only added to adContainer after a successful
        // render, so the container stays empty if loading or rendering fails.
        this.popView = View.inflate(this.activity, R.layout.qa_amp_pop_ad, null);
        this.nativeAdView = popView.findViewById(R.id.amp_pop_container);
        this.adContent = popView.findViewById(R.id.ll_pop_ad_content);
        this.descView = popView.findViewById(R.id.tv_pop_ad_desc);
        this.videoContainer = popView.findViewById(R.id.fl_pop_ad_video_container);
        this.posterView = popView.findViewById(R.id.iv_pop_ad_poster);
        this.bottomLayout = popView.findViewById(R.id.ll_pop_bottom);
        this.titleView = popView.findViewById(R.id.tv_pop_ad_title);
        this.detailBtn = popView.findViewById(R.id.iv_pop_ad_detail_btn);
        this.countdownView = popView.findViewById(R.id.tv_dialog_time_count);
        this.closeLayout = popView.findViewById(R.id.ll_pop_close);
        this.closeView = popView.findViewById(R.id.iv_pop_close);
        // Tapping the countdown label closes the dialog just like the close icon, reporting
        // onClose before dismiss.
        countdownView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                if (PopupAdDialog.this.listener != null) {
                    PopupAdDialog.this.listener.onClose();
                }
                PopupAdDialog.this.dismiss();
            }
        });
        this.closeView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                if (PopupAdDialog.this.listener != null) {
                    PopupAdDialog.this.listener.onClose();
                }
                PopupAdDialog.this.dismiss();
            }
        });
        if(this.adContainer.getChildCount() > 0){
            this.adContainer.removeAllViews();
        }
        // onAdReady fires as soon as the load callback arrives, before rendering, so a listener
        // can receive onAdReady followed by onError.
        adLoader = new com.zenretra.ad.feed.NativeAdManager(this.activity, posId, new com.zenretra.ad.feed.NativeAdCallback() {
            public final void onLoaded(AdData adData) {
                if (PopupAdDialog.this.listener != null) {
                    PopupAdDialog.this.listener.onAdReady();
                }

                if (adData != null) {
                    View adView = PopupAdDialog.this.renderAd(adData);
                    if (adView != null) {
                        PopupAdDialog.this.adContainer.addView(adView);
                    } else if (PopupAdDialog.this.listener != null) {
                        PopupAdDialog.this.listener.onError("render failure, view is null");
                    }
                } else if (PopupAdDialog.this.listener != null) {
                    PopupAdDialog.this.listener.onError("render failure, data is null");
                }
            }

            public final void onFailed(String reason) {
                if (PopupAdDialog.this.listener != null) {
                    PopupAdDialog.this.listener.onError(reason);
                }
            }
        });
        // Assigned before load() so it is in place for any status events that load produces.
        adLoader.adListener = new com.zenretra.ad.feed.AdStatusCallback() {
            public final void onStart() {
                if (PopupAdDialog.this.listener != null) {
                    PopupAdDialog.this.listener.onAdExposed();
                }
            }

            public final void onStop() {
                if (PopupAdDialog.this.listener != null) {
                    PopupAdDialog.this.listener.onAdClicked();
                }

            }

            public final void onFail(String reason) {
                if (PopupAdDialog.this.listener != null) {
                    PopupAdDialog.this.listener.onError(reason);
                }
            }

            public final void onProgress(boolean prepared, int progress, int duration) {
            }
        };
        // This is a static field, so muting applies to every NativeAdManager, not only this
        // dialog's.
        NativeAdManager.soundEnabled = false;
        adLoader.load();
    }

    /**
     * Destroys the loader, drops pending countdown ticks so a queued message cannot dismiss again
     * later, and unregisters the callbacks that show registered; it can run from a close tap, the
     * countdown end or the host's destruction.
     */
    public final void dismiss() {
        if (this.adLoader != null) {
            this.adLoader.destroy();
        }
        this.handler.removeMessages(1);
        this.activity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        super.dismiss();
    }

    public final void show() {
        // Nothing happens when the activity is finishing or the dialog is already showing, which
        // also keeps the lifecycle callbacks from being registered twice.
        if (this.activity != null && !this.activity.isFinishing() && !this.isShowing()) {
            this.activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            super.show();
        }
    }
    /**
     * Only message code 1 is used, and msg.obj holds the remaining number of 500 ms ticks.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                int time = (Integer)msg.obj;
                if (PopupAdDialog.this.countdownView != null) {
                    // Ticks become seconds as ticks*500/1000, rounded half up: 6 shows 3, 5 shows
                    // 3, 3 shows 2 and 1 shows 1.
                    PopupAdDialog.this.countdownView.setText(String.format("关闭 %d", Math.round((float)(time * 500) / 1000.0F)));
                }

                // Example: countdownSeconds 3 starts at 6 ticks; messages arrive at 0.5 s carrying
                // 6, down to 3.5 s carrying 0, which shows 0 and then closes the dialog.
                if (time > 0) {
                    time -= 1;

                    Message mess = PopupAdDialog.this.handler.obtainMessage();
                    mess.obj = time;
                    mess.what = 1;
                    PopupAdDialog.this.handler.sendMessageDelayed(mess, 500L);
                } else {
                    if (PopupAdDialog.this.listener != null) {
                        PopupAdDialog.this.listener.onClose();
                    }
                    PopupAdDialog.this.dismiss();
                }
            }

        }
    };
    /**
     * Registered in show and unregistered in dismiss; both active methods ignore events from any
     * activity other than the host.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
        public void onActivityStarted(Activity activity) {
        }
        public final void onActivityResumed(Activity activity) {
            if (activity == PopupAdDialog.this.activity && PopupAdDialog.this.adLoader != null) {
                PopupAdDialog.this.adLoader.resume();
            }
        }
        public void onActivityPaused(Activity activity) {
        }
        public void onActivityStopped(Activity activity) {
        }
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
        // Closes together with the host, so the dialog does not outlive the activity that owns its
        // window.
        public final void onActivityDestroyed(Activity activity) {
            if (activity == PopupAdDialog.this.activity) {
                PopupAdDialog.this.dismiss();
            }

        }
    };
    /**
     * Fills the pop view from the ad data and returns it, or returns null if any step throws,
     * which onLoaded then reports as a render failure.
     */
    private View renderAd(AdData ad) {
        try {
            List<View> bindViews = new ArrayList<View>();
            bindViews.add(this.adContent);
            // adContent is the only entry in the bound-view list, passed along with the native ad
            // root and the video container.
            this.adLoader.bindView(this.nativeAdView, this.videoContainer, bindViews, null);
            int materialType = ad.materialType;
            // Type 1 shows the video container and type 2 shows the poster; any other value leaves
            // both visibilities as the layout set them.
            if (materialType == 1) {
                this.videoContainer.setVisibility(View.VISIBLE);
                this.posterView.setVisibility(View.GONE);
                // Waits for the first layout so the width is known, sets the height from it with
                // the 16 and 9 ratio terms, then removes itself so it runs only once.
                this.videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @RequiresApi(
                            api = 16
                    )
                    public final void onGlobalLayout() {
                        ViewUtils.setAspectHeight(PopupAdDialog.this.videoContainer, PopupAdDialog.this.videoContainer.getWidth(), 16, 9);
                        PopupAdDialog.this.videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else if (materialType == 2) {
                this.videoContainer.setVisibility(View.GONE);
                this.posterView.setVisibility(View.VISIBLE);
                // Applies the same one-shot width-based sizing to the poster image.
                this.posterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @RequiresApi(
                            api = 16
                    )
                    public final void onGlobalLayout() {
                        ViewUtils.setAspectHeight(PopupAdDialog.this.posterView, PopupAdDialog.this.posterView.getWidth(), 16, 9);
                        PopupAdDialog.this.posterView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                // Falls back to the first entry of imageUrls when imageUrl is empty; a null or
                // empty list throws and lands in the catch, returning null.
                String coverUrl = !TextUtils.isEmpty(ad.imageUrl) ? ad.imageUrl : ad.imageUrls.get(0);
                ImageLoader.getInstance().displayImage(coverUrl, this.posterView);
            }

            this.descView.setText(ad.desc);
            this.titleView.setText(ad.title);
            ImageLoader.getInstance().displayImage("https://cdn.example/twoLookDetailImg.png", this.detailBtn);
            // The countdown length comes from the loader's primaryAd, not from the AdData passed
            // in; if it is null, neither close control's visibility changes.
            this.adInfo = this.adLoader.primaryAd;
            if (this.adInfo != null) {
                int duration = adInfo.countdownSeconds;
                // With a positive countdown the close icon is hidden and only the countdown layout
                // is shown, whose label also closes the dialog on tap.
                if (duration > 0) {
                    this.closeView.setVisibility(View.GONE);
                    this.closeLayout.setVisibility(View.VISIBLE);
                    // The countdown ticks every 500 ms, so seconds are doubled
                    Message mess = this.handler.obtainMessage();
                    mess.obj = duration * 2;
                    mess.what = 1;
                    // The first tick is delayed 500 ms, so the label keeps its layout text until
                    // then.
                    this.handler.sendMessageDelayed(mess, 500L);
                } else {
                    this.closeView.setVisibility(View.VISIBLE);
                    this.closeLayout.setVisibility(View.GONE);
                }
            }

            return popView;
        } catch (Throwable error) {
            return null;
        }
    }
}
