/*
 * Shows the end-of-stream overlay with an icon, a name and one action control, and reports taps on
 * it as ClickBean objects. bind fills the views and rebuilds the action control each time: a
 * DownloadButton tied to a DownloadButtonPresenter for APK ads, or a styled TextView otherwise.
 * onTouch builds the ClickBean on ACTION_DOWN, adds the download button's state when there is one,
 * and passes it to the listener set through setClickListener. Taps are reported only after bind
 * has attached the touch listener and a click listener has been set.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButton;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.dispatch.DownloadButtonPresenter;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.DimenUtils;
import com.norvabex.sspsdk.util.StringUtils;

/**
 * Overlay view be shown when the stream ends.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CompleteOverlayView extends LinearLayout implements View.OnTouchListener {

    public CompleteOverlayView(Context context) {
        super(context);
        inflate(context, R.layout.qy_layout_roll_ad_complete_overlay, this);

        // The layout must be inflated into this view first, or these lookups find nothing.
        this.iconView = (QYNiceImageView) findViewById(R.id.qy_roll_ad_player_complete_overlay_icon);
        this.nameView = (TextView) findViewById(R.id.qy_roll_ad_player_complete_overlay_name);
        this.buttonContainer = (LinearLayout) findViewById(R.id.qy_roll_ad_player_complete_overlay_btn);
    }

    private QYNiceImageView iconView;
    private TextView nameView;
    private LinearLayout buttonContainer;
    /**
     * Only set while the bound ad is an APK; onTouch reads its state, so it is reset to null on
     * every bind.
     */
    private DownloadButton actionButton;

    private TrueViewCallback<ClickBean> clickListener;

    /**
     * Binds the overlay content and its action button.
     */
    public final void bind(boolean isApk, String name, String adId, String creativeId, String iconUrl, String btnText) {
        this.nameView.setText(name);
        if (!StringUtils.isEmpty(iconUrl)) {
            this.iconView.setImageUrl(iconUrl);
        }

        Context context = getContext();
        final int w = DimenUtils.dp2px(context, 100);
        final int h = DimenUtils.dp2px(context, 30);

        // Clearing the container and actionButton first lets bind be called again without stacking
        // controls or keeping a stale download state.
        this.buttonContainer.removeAllViews();
        this.actionButton = null;
        DownloadButtonPresenter downloadButtonPresenter = null;
        // Both controls get the same 100 x 30 dp size, so the overlay layout does not change
        // between the two kinds.
        if (isApk) {
            actionButton = new DownloadButton(context);
            actionButton.setWidth(w);
            actionButton.setHeight(h);
            actionButton.initStyle();

            // The presenter links the button to this ad's creative and ad ids; it is held only by
            // the button after this call.
            downloadButtonPresenter = new DownloadButtonPresenter(actionButton);
            downloadButtonPresenter.bind(creativeId, adId);
            actionButton.setPresenter(downloadButtonPresenter);
            this.buttonContainer.addView(actionButton, new LinearLayout.LayoutParams(w, h));
        } else {
            TextView textView = new TextView(context);
            // View.setBackground exists only from API 16, so older devices fall back to a flat
            // background color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.qy_player_button_corners_bg));
            } else {
                textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.qy_button_bg));
            }
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_player_btn_text_color));
            textView.setText(btnText);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);

            textView.setGravity(Gravity.CENTER);
            this.buttonContainer.addView(textView, new LinearLayout.LayoutParams(w, h));
        }

        invalidate();

        // Only the button area, icon and name report taps; the rest of the overlay is not listened
        // to.
        this.buttonContainer.setOnTouchListener(this);
        this.iconView.setOnTouchListener(this);
        this.nameView.setOnTouchListener(this);
    }

    public final void setClickListener(TrueViewCallback<ClickBean> clickListener) {
        this.clickListener = clickListener;
    }

    // ========================= Touching Handles ===============================

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true even without a listener still consumes the touch, so it never reaches
        // views behind the overlay.
        if (clickListener == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ClickBean clickBean;
                {
                    // A touch on the button container counts as LAYER_BUTTON; one on the icon or
                    // name counts as LAYER_GRAPHIC.
                    ClickType clickType = v.equals(buttonContainer) ? ClickType.LAYER_BUTTON : ClickType.LAYER_GRAPHIC;
                    ClickBean.Builder builder = new ClickBean.Builder()
                            .setClickArea(clickType)
                            .setClickValue(CryptoUtils.getClickValue(v))
                            .setClickPosition(CryptoUtils.getTouchX(v, event), CryptoUtils.getTouchY(v, event));
                    clickBean = builder.build();

                    // actionType stays 0 for a non-APK ad or a button in state 0; state 5 gives 1
                    // plus the button's click data, and any other state gives 2.
                    if (this.actionButton != null) {
                        if (this.actionButton.getState() == 5) {
                            clickBean.setActionType(1);
                            clickBean.setClickData(this.actionButton.getClickData());
                        } else if (this.actionButton.getState() != 0) {
                            clickBean.setActionType(2);
                        }
                    }
                }
                clickListener.onResult(clickBean);
                break;
        }
        // Every action is consumed, but only ACTION_DOWN produces a report, so one tap sends one
        // ClickBean.
        return true;
    }

}
