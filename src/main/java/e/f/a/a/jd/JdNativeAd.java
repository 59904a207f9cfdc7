/*
 * Adapts a JD native ad to the AdLoader contract. The constructor initializes the SDK and builds a
 * slot, loadAd resets the per-load flags and requests an ad, and onLoadSuccess checks the bid
 * price against the slot's minimum, inflates a single-image view and hands it to NativeCallback.
 * Clicks and exposures on that view arrive in JdNativeInteractionListener, which shares the
 * package-private clicked, exposurePending, callback and adConfig fields with this class. release
 * destroys the JD native object.
 */
package e.f.a.a.jd;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.huanju.fs.sdk.R;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.AdLoader;
import app.ads.core.adapter.NativeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 京东原生
 */
public class JdNativeAd implements AdLoader, JADNativeLoadListener {
    private final Activity activity;
    private final JADNative jadNative;
    final NativeCallback callback;

    AdSlot adConfig;

    boolean exposurePending = true;
    boolean clicked = false;

    public JdNativeAd(Activity activity, AdSlot adConfig, NativeCallback nativeCallback) {
        this.activity = activity;
        this.adConfig = adConfig;

        try {
            SdkInitializer.initJdAd(adConfig.appId);
            HlAdClient.initSuccessMap.put(adConfig.appId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.callback = nativeCallback;

        // The requested image is the screen width in dp by that width divided by 1.66, so a 360 dp
        // screen asks for 360 by about 216.9.
        final int screenWidth = MyUtils.getScreenWidthDip(activity);
        final JADSlot slot = new JADSlot.Builder()
                .setSlotID(adConfig.slotId)
                .setImageSize(screenWidth, screenWidth / 1.66F)
                .setAdType(2)
                .build();
        jadNative = new JADNative(slot);
    }

    @Override
    final public void loadAd() {
        // Resetting the flags here lets each load forward one click and one exposure through
        // JdNativeInteractionListener.
        exposurePending = true;
        clicked = false;
        jadNative.loadAd(this);
    }

    @Override
    public void onLoadFailure(int code, String errorMsg) {
        String errorInfo = "jdNative: "
                + "errorTime==" + StreamUtil.getCurrentTime()
                + "==errorMsg:" + errorMsg
                + "==errorCode==" + code;
        EventTracker.getInstance().reportEventWithExtra(adConfig, "error", "", EventTracker.getInstance().getAdId(), errorInfo);

        if (callback != null) {
            callback.onAdFailed(errorMsg, code, "sdk_jzt", adConfig);
        }
    }

    @Override
    public void onLoadSuccess() {
        try {
            // A finishing activity can no longer host the inflated view, so the load fails with
            // code 102.
            if (activity == null || activity.isFinishing()) {
                String errorMsg = "jdNative:finish";
                callback.onAdFailed(errorMsg, 102, "sdk_jzt", adConfig);
                return;
            }

            int jdPrice = jadNative.getJADExtra().getPrice();
            Log.e("11111", "====price====" + String.valueOf(jdPrice));
            // A price strictly below minPrice fails with code 102, while an equal price passes;
            // for example, minPrice 50 with a price of 50 proceeds.
            if (adConfig.minPrice > jdPrice) {
               callback.onAdFailed("jdNative:价格低" + adConfig.minPrice + "===jdPrice===" + jdPrice, 102, "sdk_jzt", adConfig);
                return;
            }
            List<JADMaterialData> materialData = jadNative.getDataList();
            // A null list fails here. An empty list throws at get(0) and reaches the catch, which
            // also fails with code 100.
            if (materialData == null) {
                String errorMsg = "jd:无信息返回";
                callback.onAdFailed(errorMsg, 100, "sdk_jzt", adConfig);
                return;
            }

            JADMaterialData dataPiece = materialData.get(0);
            //设置原生广告可视化布局
            View nativeView = LayoutInflater.from(activity).inflate(R.layout.item_jd_image_view, null);
            ImageView pic1 = (ImageView) nativeView.findViewById(R.id.ad_image);
            List<String> imageUrls = dataPiece.getImageUrls();
            final List<View> listView = new ArrayList<>();
            listView.add(pic1);

            // Only the first image URL is used, and a material without images fails instead of
            // showing an empty view.
            if (!imageUrls.isEmpty() && activity != null) {
                Glide.with(activity).load(imageUrls.get(0)).into(pic1);
            } else {
                String errorMsg = "jd:图片素材为空";
                callback.onAdFailed(errorMsg, 100, "sdk_jzt", adConfig);
                return;
            }
            assert activity != null;
            // Only the image view is registered as clickable, and the listener receives the root
            // view to pass on to the callback.
            jadNative.registerNativeView(activity, (ViewGroup) nativeView,
                    listView, null, new JdNativeInteractionListener(this, nativeView));

            callback.onAdLoaded(nativeView, "sdk_jzt", adConfig, 10000);
        } catch (Exception e) {
            String errorMsg = "jd:catchError" + e;
            callback.onAdFailed(errorMsg, 100, "sdk_jzt", adConfig);
        }
    }

    @Override
    final public void release() {
        jadNative.destroy();
    }
}
