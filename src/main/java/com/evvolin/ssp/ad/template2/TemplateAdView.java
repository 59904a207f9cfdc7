/*
 * Builds a banner ad view in one of two child layouts chosen by a template number, fills it from a
 * Bundle, and reports clicks, closes and a single exposure to a listener. initFromBundle converts
 * the bundle's sizes and padding to pixels and creates children tagged with fixed numeric ids;
 * onMeasure and onLayout place each child by its id, and renderView finds the same children by id
 * to load images and text. reportExposureIfVisible runs on attach, on becoming visible and after
 * rendering, and fires only when the view is shown and its material is loaded.
 */
package com.evvolin.ssp.ad.template2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvolin.ssp.ad.BaseAdView;
import com.evvolin.ssp.ad.base.callback.AdCallback;
import com.evvolin.ssp.ad.api.listener.AdInteractionListener;
import com.evvolin.ssp.ad.core.ComplianceText;
import com.evvolin.ssp.ad.core.ResourceLoader;
import com.evvolin.ssp.ad.codec.AdUtils;
import com.evvolin.ssp.ad.codec.DisplayUtil;
import com.evvolin.ssp.ad.codec.FileUtil;
import com.evvolin.ssp.ad.core.image.ImageManager;

public class TemplateAdView extends BaseAdView implements View.OnClickListener {

    /**
     * Pixel size from initFromBundle; zero or less means onMeasure derives it.
     */
    private int width;
    private int height;
    /**
     * Starts at 4 and initFromBundle multiplies it by the density, so 4 at density 3 becomes 12
     * pixels.
     */
    private int padding = 4;
    private int titleMaxHeight;
    private int titleMaxWidth = 0;
    /**
     * Stays true until an exposure is reported; renderView sets it back to true so each render can
     * report once.
     */
    private boolean pendingExposure = true;
    /**
     * Only renderView sets this, and only to true.
     */
    private boolean materialLoaded = false;

    private AdInteractionListener adListener;

    public TemplateAdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A width from the bundle wins over the parent's measure spec.
        if (width <= 0) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (height <= 0) {
            // Default 6.4:1 banner ratio, e.g. width 1080 gives height 168.
            height = (int) (width / 6.4);
        }
        // The parent's spec mode is ignored; the view always claims exactly these pixels.
        setMeasuredDimension(width, height);

        // Integer division comes first: width 1000 gives 333 * 2 = 666.
        titleMaxWidth = width / 3 * 2;
        if (titleMaxHeight > titleMaxWidth) {
            titleMaxHeight = titleMaxWidth;
        }

