/*
 * Shows a full-screen dialog that cannot be cancelled and that holds one native ad, loaded through
 * NativeAdManager for the first entry of the given list. The constructor finds the views,
 * schedules the close button to appear after 500 ms, and starts the load. Results reach the caller
 * through AdCallback, and the caller then passes the loaded AdData to renderAd, which shows the
 * dialog and binds the ad to the views. renderAd relies on the loader made by the constructor.
 * dismiss always releases the loader and the shimmer. show and dismiss both skip the window work
 * when the host Activity is finishing or destroyed.
 */
package com.zenretra.cpl.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenretra.R;
import com.zenretra.api.core.nativead.NativeAd.VideoListener;
import com.zenretra.ad.feed.AdStatusCallback;
import com.zenretra.ad.feed.NativeAdCallback;
import com.zenretra.ad.feed.NativeAdManager;
import com.zenretra.api.core.nativead.QaNativeAdBaseView;
import com.zenretra.core.model.NativeAd;
import com.zenretra.ad.task.AdCallback;
import com.zenretra.lib.imageloader.core.ImageLoader;
import com.zenretra.hads.model.AdData;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告弹窗
 */
public final class NativeAdDialog extends Dialog {

    /**
     * Created only when the ad list is non-empty; otherwise it stays null, which dismiss and
     * resumeLoading check for.
     */
    private NativeAdManager adLoader;            // 原生广告加载器
    private TextView actionButton;               // 广告操作
    private ImageView closeButton;               // 广告关闭
    private ImageView headerImage;               // 广告头图
    private ImageView posterView;                // 广告图片
    private TextView titleView;                  // 广告标题
    private TextView descView;                   // 广告详情
    private FrameLayout videoContainer;          // 广告视频播放视图容器
    private ImageView leftLine;                  // 左连接线
    private ImageView rightLine;                 // 右连接线
    private RelativeLayout contentLayout;        // 广告内容布局
    private QaNativeAdBaseView adContainer;      // 广告根布局
    private ShimmerLayout shimmerLayout;         // 广告持续闪光 view
    /**
     * Checked by show and dismiss so the window is not shown or removed for a finishing or
     * destroyed host.
     */
    private final Activity activity;             // 宿主 Activity
    private final AdCallback callback;           // 广告加载结果回调

    public NativeAdDialog(Activity context, List<NativeAd> adList, AdCallback callBack) {
        super(context);
        activity = context;
        callback = callBack;
        // The layout must be set before the findViewById calls below can find anything.
        setContentView(R.layout.qa_cpl_dialog_native_unfied_ad);

        View alertTitle = findViewById(android.R.id.title);
        if (alertTitle != null) {
            alertTitle.setVisibility(View.GONE);
        }
        // Looks up the framework divider id by name; themes without a divider give no view, which
        // the null check covers.
        View titleDivider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setVisibility(View.GONE);
        }

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Applied after setContentView so the transparent window fills the screen and the layout
        // sets its own margins.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The back key and outside touches cannot close the dialog, so only the close button or
        // code can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        adContainer = findViewById(R.id.cpl_fail_native_container);
        contentLayout = findViewById(R.id.ll_native_ad_content);
        descView = findViewById(R.id.tv_native_ad_desc);
        videoContainer = findViewById(R.id.fl_native_ad_video_container);
        posterView = findViewById(R.id.iv_native_ad_poster);
        titleView = findViewById(R.id.tv_native_ad_title);
        shimmerLayout = findViewById(R.id.shimmer_lock_layout);
        actionButton = findViewById(R.id.iv_native_ad_btn);
        closeButton = findViewById(R.id.iv_ad_native_close);
        headerImage = findViewById(R.id.iv_native_header);
        leftLine = findViewById(R.id.iv_native_left_line);
        rightLine = findViewById(R.id.iv_native_right_line);

