/*
 * Builds and shows a modal ad dialog with an optional title, a rounded logo and one main image.
 * The static prepare call builds the dialog, sizes the image panel from the ad slot or the screen,
 * fills in the text and starts the image downloads. The dialog shows itself only once the main
 * image has loaded. A click on the content runs the deep-link or download step chosen by the ad's
 * action, then notifies the callback and reports the click. The close icon reports a dislike and
 * dismisses, and show and dismiss events reach the callback through the dialog's own listeners.
 */
package com.torvalia.ptgapi.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.DownloadImageTask;
import com.torvalia.adsdk.lib.utils.ScreenUtils;
import com.torvalia.ptgapi.PtgAdProxy;
import com.torvalia.ptgapi.component.reward.PtgRoundRectImageView;
import com.torvalia.ptgapi.utils.DpUtil;
import com.torvalia.ptgapi.utils.ResourceUtil;
import com.torvalia.ptgapi.widget.RoundFrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class PtgInteractionDialog extends Dialog {

    private ViewGroup rootView;
    private ImageView adImgIv;
    private TextView titleView;
    private PtgRoundRectImageView logoIv;
    /**
     * Read at click time, so a listener set after prepare still applies to later clicks.
     */
    private PtgAppDownloadListener downloadListener;
    private InteractionDialogCallback callback;
    private Context context;
    private AtomicBoolean hasPrepared = new AtomicBoolean();
    private RoundFrameLayout angleLayout;
    private ImageView closeIv;


    public PtgInteractionDialog(Context context) {
        this(context, 0);
        this.context = context;
        createView(context);
    }

    public PtgInteractionDialog(Context context, int themeResId) {
        // A theme id of 0 selects the style named ptg_dialog, which ResourceUtil looks up by name.
        super(context, themeResId == 0 ? ResourceUtil.getStyleId(context, "ptg_dialog") : themeResId);
        this.context = context;
        createView(context);
    }

    /**
     * 构建图片宽高
     */
    private int[] buildImageParams(Activity activity, AdSlot adSlot) {
        // The slot's accepted size is kept only if its width lies strictly between 20% and 80% of
        // the screen width and its height strictly between 20% and 70% of the screen height.
        // Otherwise the image becomes 75% of the screen width with a 2:3 width to height ratio. On
        // a 1080x1920 screen, a converted width of 900 px is at least 864, so the size falls back
        // to 810x1215.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int imgWidth = ScreenUtils.dp2px(adSlot.getExpressViewAcceptedWidth());
        int imgHeight = ScreenUtils.dp2px(adSlot.getExpressViewAcceptedHeight());
        if (imgWidth <= (int) (screenWidth * 0.2f) || imgWidth >= (int) (screenWidth * 0.8f) || imgHeight <= (int) (screenHeight * 0.2f) || imgHeight >= (int) (screenHeight * 0.7f)) {
            imgWidth = (int) (dm.widthPixels * 0.75f);
            imgHeight = (int) (imgWidth * 1.5f);
        }
        return new int[]{imgWidth, imgHeight};
    }

    private void createView(Context context) {
        // Inflated without a parent, so the root is attached later in onCreate. Every view id is
        // resolved by name at run time.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "ptg_dialog_interaction"), null);
        angleLayout = rootView.findViewById(ResourceUtil.getId(context, "ptg_round_panel_view"));
        logoIv = rootView.findViewById(ResourceUtil.getId(context, "ptg_ad_logo_iv"));
        titleView = rootView.findViewById(ResourceUtil.getId(context, "ptg_title_tv"));
        adImgIv = rootView.findViewById(ResourceUtil.getId(context, "ptg_ad_img_iv"));
        closeIv = rootView.findViewById(ResourceUtil.getId(context, "ptg_close_iv"));
    }

    private void init(Activity activity, AdSlot adSlot, Ad ad, InteractionDialogCallback callback) {
        this.callback = callback;
        int[] imageSize = buildImageParams(activity, adSlot);
        // The rounded panel is made exactly as wide as the image and wraps its height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize[0], ViewGroup.LayoutParams.WRAP_CONTENT);
        angleLayout.setLayoutParams(params);

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageSize[0], imageSize[1]);
        adImgIv.setLayoutParams(imageParams);
        // Keeping the bounds fixed stops the bitmap's own aspect ratio from resizing the computed
        // image area.
        adImgIv.setAdjustViewBounds(false);
        // This only starts the downloads; show is called later from the image callback.
        render(activity, ad);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PtgInteractionDialog.this.callback != null) {
                    PtgInteractionDialog.this.callback.onDislike();
                }
                // Dismiss runs only when the dialog was built on an Activity that is not
                // finishing. The dismiss listener then reports onAdDismiss after onDislike.
                if (PtgInteractionDialog.this.context instanceof Activity && !((Activity) PtgInteractionDialog.this.context).isFinishing()) {
                    PtgInteractionDialog.this.dismiss();
                }
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 1 goes through the deep-link check, and action 0 goes through the
                // download check with the current download listener. Any other value skips both,
                // but the click is still reported.
                if (ad.getAction() == 1) {
                    DpUtil.checkDp(ad, adSlot, context);
                } else if (ad.getAction() == 0) {
                    DpUtil.checkDownload(ad, adSlot, context, downloadListener);
                }
                if (null != callback) {
                    callback.onAdClick();
                }
                rootView.setBackgroundColor(0xffff0000);
                rootView.setBackgroundColor(0x00000000);
                PtgAdProxy.onAdClicked(ad);
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (null != callback) {
                    callback.onAdShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onAdDismiss();
                }
            }
        });
        // The back key and outside touches do not close the dialog, which leaves the close icon or
        // an explicit dismiss.
        setCancelable(false);
    }

    /**
     * 加载素材
     *
     * @param imgUrl
     * @param logoUrl
     */
    private void loadResources(final String imgUrl, String logoUrl) {
        // With no context nothing is loaded, and the dialog never shows itself.
        if (this.context != null) {
            if (!TextUtils.isEmpty(logoUrl)) {
                if (null != logoIv) {
                    logoIv.setVisibility(View.VISIBLE);
                }
                new DownloadImageTask(this.context, logoIv).start(logoUrl);
            } else {
                if (null != logoIv) {
                    logoIv.setVisibility(View.GONE);
                }
            }
            // With an empty image URL, neither show nor onAdShowFail is called from here.
            if (!TextUtils.isEmpty(imgUrl)) {
                new DownloadImageTask(this.context, new DownloadImageTask.Callback() {
                    @Override
                    public void onLoad(Bitmap icon) {
                        // A null bitmap counts as a failure and is reported with the image URL,
                        // the same way as a download error.
                        if (icon != null) {
                            adImgIv.setImageBitmap(icon);
                            hasPrepared.set(true);
                            // Showing is skipped when the host Activity is finishing; a
                            // non-Activity context always shows.
                            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                                show();
                            }
                        } else if (callback != null) {
                            callback.onAdShowFail(new RuntimeException("资源下载异常 ：" + imgUrl));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onAdShowFail(new RuntimeException("资源下载异常 ：" + imgUrl));
                        }
                    }
                }).start(imgUrl);
            }
        }
    }


    /**
     * Returns a dialog whose downloads are already running. It shows itself when the main image
     * arrives, so callers wait for onAdShow or onAdShowFail instead of calling show.
     */
    public static PtgInteractionDialog prepare(Activity activity, AdSlot adSlot, Ad ad, InteractionDialogCallback callback) {
        PtgInteractionDialog instance = new PtgInteractionDialog(activity);
        instance.init(activity, adSlot, ad, callback);
        return instance;
    }

    private void render(Context context, Ad ad) {
        if (context != null) {
            //内容
            if (!TextUtils.isEmpty(ad.getTitle())) {
                titleView.setText(ad.getTitle());
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setText("");
                titleView.setVisibility(View.GONE);
            }
            logoIv.setXRound(ScreenUtils.dp2px(8));
            logoIv.setYRound(ScreenUtils.dp2px(8));
            // Without ext data the logo URL is empty, which hides the logo view.
            String logoUrl = ad.getExt() != null ? ad.getExt().getIcon() : "";
            String img = ad.getSrc();
            loadResources(img, logoUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root becomes the content here, and Dialog runs this on the first show.
        setContentView(rootView);
    }

    public void setDownloadListener(PtgAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Closing with the icon yields onDislike followed by onAdDismiss. onAdShow comes from the
     * dialog's show listener once the window appears.
     */
    public interface InteractionDialogCallback {
        void onAdClick();

        void onAdShow();

        void onDislike();

        void onAdShowFail(Exception ex);

        void onAdDismiss();
    }
}
