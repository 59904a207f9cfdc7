/*
 * Adapts one Ad to the PtgNativeExpressAd interface, with a FeedView created at construction as
 * the view it hands out. Setters store the ad, slot and listeners here and pass most of them down
 * to FeedView. render(View) wires a caller-supplied view: a single show report, click handling,
 * and a close button that opens a dislike dialog. It then adds that view into FeedView. The click
 * handlers read advertInfo, adSlot and the listener fields when they fire, not when render runs,
 * so later setter calls still reach them. The click handler expects an ad to be set before the
 * view can be clicked.
 */
package com.torvalia.ptgapi.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torvalia.adsdk.lib.component.PtgDislikeDialogAbstract;
import com.torvalia.adsdk.lib.interf.NativeAdvertData;
import com.torvalia.adsdk.lib.interf.PtgAdDislike;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.NativeAdvertExtraInfo;
import com.torvalia.adsdk.lib.model.NativeAdvertInfo;
import com.torvalia.adsdk.lib.model.PtgFilterWord;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.ptgapi.PtgAdProxy;
import com.torvalia.ptgapi.component.DislikeDialog;
import com.torvalia.ptgapi.component.feed.FeedView;
import com.torvalia.ptgapi.utils.DpUtil;
import com.torvalia.ptgapi.utils.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PtgNativeExpressAdWrapper implements PtgNativeExpressAd {

    private FeedView feedView;
    protected PtgDislikeDialogAbstract dislikeDialog;//不喜欢弹窗
    private Ad advertInfo;
    private AdSlot adSlot;
    private NativeAdvertExtraInfo advertExtraInfo;
    private PtgAdDislike.DislikeInteractionCallback dislikeInteractionCallback;
    /**
     * When set, the close button shows this dialog instead of building the default one.
     */
    private PtgDislikeDialogAbstract ptgDislikeDialogAbstract;
    /**
     * Set only by the AdInteractionListener overload; the ExpressAdInteractionListener overload
     * goes straight to FeedView, so only this one hears the show, click and dismiss events raised
     * in render(View).
     */
    private AdInteractionListener adInteractionListener;

    public PtgNativeExpressAdWrapper(Context context) {
        init(context);
    }

    private void init(Context context) {
        feedView = new FeedView(context);
        advertExtraInfo = new NativeAdvertExtraInfo();
    }

    @Override
    public NativeAdvertData getAdvertData() {
        return NativeAdvertInfo.buildAdData(advertInfo);
    }

    @Override
    public String getConsumer() {
        return "ptgapi";
    }

    @Override
    public View getExpressAdView() {
        return feedView == null ? null : feedView;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setSlideIntervalTime(int i) {

    }

    @Override
    public void setCanInterruptVideoPlay(boolean b) {

    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener expressVideoAdListener) {

    }


    public void setAdvertInfo(Ad item) {
        advertInfo = item;
    }

    /**
     * Unlike setAdvertInfo, also hands the ad to FeedView so it can build its content.
     */
    public void setAdvertInfoAndLoadView(Ad item) {
        advertInfo = item;
        feedView.setAd(item);
    }

    @Override
    public NativeAdvertExtraInfo getExtraInfo() {
        return advertExtraInfo;
    }

    @Override
    public int getInteractionType() {
        // Returns -1 until an ad is set; otherwise maps the ad's action code through Transformer.
        return advertInfo == null ? -1 : Transformer.ptgInteractionType(advertInfo.getAction());
    }

    @Override
    public List<PtgFilterWord> getFilterWords() {
        return null;
    }

    @Override
    public void setDislikeCallback(Activity activity, PtgAdDislike.DislikeInteractionCallback callback) {
        this.dislikeInteractionCallback = callback;
        if (null != feedView) {
            feedView.setDislikeInteractionCallback(callback);
        }
    }

    @Override
    public int getImageMode() {
        return advertInfo == null ? -1 : Transformer.ptgImageMode(advertInfo.getStyle());
    }

    @Override
    public boolean isSelfRender() {
        return adSlot.isSelfRender();
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    @Override
    public void render() {
        if (null != feedView) {
            feedView.render();
        }
    }

    /**
     * isSelfRender reads this field, so the slot is set before that call.
     */
    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
        feedView.setAdSlot(this.adSlot);
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {

    }

    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        return null;
    }

    @Override
    public void setDislikeDialog(PtgDislikeDialogAbstract dislikeDialog) {
        this.ptgDislikeDialogAbstract = dislikeDialog;
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {

    }

    @Override
    public void setDownloadListener(final PtgAppDownloadListener listener) {
        if (feedView != null) {
            feedView.setDownloadListener(listener);
        }
    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener listener) {
        adInteractionListener = listener;
        if (null != feedView) {
            feedView.setExpressAdInteractionListener(listener);
        }
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener expressAdInteractionListener) {
        if (null != feedView) {
            feedView.setExpressAdInteractionListener(expressAdInteractionListener);
        }
    }

    @Override
    public void render(View targetView) {
        // hasShowed belongs to this one listener, so detaching and reattaching the same view
        // reports onAdShow once; each further render(View) call adds a new listener with its own
        // flag.
        targetView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            boolean hasShowed;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (hasShowed) {
                    return;
                }
                hasShowed = true;
                if (adInteractionListener != null) {
                    adInteractionListener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        // Order on click: report to PtgAdProxy, then for action code 1 run DpUtil.checkDp with the
        // ad, slot and view context, then notify the listener.
        targetView.setOnClickListener(v -> {
            PtgAdProxy.onAdClicked(advertInfo);

            if (advertInfo.getAction() == 1) {
                DpUtil.checkDp(advertInfo, adSlot, v.getContext());
            }

            if (adInteractionListener != null) {
                adInteractionListener.onAdClicked();
            }
        });
        // closeView is read once here, so a close view set after render gets no click handler.
        if (advertExtraInfo != null) {
            if (advertExtraInfo.closeView != null) {
                advertExtraInfo.closeView.setOnClickListener(v -> {
                    //添加不喜欢原因弹窗
                    if (ptgDislikeDialogAbstract != null) {
                        ptgDislikeDialogAbstract.show();
                        return;
                    }
                    // The default dialog offers two fixed reasons. onSelected gets the position
                    // found by indexOf, so if the dialog hands back one of these instances,
                    // picking the second reports index 1.
                    List<PtgFilterWord> items = new ArrayList<>();
                    PtgFilterWord item1 = new PtgFilterWord();
                    item1.setId("1");
                    item1.setName("不感兴趣");
                    PtgFilterWord item2 = new PtgFilterWord();
                    item2.setId("2");
                    item2.setName("广告太多了");
                    items.add(item1);
                    items.add(item2);
                    DislikeDialog dislikeDialog = new DislikeDialog(v.getContext(), items);
                    // A one-element array lets both lambdas share a mutable flag. It is made fresh
                    // on each close tap, so an earlier selection does not suppress onCancel for a
                    // later dialog.
                    final boolean[] selected = {false};
                    dislikeDialog.setOnDislikeItemClick(filterWord -> {
                        selected[0] = true;
                        if (dislikeInteractionCallback != null) {
                            dislikeInteractionCallback.onSelected(items.indexOf(filterWord), filterWord.getName());
                        }
                        if (adInteractionListener != null) {
                            adInteractionListener.onAdDismiss();
                        }
                    });
                    // Dismissing the dialog reports onCancel, unless an item was selected
                    // first.
                    dislikeDialog.setOnDismissListener(dialog -> {
                        if (dislikeInteractionCallback != null && !selected[0]) {
                            dislikeInteractionCallback.onCancel();
                        }
                    });
                    dislikeDialog.show();
                    // Fired after show() on every close tap, so the callback can see several show
                    // and cancel pairs for one ad.
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onShow();
                    }
                });
            }
        }
        // targetView must not already have a parent, since ViewGroup.addView rejects such a child;
        // afterwards getExpressAdView returns the FeedView holding it.
        feedView.addView(targetView);
    }
}