        // closeListener is read when the button is clicked, so it can be assigned after
        // construction.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
                dismiss();
            }
        });

        // 延时500毫秒显示关闭按钮
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after construction whether or not the load succeeds; it is never
                // scheduled again, so after dismiss hides the button it stays hidden.
                closeButton.setVisibility(View.VISIBLE);
            }
        }, 500);

        // With no ads, failure is reported and the constructor returns with adLoader still null. A
        // later renderAd then fails on bindViewWithContainer and reports that through its catch
        // block.
        if (adList == null || adList.size() == 0) {
            if (callback != null) {
                callback.onFailed("adId is null");
            }
            return;
        }

        if (adLoader != null) {
            adLoader = null;
        }
        // Only the adId of the first list entry is requested; any later entries are ignored.
        adLoader = new NativeAdManager(context, adList.get(0).adId, new NativeAdCallback() {
            // 广告数据加载成功
            @Override
            public void onLoaded(final AdData data) {
                // A null AdData is reported as a failure instead of a load.
                if (data != null) {
                    if (callback != null) {
                        callback.onLoaded(data);
                    }
                } else {
                    callback.onFailed("callback is null");
                }
            }

            // 广告数据加载失败回调
            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }
        });
        // Every video event is received and ignored.
        adLoader.mediaListener = new VideoListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoaded(int duration) {
            }

            @Override
            public void onVideoError(String message) {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady() {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoCompleted() {
            }

            @Override
            public void onVideoClicked() {
            }

            @Override
            public void onVideoStop() {
            }
        };
        // Ad status events are received and ignored as well.
        adLoader.adListener = new AdStatusCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(boolean indexChange, int currentTime, int totalTime) {
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onStop() {
            }
        };
        // soundEnabled is static, so this mutes every NativeAdManager, not just this dialog's
        // loader.
        NativeAdManager.soundEnabled = false;
        // The load starts last, after both listeners are attached, so every event from the loader
        // reaches them.
        adLoader.load();
    }


    /**
     * Package-private hook, called before the dialog dismisses itself from the close button.
     */
    View.OnClickListener closeListener;

    @Override
    public void dismiss() {
        // The loader and the shimmer are always released; only removing the window is skipped
        // once the host Activity is destroyed.
        if (adLoader != null) {
            // The loader is destroyed even when the host is already destroyed, so its resources
            // are released either way.
            adLoader.destroy();
        }
        // Stops the shimmer that renderAd started.
        shimmerLayout.stopShimmer();
        closeButton.setVisibility(View.INVISIBLE);
        // Once the host is destroyed, only the window removal is skipped.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // While the host is finishing, show does nothing; renderAd still goes on binding views
        // into the hidden dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.show();
    }


    /**
     * Shows the dialog and binds the loaded ad to its views; on any exception the dialog is
     * dismissed and the failure is reported through the callback.
     */
    public void renderAd(final AdData arg) {
        // Showing and binding share one try block, so any failure along the way ends in dismiss
        // plus onFailed.
        try {
            show();
            shimmerLayout.startShimmer();
            // 注册绑定点击事件的容器内的View
            List<View> clickView = new ArrayList<View>();
            // Only contentLayout is registered as a click target for the ad.
            clickView.add(contentLayout);
            // The loader attaches to contentLayout inside adContainer and plays video into
            // videoContainer; the last argument is null.
            adLoader.bindViewWithContainer(contentLayout, adContainer, videoContainer, clickView, null);
            // show video or photo
            switch (arg.materialType) {
                // video
                case 1: {
                    // materialType 1 shows the video container and 2 shows the poster. Any other
                    // value leaves both views as the layout defines them.
                    posterView.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.VISIBLE);
                    break;
                }
                // photo
                case 2: {
                    videoContainer.setVisibility(View.GONE);
                    posterView.setVisibility(View.VISIBLE);
                    String url;
                    // imageUrl is preferred and the first entry of imageUrls is the fallback; a
                    // null or empty list throws into the catch below.
                    if (!TextUtils.isEmpty(arg.imageUrl)) {
                        url = arg.imageUrl;
                    } else {
                        url = arg.imageUrls.get(0);
                    }
                    ImageLoader.getInstance().displayImage(url, posterView);
                    break;
                }
            }
            descView.setText(arg.desc);
            titleView.setText(arg.title);
            // These three decoration images are fixed and do not depend on the ad.
            ImageLoader.getInstance().displayImage("https://static.example/cpl_defend_header.png", headerImage);
            ImageLoader.getInstance().displayImage("https://static.example/p2OnebelowLeftImg.png", leftLine);
            ImageLoader.getInstance().displayImage("https://static.example/p2OneBelowRightImg.png", rightLine);
        } catch (Throwable e) {
            // Catches any Throwable, including errors, and reports its toString text as the
            // failure message.
            dismiss();
            if (callback != null) {
                callback.onFailed(String.valueOf(e));
            }
        }
    }

    /**
     * Passes a resume through to the loader; does nothing when no loader was created.
     */
    public void resumeLoading() {
        if (adLoader != null) {
            adLoader.resume();
        }
    }
}
