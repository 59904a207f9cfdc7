/*
 * Loads one native ad through the InMeNative SDK into a caller-supplied container, reports each
 * stage to API_AD and adStatistics, and tells an ADRecursionCallHelper how the attempt went.
 * LoadKPAd stores the context, container, helper and ad id in fields, sizes the container, creates
 * the InMeNative with a listener and starts loading. The listener's callbacks do the rest: a
 * successful load calls showAd, which binds title, description, price, source and app-download
 * details, and passes video ads to loadAdViewMediaView. Both rendering methods read the fields
 * LoadKPAd sets, so they are only valid after it has run. The static size set by setParams is
 * shared by all instances.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadatro.ads.AdSize;
import com.quadatro.ads.AppDownloadData;
import com.quadatro.ads.InMeAdRequestStatus;
import com.quadatro.ads.InMeNative;
import com.quadatro.ads.InMeNativeData;
import com.quadatro.ads.listeners.InMeNativeAdListener;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.MyVideoPlayActivity;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.AdIDUtils;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance handles one load at a time, since every LoadKPAd call overwrites the context,
 * container, helper, ad id and InMeNative fields; adStatistics and close come from ADBaseUtils.
 */
public class InmobUtils extends ADBaseUtils {
    int type = 0;
    Context mContext;
    private ViewGroup rootView;
    /**
     * Static, so a size set through setParams applies to every instance until changed; while
     * either value is 0, LoadKPAd sizes the container from the screen instead.
     */
    private static int viewWidth, viewHeight;
    /**
     * Log tag for the Log.i call in each listener callback; every message is suffixed with the ad
     * id.
     */
    String TAG = "inmobbbbb";
    /**
     * Released in close through destory when non-null.
     */
    public UMNNativeAdBean mNativeAdBean;
    /**
     * Receives showTimer and showError from showAd, which checks it for null first; the listener
     * callbacks call the method parameter directly instead.
     */
    ADRecursionCallHelper adShowVideoChanger;
    /**
     * Chosen in LoadKPAd: AdIDUtils.InMob_QT_ID when AppUtils.isRegistered is set, else the code
     * id of the current tpAd; it is passed to InMeNative and to every adStatistics call.
     */
    String adid;
    /**
     * Created anew by each LoadKPAd call; showAd treats null as a display failure.
     */
    InMeNative inmeNative;

