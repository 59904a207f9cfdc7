/*
 * Shows a fixed-size popup with two feedback items next to an anchor view and reports which item
 * was tapped. The popup displays a separately inflated layout, not this ConstraintLayout itself.
 * Tapping an item dismisses the popup, shows a toast, and calls the listener with code 10000 and
 * the item's text. show places the popup below the anchor, or above it when the anchor sits low on
 * screen.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.PopupWindowCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ui.ToastUtils;
import com.norvabex.sspsdk.util.DimenUtils;
import com.norvabex.sspsdk.util.Logger;

import java.lang.ref.WeakReference;

final class FeedbackPopup extends ConstraintLayout implements View.OnClickListener {

    private PopupWindow popupWindow;
    private int itemWidth;
    private int itemHeight;

    public interface FeedbackListener {
        /**
         * On feedback.
         *
         * @param code    the code
         * @param message the message
         */
        void onFeedback(int code, String message);
    }

    public FeedbackPopup(Context context) {
        super(context);
        itemWidth = DimenUtils.dp2px(context, 330);
        itemHeight = DimenUtils.dp2px(context, 110);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_feedback_popup_window, null);
        // The popup is 330 x 110 dp and focusable, so it takes input while shown.
        popupWindow = new PopupWindow(contentView, itemWidth, itemHeight, true);
        popupWindow.setContentView(contentView);

        TextView item1 = (TextView) contentView.findViewById(R.id.qy_feedback_item1);
        TextView item2 = (TextView) contentView.findViewById(R.id.qy_feedback_item2);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);

    }

    /**
     * Held through a WeakReference, so the popup does not keep the listener alive; if it has been
     * collected, taps are not reported.
     */
    public final FeedbackPopup setListener(@NonNull FeedbackListener listener) {
        this.listener = new WeakReference<>(listener);
        return this;
    }

    @Override
    public final void onClick(View v) {
        // The dismissal and toast happen only while the popup is showing; the listener is still
        // called either way.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            ToastUtils.showToast(getContext() , "感谢反馈，将减少此类广告推荐");
        }
        if (listener == null) {
            return;
        }
        FeedbackListener listener = this.listener.get();
        if (listener != null) {
            try {
                // Both items are TextViews, so the cast holds for them; any failure here or in the
                // listener is logged instead of thrown.
                TextView textView = (TextView) v;
                listener.onFeedback(10000, textView.getText().toString());
            } catch (Exception e) {
                Logger.error("ssp_feedback_view", e);
            }
        }
    }

    public final void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // Measuring first gives the content's real size, which the offsets below need before the
        // popup is shown.
        popupWindow.getContentView().measure(toMeasureSpec(popupWindow.getWidth()), toMeasureSpec(popupWindow.getHeight()));

        // Compares the anchor's top edge with the screen height, e.g. top at 1500 on a 2000 px
        // screen gives 0.75, so the popup opens upward.
        float percent = (float) location[1] / DimenUtils.getScreenHeight(anchor.getContext());
        if (percent > 0.66) {
            int xOff = -popupWindow.getContentView().getMeasuredWidth();
            // A drop-down opens below the anchor, so moving up by the popup height plus the anchor
            // height puts it directly above the anchor.
            int yOff = - (popupWindow.getContentView().getMeasuredHeight() + anchor.getHeight());

            PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOff, yOff, Gravity.CENTER);
        } else {
            int xOff = -popupWindow.getContentView().getMeasuredWidth();

            PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOff, 0, Gravity.CENTER);
        }
    }

    /**
     * WRAP_CONTENT has no fixed size and is measured UNSPECIFIED; any other value is taken as an
     * exact pixel size.
     */
    private static int toMeasureSpec(int lps){
        int mode = lps == ViewGroup.LayoutParams.WRAP_CONTENT ?
                View.MeasureSpec.UNSPECIFIED :  View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(lps), mode);
    }

    private WeakReference<FeedbackListener> listener;
}