        if (findViewById(920101) != null) {
            ViewGroup.LayoutParams layoutParams = findViewById(920101).getLayoutParams();
            // Leaves room for the width/12 logo column plus three paddings, e.g. 1080 - 90 - 36 =
            // 954 with padding 12.
            layoutParams.width = width - width / 12 - padding * 3;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportExposureIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            reportExposureIfVisible();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Coordinates are relative to this view, so sizes come from r - l and b - t rather than
        // the raw bounds.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int id = child.getId();
            switch (id) {
                case 100010: {
                    // The image fills the view, from the local top to height.
                    child.layout(0, 0, r - l, height);
                }
                break;
                case 100007: {
                    // A square close button of width/19 inset 1.5 paddings from the top-right
                    // corner; with width 1080 and padding 12 it spans 1006..1062 across and 18..74
                    // down.
                    child.layout((int) (Double.valueOf(r - l) - Double.valueOf(width / 19 + 1.5 * padding)), (int) (1.5 * padding), (int) (r - l - 1.5 * padding), (int) (width / 19 + 1.5 * padding));
                }
                break;
                case 100008: {
                    // Logo in the bottom-right corner, width/12 wide and width/28 tall, e.g. 90 by
                    // 38 at width 1080.
                    child.layout(r - l - width / 12 - padding, height - width / 28 - padding, r - l - padding, height - padding);
                }
                break;


                case 500101: {
                    // Square icon sized from the view height, inset five paddings on each side.
                    child.layout(5 * padding, 5 * padding, b - t - 5 * padding, b - t - 5 * padding);
                }
                break;
                case 500102: {
                    // Title fills the upper half, starting just right of the icon column and
                    // ending before the button column.
                    child.layout(b - t - 2 * padding, (int) (3.5 * padding), r - l - (b - t) - 4 * padding, (b - t) / 2);
                }
                break;
                case 500103: {
                    // Description fills the lower half between the same columns as the title.
                    child.layout(b - t - 2 * padding, (int) ((b - t) / 2 - padding * 0.5), r - l - (b - t) - 4 * padding, b - t - 3 * padding);
                }
                break;
                case 500104: {
                    // Button is one view-height wide at the right edge, inset six paddings top and
                    // bottom.
                    child.layout((int) (Double.valueOf(r - l - (b - t)) - 3.5 * Double.valueOf(padding)), padding * 6, (int) (Double.valueOf(r - l) - 3.5 * Double.valueOf(padding)), b - t - padding * 6);
                }
                break;

                case 920101: {
                    // Compliance text sits at the top-left at its measured height, ending before
                    // the logo column.
                    child.layout(padding, padding, r - l - width / 12 - padding * 2, padding + child.getMeasuredHeight());
                }
                break;
                default: {
                }
                break;
            }
        }
    }

    @Override
    protected void initFromBundle(Context context, Bundle bundle) {
        // Bundle sizes are multiplied by the density; a missing key gives 0, so onMeasure falls
        // back to the spec.
        int adWidth = bundle.getInt("AD_WIDTH");
        int adHeight = bundle.getInt("AD_HEIGHT");
        boolean isDownloadApp = bundle.getBoolean("IS_DOWNLOAD", false);
        double scaleDensity = DisplayUtil.getInstance().getDensity(context);
        width = (int) (adWidth * scaleDensity);
        height = (int) (adHeight * scaleDensity);
        padding = (int) (padding * scaleDensity);
        buildLayout(bundle.getInt("TEMPLATE_ID"), isDownloadApp);
    }

    private void buildLayout(int templateId, boolean isDownload) {
        // Clearing first keeps a rebuild from stacking a second set of children.
        removeAllViews();
        ImageView imageView = new ImageView(getContext());
        TextView textView = new TextView(getContext());
        ImageView closeImg = new ImageView(getContext());
        ImageView logoImg = new ImageView(getContext());
        TextView titleView = new TextView(getContext());
        TextView buttonView = new TextView(getContext());
        TextView descView = new TextView(getContext());
        // Any template number other than 99001 gets the full-bleed image layout.
        if (templateId != 99001) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setId(100010);
            closeImg.setId(100007);
            logoImg.setId(100008);
            imageView.setOnClickListener(this);
            addView(imageView);
            addView(logoImg);
            addView(textView);
            addView(closeImg);
        } else {
            // These ids must match the ones onLayout and renderView look up.
            int id = 500101;
            imageView.setId(id);
            id = 500104;
            buttonView.setId(id);
            id = 500102;
            titleView.setId(id);
            id = 500103;
            descView.setId(id);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            descView.setGravity(Gravity.CENTER_VERTICAL);
            buttonView.setGravity(Gravity.CENTER);
            titleView.setTextColor(-13421773);
            descView.setTextColor(-8158333);
            buttonView.setSingleLine();
            buttonView.setEllipsize(TextUtils.TruncateAt.END);
            // COMPLEX_UNIT_PX returns 14 unchanged, and setTextSize(float) reads it as sp.
            titleView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14, getContext().getResources().getDisplayMetrics()));
            descView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14, getContext().getResources().getDisplayMetrics()));
            buttonView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 13, getContext().getResources().getDisplayMetrics()));
            titleView.setSingleLine();
            descView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            descView.setEllipsize(TextUtils.TruncateAt.END);
            buttonView.setTextColor(Color.WHITE);
            buttonView.setBackground(AdUtils.getColorDrawable(getContext(), -12542209, 6));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Elevation of one padding, available only from API 21.
                buttonView.setZ(padding);
                this.setZ(padding);
            }
            addView(imageView);
            // Width leaves out the icon and button (two view heights) and two paddings; at 1080 by
            // 168 with padding 12 this is 720 wide and 48 tall.
            addView(titleView, new RelativeLayout.LayoutParams(width - height * 2 - padding * 2, height / 2 - padding * 3));
            addView(descView, new RelativeLayout.LayoutParams(width - height * 2 - padding * 2, height / 2 - padding * 3));
            // Button is as wide as the view is tall, e.g. 168 by 24 with padding 12.
            addView(buttonView, new RelativeLayout.LayoutParams(height, height - padding * 12));
        }
        if (isDownload) {
            // Added only for download ads; onMeasure and setDownloadAppInfo act only when a child
            // with id 920101 exists.
            addView(ComplianceText.getComplianceLayout(getContext()), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        // Every click, including one on the view itself, goes through onClick.
        this.setOnClickListener(this);
        imageView.setOnClickListener(this);
        closeImg.setOnClickListener(this);
        titleView.setOnClickListener(this);
        descView.setOnClickListener(this);
        buttonView.setOnClickListener(this);
    }

    @Override
    public boolean renderView(Bundle bundle) {
        pendingExposure = true;
        try {
            // Both branches set materialLoaded once their views are filled, so either layout
            // can report exposure.
            if (bundle.getInt("TEMPLATE_ID") == 99001) {
                setBackgroundColor(Color.WHITE);
                String iconUrl = bundle.getString("ICON_URL");
                String title = bundle.getString("TITLE");
                String desc = bundle.getString("SUB_TITLE");
                String buttonTxt = bundle.getString("BUTTON_TEXT");
                boolean isDownload = bundle.getBoolean("IS_DOWNLOAD", false);
                // Views are found by the ids set in buildLayout, so renderView needs
                // initFromBundle to have run with the same template number.
                ImageManager.getImageLoader().download(iconUrl, (ImageView) findViewById(500101), -1, null);
                ((TextView) findViewById(500102)).setText(title);
                ((TextView) findViewById(500103)).setText(desc);
                TextView textView = (TextView) findViewById(500104);
                if (TextUtils.isEmpty(buttonTxt)) {
                    // With no button text, the default wording depends on the download flag.
                    buttonTxt = isDownload ? "立即下载" : "查看详情";
                }
                textView.setText(buttonTxt);
                materialLoaded = true;
                reportExposureIfVisible();
            } else {
                // Only the first URL is used; a missing key or empty array throws and ends in the
                // catch below.
                String[] imgUrls = bundle.getStringArray("IMAGE_URL");
                ImageManager.getImageLoader().into(imgUrls[0], (ImageView) findViewById(100010));

                findViewById(100008).setBackground(ResourceLoader.getImageDrawable("ubix/ic_logo.webp"));
                findViewById(100007).setBackground(ResourceLoader.getImageDrawable("ubix/ic_close_gray.webp"));
                materialLoaded = true;
                reportExposureIfVisible();
            }
        } catch (Exception e) {
            // Any failure, such as a missing child returning null, makes rendering report false
            // without setting materialLoaded.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void setDownloadAppInfo(String appName, String appVersion, String developer, String pp, long size) {
        super.setDownloadAppInfo(appName, appVersion, developer, pp, size);

        TextView textView = (TextView) findViewById(920101);
        // Without a compliance text child there is nothing to fill.
        if (textView == null) {
            return;
        }
        String sizeTxt = "";
        boolean hasSize = false;
        // A size of zero or less leaves the size segment out.
        if (size > 0) {
            sizeTxt = FileUtil.formatFileSize(size);
            hasSize = true;
        }
        // Pipe-separated segments go to ComplianceText; the size segment follows the developer
        // only when hasSize is true.
        String compListText = String.format("应用名称:%s|应用版本:%s|开发者:%s%s|权限|隐私|功能介绍", appName, appVersion, developer, hasSize ? "|应用大小:" + sizeTxt : "");
        textView.setText(new ComplianceText(compListText).generalDefaultSpan(adListener));
    }

    @Override
    public void onClick(View view) {
        // Only the close image maps to onAdClose; every other id counts as a click, and both need
        // a listener.
        if (view.getId() != 100007) {
            if (adListener != null) {
                adListener.onAdClicked(adData, view, clickData);
            }
        } else if (adListener != null) {
            adListener.onAdClose(adData);
        }
    }

    @Override
    public void setInnerListener(AdCallback adListener) {
        // The cast throws if the callback is not an AdInteractionListener.
        this.adListener = (AdInteractionListener) adListener;
    }

    private void reportExposureIfVisible() {
        // All three conditions must hold, so whichever of attach, visibility or render comes last
        // triggers the report.
        if (isShown() && pendingExposure && materialLoaded) {
            // Cleared before the listener check, so an exposure with no listener set is still used
            // up.
            pendingExposure = false;
            if (adListener != null) {
                adListener.onAdExposed(adData, this);
            }
        }
    }
}