    /**
     * Video path of showAd: inflates the media layout, places the SDK's media view in adMediaView,
     * starts playback, and registers the title as the click target and the close image as the
     * close control.
     */
    private void loadAdViewMediaView() {
        View adView = View.inflate(mContext, R.layout.layout_native_infeed_ad_media, null);
        ViewGroup mediaView = adView.findViewById(R.id.adMediaView);
        TextView titleView = adView.findViewById(R.id.adTitle);
        ImageView close_ad_image = adView.findViewById(R.id.imageClose);
        List<View> views = new ArrayList<View>();
        views.add(titleView);
        List<View> closeviews = new ArrayList<View>();
        closeviews.add(close_ad_image);
        // Ad data is requested against rootView; when it is null nothing is bound, and the
        // app-info block is skipped as well because appDownloadData then becomes null.
        InMeNativeData adNativeData = inmeNative.getAdNativeData(rootView);
        if (adNativeData != null) {
            titleView.setText(adNativeData.getAdTitle());
            View mediaMainView = adNativeData.getMediaView();
            if (mediaMainView != null) {
                // The container is cleared before adding, so it holds only one media view;
                // startVideo runs only when a media view exists.
                mediaView.removeAllViews();
                mediaView.addView(mediaMainView);
                inmeNative.startVideo();
            }
            inmeNative.registerNativeView((ViewGroup) adView, views,closeviews);
        }
        AppDownloadData appDownloadData = adNativeData != null ? adNativeData.getAppDownloadData() : null;
        if (appDownloadData != null) {
            View backView = adView.findViewById(R.id.ll_app_info_bg);
            TextView app_name_tv = adView.findViewById(R.id.tv_appName);
            TextView versionName_tv = adView.findViewById(R.id.tv_versionName);
            TextView authorName_tv = adView.findViewById(R.id.tv_authorName);
            TextView tv_permission = adView.findViewById(R.id.tv_permission);
            TextView tv_privacy = adView.findViewById(R.id.tv_privacy);
            TextView tv_description = adView.findViewById(R.id.tv_description);
            String appName = appDownloadData.getAppName();
            app_name_tv.setText(appName);
            authorName_tv.setText(appDownloadData.getAuthorName());
            versionName_tv.setText(appDownloadData.getVersionName());
            String permissionUrl = appDownloadData.getPermissionUrl();
            tv_permission.setText(permissionUrl);
            // Opens a web view for the permission URL, titled with the app name plus "权限列表"
            // (permission list); appName and permissionUrl are captured as effectively final
            // locals.
            tv_permission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyVideoPlayActivity.startVideoWebView(mContext, appName + "权限列表", permissionUrl);
                }
            });
            // TextUtils.isEmpty covers both null and "", so either hides the whole app-info block
            // even though its text views have already been filled.
            if (TextUtils.isEmpty(appName) && backView != null) {
                backView.setVisibility(View.GONE);
            }
            String privacyUrl = appDownloadData.getPrivacyUrl();
            tv_privacy.setText(privacyUrl);
            tv_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 应用隐私界面
                    MyVideoPlayActivity.startVideoWebView(mContext, appName + "隐私政策", privacyUrl);
                }
            });
            tv_description.setText(appDownloadData.getDescriptionUrl());
            appDownloadData.getAppSize();
        }
    }

    /**
     * Sets a fixed container size shared by every instance, since both fields are static; passing
     * 0 for either brings back the screen-based sizing in LoadKPAd.
     */
    public static void setParams(int w, int h) {
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Called from onAdLoadSucceeded. It fills the standard native layout, then either hands off to
     * loadAdViewMediaView for video ads, or loads images and registers the title, icon and button
     * as click targets with the close image.
     */
    private void showAd(NewAdSubstituteAll tpAd, ArrayList<NewAdSubstituteAll> list) {
        // Reported like a failed request: upload code 5, the ad_request_faild statistic, and
        // showError with the tpAd and list.
        if (inmeNative == null) {
            if (adShowVideoChanger != null) {
                adShowVideoChanger.showError("0", "onAdDisplayFailed", tpAd, list);
            }
            API_AD.ins().fxAdUpload("inmob", 5, tpAd.getCode_id(), null);
            adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.INMOBI, adid, false);
            return;
        }
        //代表广告正常展示
        if (adShowVideoChanger != null) {
            // Reached only with a live InMeNative; the helper gets the timer call before any view
            // is built.
            adShowVideoChanger.showTimer(0,15);
        }
        // The container becomes visible before the data is read, even if getAdNativeData then
        // returns null.
        rootView.setVisibility(View.VISIBLE);
        View adView = View.inflate(mContext, R.layout.layout_native_infeed_ad, null);
        ViewGroup viewGroup = adView.findViewById(R.id.adImgView);
        TextView downloadBtn = adView.findViewById(R.id.adClickBtn);
        TextView titleView = adView.findViewById(R.id.adTitle);
        ImageView iconView = adView.findViewById(R.id.image);
        ImageView close_ad_image = adView.findViewById(R.id.imageClose);

        TextView adPrice = adView.findViewById(R.id.adPrice);
        TextView adDescription = adView.findViewById(R.id.adDescription);
        TextView adSource = adView.findViewById(R.id.adSource);

        List<View> views = new ArrayList<View>();
        views.add(titleView);
        views.add(iconView);
        views.add(downloadBtn);
        List<View> closeviews = new ArrayList<View>();
        closeviews.add(close_ad_image);
        InMeNativeData adNativeData = inmeNative.getAdNativeData(rootView);
        if (adNativeData != null) {
            String adTitle = adNativeData.getAdTitle();
            List<String> adImages = adNativeData.getAdImages();
            String des = adNativeData.getAdDescription();
            int price = adNativeData.getAdPrice();
            String source = adNativeData.getAdSource();

            adDescription.setText(des);
            // The price is an int, so it is concatenated with "" to make a String; setText(int)
            // would instead treat the value as a string resource id.
            adPrice.setText(price + "");

            adSource.setText(source);

            titleView.setText(adTitle);
            AppDownloadData appDownloadData = adNativeData.getAppDownloadData();
            if (appDownloadData != null) {
                View backView = adView.findViewById(R.id.ll_app_info_bg);
                TextView app_name_tv = adView.findViewById(R.id.tv_appName);
                TextView versionName_tv = adView.findViewById(R.id.tv_versionName);
                TextView authorName_tv = adView.findViewById(R.id.tv_authorName);
                TextView tv_permission = adView.findViewById(R.id.tv_permission);
                TextView tv_privacy = adView.findViewById(R.id.tv_privacy);
                TextView tv_description = adView.findViewById(R.id.tv_description);
                String appName = appDownloadData.getAppName();
                app_name_tv.setText(appName);
                authorName_tv.setText(appDownloadData.getAuthorName());
                versionName_tv.setText(appDownloadData.getVersionName());
                String permissionUrl = appDownloadData.getPermissionUrl();
                tv_permission.setText(permissionUrl);
                tv_permission.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyVideoPlayActivity.startVideoWebView(mContext, appName + "权限列表", permissionUrl);
                    }
                });
                if (TextUtils.isEmpty(appName) && backView != null) {
                    backView.setVisibility(View.GONE);
                }
                String privacyUrl = appDownloadData.getPrivacyUrl();
                tv_privacy.setText(privacyUrl);
                tv_privacy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 应用隐私界面
                        MyVideoPlayActivity.startVideoWebView(mContext, appName + "隐私政策", privacyUrl);
                    }
                });
                tv_description.setText(appDownloadData.getDescriptionUrl());
                appDownloadData.getAppSize();
            }


            //广告类型
            if (adNativeData.isVideo()) {
                //视频
                loadAdViewMediaView();
                return;
            }
            // With one or more image URLs, BitmapLoader loads them into iconView; with none, the
            // SDK's data binder fills the icon, but only when getDataBind is non-null.
            if (adImages != null && adImages.size()>0) {
                for (String adImage : adImages) {
                    BitmapLoader.ins().loadImage(mContext, adImage, iconView);
                }
            } else {
                if (adNativeData.getDataBind() != null){
                    List<ImageView> content_image_list = new ArrayList<>();
                    content_image_list.add(iconView);
                    adNativeData.getDataBind().bindImageViews(content_image_list,0);
                }
            }
            // Uses the four-argument overload with null last, unlike the three-argument call in
            // the video path.
            inmeNative.registerNativeView((ViewGroup) adView, views, closeviews,null);
        }
    }

    /**
     * Entry point. It stops if the Activity is finishing, then picks the ad id, sizes and clears
     * rootView, reports the request and starts an asynchronous load. mContext must be an Activity,
     * because it is cast without a check.
     */
    public void LoadKPAd(ViewGroup rootView, NewAdSubstituteAll tpAd, ArrayList<NewAdSubstituteAll> list, Context mContext, ADRecursionCallHelper adRecursionCallHelper, boolean is_multithreading, boolean isLoadFront) {
        this.mContext = mContext;
        this.rootView = rootView;
        adShowVideoChanger = adRecursionCallHelper;
        // Checked after the fields are stored, so a finishing Activity leaves them updated but
        // starts no request and tells the helper nothing.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        if (AppUtils.isRegistered){
            adid = AdIDUtils.InMob_QT_ID;
        }else {
            adid = tpAd.getCode_id();
        }

        // Example: in portrait with a 1080 screen width, the container becomes 1080 wide and
        // 1080*9/16 = 607 high after integer division. In any other orientation it takes the full
        // screen width and height. When both static sizes are nonzero, they win regardless of
        // orientation.
        if (viewWidth == 0 || viewHeight == 0) {
            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                rootView.getLayoutParams().width = AppUtils.getScreenWidth();
                rootView.getLayoutParams().height = AppUtils.getScreenHeight();
            } else {
                rootView.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
                rootView.getLayoutParams().width = AppUtils.getScreenWidth();
            }
        } else {
            rootView.getLayoutParams().height = viewHeight;
            rootView.getLayoutParams().width = viewWidth;
        }
        rootView.removeAllViews();
        // Upload code 3 is sent here. Later callbacks send 4 on load success, 1 on impression, 2
        // on click and 5 on failure, each with the tpAd code id rather than adid.
        API_AD.ins().fxAdUpload("inmob", 3, tpAd.getCode_id(), null);
        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request, ADType.INMOBI, adid, isLoadFront);
        // The requested ad size is always the screen width by 9/16 of it, whatever size the
        // container was given above.
        inmeNative = new InMeNative(mContext, adid, new AdSize(AppUtils.getScreenWidth(), AppUtils.getScreenWidth() * 9 / 16));
        inmeNative.setAdListener(new InMeNativeAdListener() {
            @Override
            public void onAdLoadSucceeded(InMeNative inMeNative) {
                Log.i(TAG,"onAdLoadSucceeded "+adid);
                // Load success is counted before rendering; showAd runs on this same callback.
                API_AD.ins().fxAdUpload("inmob", 4, tpAd.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_success, ADType.INMOBI, adid, false);
                showAd(tpAd, list);

            }

            @Override
            public void onAdImpression(InMeNative inMeNative) {
                Log.i(TAG,"onAdImpression "+adid);
                API_AD.ins().fxAdUpload("inmob", 1, tpAd.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_success, ADType.INMOBI, adid, false);
                // An impression, not a successful load, is what tells the helper the ad was shown.
                adRecursionCallHelper.showSucceed(tpAd, list);
            }

            @Override
            public void onAdLoadFailed(InMeNative inMeNative, @NonNull InMeAdRequestStatus status) {
                API_AD.ins().fxAdUpload("inmob", 5, tpAd.getCode_id(), null);
                // The request and failure statistics pass the caller's isLoadFront, while the
                // success, impression and click statistics always pass false.
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.INMOBI, adid, isLoadFront);
                // Hands tpAd and list back to the helper together with the SDK's status message.
                adRecursionCallHelper.showError("0", status.getMessage(), tpAd, list);
                Log.i(TAG,"onAdLoadFailed "+adid+status.getMessage());
            }

            @Override
            public void onAdDisplayed(@NonNull InMeNative inMeNative) {
                Log.i(TAG,"onAdDisplayed "+adid);
            }

            @Override
            public void onAdDismissed(@NonNull InMeNative inMeNative) {
                Log.i(TAG,"onAdDismissed "+adid);

            }

            @Override
            public void onAdDisplayFailed(@NonNull InMeNative inMeNative) {
                API_AD.ins().fxAdUpload("inmob", 5, tpAd.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.INMOBI, adid, isLoadFront);
                // A display failure is counted with the same upload code and statistic as a load
                // failure.
                adRecursionCallHelper.showError("0", "onAdDisplayFailed", tpAd, list);
                Log.i(TAG,"onAdDisplayFailed "+adid);
            }

            @Override
            public void onAdClicked(InMeNative inMeNative, @NonNull HashMap<String, Object> map) {
                Log.i(TAG,"onAdClicked "+adid);
                API_AD.ins().fxAdUpload("inmob", 2, tpAd.getCode_id(), null);
                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_click, ADType.INMOBI, adid, false);
            }

            @Override
            public void onVideoStart(@NonNull InMeNative inMeNative) {
                Log.i(TAG,"onVideoStart "+adid);
            }

            @Override
            public void onVideoCompleted(@NonNull InMeNative inMeNative) {
                Log.i(TAG,"onVideoCompleted "+adid);
            }

            @Override
            public void onVideoError(@Nullable String error) {
                Log.i(TAG,"onVideoError "+adid);
                // A video error calls timerOut instead of showError and sends no upload or
                // statistic.
                adRecursionCallHelper.timerOut();
            }
        });

        // Starts the asynchronous request; all further work happens in the listener set above.
        inmeNative.load();


    }

    @Override
    public void close() {
        super.close();
        if (mNativeAdBean != null) {
            mNativeAdBean.destory();
        }
    }
}
