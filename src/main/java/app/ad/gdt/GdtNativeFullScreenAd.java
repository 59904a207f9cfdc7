/*
 * Builds a full-screen splash-style ad from a GDT native unified ad. The constructor initialises
 * the SDK if needed and requests one ad. onADLoaded inflates a layout, fills in the text and
 * images by the ad's pattern type, binds the views to the ad and attaches a
 * NativeFullScreenEventListener. show then adds the built view to the caller's container.
 * Package-private fields such as listener, config, the flags, the countdown, the button and the
 * text are shared with that event listener, with CountdownTask and with CloseClickListener, which
 * together run the countdown and close the ad.
 */
package app.ad.gdt;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.huanju.fs.sdk.R;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.SplashAdapter;
import app.ads.core.adapter.SplashCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 优量汇全屏信息流
 */
public
final class GdtNativeFullScreenAd implements SplashAdapter,
        NativeADUnifiedListener {
    private NativeUnifiedAD nativeAd;
    final Activity activity;
    SplashCallback listener;
    AdSlot config;
    private ViewGroup container;
    private View adView;//广告view

    private NativeAdContainer adContainer;
    private ImageView posterImage;
    private RelativeLayout infoContainer;
    Button downloadButton;
    TextView countdownText;

    /**
     * exposed stays true until the first exposure is reported, and clicked turns true after the
     * first click; show resets both.
     */
    boolean exposed = true;
    boolean clicked = false;
    /**
     * Remaining countdown in milliseconds. CountdownTask takes 1000 off per tick and shows whole
     * seconds, so 3000 shows 3.
     */
    int countdownMillis = 5000;

    public GdtNativeFullScreenAd(Activity ac, AdSlot config, ViewGroup container, SplashCallback l) {
        this.activity = ac;

        final Boolean data = HlAdClient.initSuccessMap.get(config.appId);
        if (null == data || !data) {
            try {
                SdkInitializer.initGdtAd(ac, config.appId);
                HlAdClient.initSuccessMap.put(config.appId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.listener = l;
        this.config = config;
        this.container = container;

        // Callbacks arrive on this object, so listener and config are set above, before the ad is
        // created.
        nativeAd = new NativeUnifiedAD(activity, config.posId, this);

        // Requests a single ad; onADLoaded uses only the first item of the list.
        nativeAd.loadData(1);
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        try {
            // On an empty result or a finishing activity no view is built, so adView stays null
            // and a later show also reports failure.
            if (ads.isEmpty() || activity == null || activity.isFinishing()) {
                listener.onFailed("返回数据为空或页面finish", 100, "", config);
                return;
            }

            // Loaded is reported before the view is built, so a failure below reaches the caller
            // after onAdLoaded.
            listener.onAdLoaded(config, "");

            final NativeUnifiedADData adData = ads.get(0);

            adView = LayoutInflater.from(activity).inflate(R.layout.activity_native_unified_ad_full_screen, null);
            countdownText = adView.findViewById(R.id.tv_count_down);
            TextView closeText = (TextView) adView.findViewById(R.id.tv_jump);
            adContainer = adView.findViewById(R.id.native_ad_container);
            posterImage = adView.findViewById(R.id.img_poster);
            infoContainer = adView.findViewById(R.id.ad_info_container);
            downloadButton = adView.findViewById(R.id.btn_download);

            // The skip text closes the ad through the same onCloseAd path that the countdown uses
            // when it reaches zero.
            closeText.setOnClickListener(new CloseClickListener(this));

            // 按广告样式类型填充标题和描述
            final int type = adData.getAdPatternType();
            // Types 1 and 2 also load the icon with Glide. Type 3 writes to the three-image title
            // and description views, and any other type sets no text.
            if (type == 1 || type == 2) {
                ImageView logoIm = adView.findViewById(R.id.img_logo);
                Glide.with(activity).load(adData.getIconUrl()).into(logoIm);//logo
                ((TextView) adView.findViewById(R.id.text_title)).setText(adData.getTitle());//title
                ((TextView) adView.findViewById(R.id.text_desc)).setText(adData.getDesc());//描述
            } else if (type == 3) {
                ((TextView) adView.findViewById(R.id.native_3img_title)).setText(adData.getTitle());//title
                ((TextView) adView.findViewById(R.id.native_3img_desc)).setText(adData.getDesc());//描述
            } else if (type == 4) {
                ((TextView) adView.findViewById(R.id.text_title)).setText(adData.getTitle());//title
                ((TextView) adView.findViewById(R.id.text_desc)).setText(adData.getDesc());//描述
            }

            // Only the download button is passed as clickable; containerViews holds the image area
            // views handed to bindAdToView.
            List<View> clickableViews = new ArrayList<>();
            List<View> containerViews = new ArrayList<>();
            clickableViews.add(this.downloadButton);//下载按钮

            List<ImageView> imageViews = new ArrayList<>();//大图
            // Types 1 and 4 bind the single poster, and type 3 binds its three images. For type 2
            // or any other type, imageViews stays empty and onFailed is sent below.
            if (adData.getAdPatternType() == 1 ||
                    adData.getAdPatternType() == 4) {
                containerViews.add(this.posterImage);
                imageViews.add(this.posterImage);
            } else if (adData.getAdPatternType() == 3) {
                containerViews.add((this.adView.findViewById(R.id.native_3img_ad_container)));
                imageViews.add((ImageView) this.adView.findViewById(R.id.img_1));
                imageViews.add((ImageView) this.adView.findViewById(R.id.img_2));
                imageViews.add((ImageView) this.adView.findViewById(R.id.img_3));
            }
            adData.bindAdToView(this.activity, this.adContainer, null, containerViews, clickableViews);//可点击view
            // The event listener shares this object's fields and starts the countdown on exposure.
            adData.setNativeAdEventListener(new NativeFullScreenEventListener(this, adData));
            if (!imageViews.isEmpty()) {
                adData.bindImageViews(imageViews, 0);
                infoContainer.setVisibility(View.VISIBLE);
                infoContainer.setBackgroundColor(Color.parseColor(""));
            } else {
                listener.onFailed("", 100, "", config);
            }
            // Sets the first button label from the app status; later changes arrive through
            // onADStatusChanged.
            updateButtonText(downloadButton, adData);
        } catch (Exception e) {
            // Any exception while building, such as a failed view lookup or cast, becomes onFailed
            // with code 100 and the exception text.
            listener.onFailed("gdt:catchError" + e, 100, "", config);
        }
    }

    /**
     * 更新按钮的文本
     *
     * @param button 按钮
     * @param ad     广告数据
     */
    static void updateButtonText(Button button, NativeUnifiedADData ad) {
        // Checks run in order: canvas ads first, then non-app ads, then the app status. Only
        // status 4 shows a number (progress 35 gives 35%), and status 16 shows a fixed message.
        // The method is static so the event listener can refresh the label.
        if (ad.isWeChatCanvasAd()) {//原生小程序广告
            button.setText("");
        } else if (!ad.isAppAd()) {//非应用推广类广告
            button.setText("");
        } else {
            switch (ad.getAppStatus()) {
                case 0:
                    button.setText("");
                    break;
                case 1:
                    button.setText("");
                    break;
                case 32:
                    button.setText("");
                    break;
                case 4:
                    button.setText(ad.getProgress() + "%");
                    break;
                case 8:
                    button.setText("");
                    break;
                case 16:
                    button.setText("\u4e0b\u8f7d\u5931\u8d25\uff0c\u91cd\u65b0\u4e0b\u8f7d");
                    break;
                default:
                    button.setText("");
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        String error = "gdtFullNative: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + adError.getErrorMsg() + "==errorCode==" + adError.getErrorCode();
        // Reported under the ad id, where the interstitial adapters use the play id.
        EventTracker.getInstance().reportEventWithExtra(config, "error", "", EventTracker.getInstance().getAdId(), error);
        listener.onFailed(adError.getErrorMsg(), adError.getErrorCode(), "", config);
    }

    @Override
    public void show() {
        // The flags are reset so this showing reports one exposure and one first click.
        clicked = false;
        exposed = true;
        // Without a built view or a container nothing is shown, and onFailed is sent with code
        // 100.
        if (adView != null && container != null) {
            container.addView(adView);

        } else {
            listener.onFailed("", 100, "", config);
        }
    }
}
