/*
 * Exposes a SplashView through the PtgSplashAd interface. The constructor creates the view and
 * gives it the splash listener, and setAdSlot and load pass the slot to it. setAdList renders the
 * first ad at once into the slot's own container, or the original container when there is none.
 * showAd instead renders into a caller container, but only when the slot has no container of its
 * own. Both setAdList and showAd read adSlot, so setAdSlot comes first.
 */
package com.torvalia.ptgapi.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.ptgapi.component.SplashView;
import com.torvalia.ptgapi.utils.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PtgSplashAdWrapper implements PtgSplashAd {
    private final String TAG = "PtgSplashAdWrapper";
    private Context context;
    private SplashView splashView;
    /**
     * The whole list is kept, but only its first element is rendered or queried.
     */
    private List<Ad> adList = new ArrayList<>();
    private int ptgType;
    private AdSlot adSlot;
    private Ad ad;

    public PtgSplashAdWrapper(Context context, PtgAdNative.SplashAdListener splashAdListener) {
        this.context = context;
        init(ptgType, splashAdListener);
    }

    private void init(int ptgType, PtgAdNative.SplashAdListener splashAdListener) {
        splashView = new SplashView(context);
        splashView.setAdListener(splashAdListener);
    }

    @Override
    public void preload() {

    }

    /**
     * 销毁广告
     */
    public void destoryAd() {
        if (splashView != null) {
            splashView.destoryAd();
        }
    }

    @Override
    public int getInteractionType() {
        // Reads the ad chosen by setAdList.
        return Transformer.ptgInteractionType(ad.getAction());
    }

    public View getSplashView() {
        return splashView;
    }

    /**
     * Only resends the current slot to SplashView; no request is made here.
     */
    @Override
    public void load() {
        if (splashView != null) {
            splashView.setAdSlot(adSlot);
        }
    }

    public void setAdList(List<Ad> list) {
        // A null or empty list leaves the current ad and view untouched.
        if(list == null || list.size() == 0){
            return;
        }
        this.adList = list;
        // With three ads, only the first is rendered and used by getInteractionType.
        this.ad = list.get(0);
        // Prefers the slot's current container and falls back to the original one when it is null.
        ViewGroup viewGroup = adSlot.getAdContainer();
        if (viewGroup == null) {
            viewGroup = adSlot.getOriginalAdContainer();
        }
        splashView.renderAdView(ad, viewGroup);
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
        if (splashView != null) {
            splashView.setAdSlot(adSlot);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setDownloadListener(PtgAppDownloadListener listener) {
        if (splashView != null) {
            splashView.setDownloadListener(listener);
        }
    }


    @Override
    public String getConsumer() {
        return "ptgapi";
    }

    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {

    }

    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        return null;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener mSplashInteractionListener) {
        if (splashView != null) {
            splashView.setAdInteractionListener(mSplashInteractionListener);
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        // A slot with its own container is the case setAdList renders into, so showAd logs and
        // stops rather than attaching the view a second time.
        if (adSlot.getAdContainer() != null) {
            Logger.e("SplashView showAd fail, slot already exists container.");
            return;
        }
        if (splashView != null) {
            // Renders the ad picked by setAdList into the given container, then adds the
            // SplashView there as a child.
            splashView.renderAdView(ad, container);
            container.addView(splashView);
        }
    }
}
