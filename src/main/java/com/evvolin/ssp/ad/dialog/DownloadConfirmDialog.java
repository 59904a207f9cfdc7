/*
 * A fixed-size card that asks whether to download an app. The constructor sizes it from the
 * shorter screen side, builds the title, message, confirm and cancel TextViews plus a compliance
 * text, and tags each with a numeric id. onMeasure reports the card size, and onLayout places each
 * child by its id at fractions of dialogSize. setData fills the texts. When the Bundle flags a
 * download, it also writes the app details as spans into the compliance text. Those spans capture
 * the listener at that moment, so setConfirmListener has to be called before setData. Confirm and
 * cancel taps dismiss the AdDialog and then notify the listener.
 */
package com.evvolin.ssp.ad.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.evvolin.ssp.ad.core.ComplianceText;
import com.evvolin.ssp.ad.codec.AdDialog;
import com.evvolin.ssp.ad.codec.AdUtils;
import com.evvolin.ssp.ad.codec.DisplayUtil;
import com.evvolin.ssp.ad.codec.FileUtil;

public class DownloadConfirmDialog extends ConfirmDialog implements OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;
    private TextView cancelButton;
    private int dialogSize;
    private String message = "是否要下载应用？";
    private ConfirmListener listener;

    public DownloadConfirmDialog(Context context) {
        super(context);

        // 75% of the shorter screen side; on a 1080 × 2340 screen this is 810. Every child's
        // position is a fraction of this value.
        dialogSize = (int) (Math.min(DisplayUtil.getInstance().getScreenWidth(context),
                DisplayUtil.getInstance().getScreenHeight(context)) * 0.75);

        titleView = new TextView(getContext());
        messageView = new TextView(getContext());
        confirmButton = new TextView(getContext());
        cancelButton = new TextView(getContext());

        // onLayout and onClick tell the children apart only by these ids, so they must match the
        // cases in both methods.
        titleView.setId(10002);
        messageView.setId(10003);
        confirmButton.setId(10004);
        cancelButton.setId(10005);

        confirmButton.setTextColor(Color.WHITE);
        // 确定按钮背景
        confirmButton.setBackground(AdUtils.getColorDrawable(getContext(), 0xFF409EFF, 6));
        cancelButton.setTextColor(0xFF838383);
        cancelButton.setBackground(AdUtils.getColorDrawable(getContext(), 0xFFF0F2F5, 6));

        setBackground(AdUtils.getColorDrawable(getContext(), Color.WHITE, 32));
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        layoutViews();
    }

    private void layoutViews() {
        // Title and message share this params object: 90% of dialogSize wide and a sixth of it
        // tall (729 × 135 for 810). Their final bounds are set in onLayout.
        LayoutParams textLayoutParams = new LayoutParams((int) (dialogSize * 0.9), dialogSize / 6);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setZ exists only from API 21. It lifts the confirm button above its siblings.
            confirmButton.setZ(4);
        }

        addView(titleView, textLayoutParams);
        addView(messageView, textLayoutParams);

        addView(confirmButton, new LayoutParams((int) (dialogSize * 0.4), dialogSize / 6));

        addView(cancelButton, new LayoutParams((int) (dialogSize * 0.4), dialogSize / 6));

        // Added last, with a wrap-content height. onLayout reads its measured height to place it
        // just above the card's bottom edge.
        TextView complianceText = createComplianceText();
        addView(complianceText, new LayoutParams((int) (dialogSize * 0.9), LayoutParams.WRAP_CONTENT));

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Registering a listener on the card makes it clickable. Taps on the background are
        // consumed, and onClick ignores them because their id matches no case.
        setOnClickListener(this);
    }

    /**
     * Both getters return dialogSize, while onMeasure reports a height of 0.75 × dialogSize.
     */
    public int getContentHeight() {
        return dialogSize;
    }

    public int getContentWidth() {
        return dialogSize;
    }

    @Override
    public void onClick(View v) {
        // 10004 is confirm and 10005 is cancel. The dialog is dismissed before the callback runs,
        // and any other id does nothing.
        switch (v.getId()) {
            case 10004:
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onConfirmed();
                }
                break;
            case 10005:
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onCanceled();
                }
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 调整位置
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            switch (view.getId()) {
                case 10002:
                    // The title spans 5%–95% of the width, starting a twentieth down. For 810 this
                    // gives x 40–769 and y 40–175.
                    view.layout((int) (0.05 * dialogSize), dialogSize / 20, (int) (0.95 * dialogSize),
                            dialogSize / 20 + dialogSize / 6);
                    break;
                case 10003:
                    // For 810, the top is 27 + 115 = 142 and the bottom is (int)(27 + 231.4) =
                    // 258.
                    view.layout((int) (0.05 * dialogSize), dialogSize / 30 + dialogSize / 7,
                            (int) (0.95 * dialogSize), (int) (dialogSize / 30 + dialogSize / 3.5));
                    break;
                case 10004:
                    // Children are visited in the order they were added, so the message is already
                    // laid out when its bottom is read here. For 810 the confirm button spans x
                    // 413–773, starting 45 px below the message.
                    view.layout((int) (0.51 * dialogSize),
                            findViewById(10003).getBottom() + dialogSize / 18, (int) ((dialogSize + 0.91 * dialogSize) / 2),
                            findViewById(10003).getBottom() + dialogSize / 18 + dialogSize / 6);
                    break;
                case 10005:
                    // The cancel button sits on the left half, mirroring confirm. For 810 it spans
                    // x 44–396.
                    view.layout((int) ((dialogSize - 0.89 * dialogSize) / 2),
                            findViewById(10003).getBottom() + dialogSize / 18, (int) (0.49 * dialogSize),
                            findViewById(10003).getBottom() + dialogSize / 18 + dialogSize / 6);
                    break;
                case 920101:
                    // 0.75 × dialogSize is the card's measured height, so the bottom edge sits 4
                    // dp above the card's bottom. For 810 at density 3 the bottom is at 595, and
                    // the top is the view's measured height above that.
                    view.layout((int) (0.05 * dialogSize), (int) (0.75 * dialogSize - view.getMeasuredHeight()-4*density), (int) (0.95 * dialogSize),
                            (int) (0.75 * dialogSize -  4*density));
                    // Stores the measured height as a fixed height, so later measures keep the
                    // same size.
                    view.getLayoutParams().height = view.getMeasuredHeight();
                    break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call measures the children; onLayout depends on those measured sizes. The line
        // after it then overrides only the card's own size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For 810 this is 810 × 607.
        setMeasuredDimension(dialogSize, (int) (dialogSize * 0.75));
    }

    @Override
    public void setConfirmListener(AdDialog dialog,  ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void setData(Bundle args) {
        titleView.setText("提示");
        messageView.setText(message);
        confirmButton.setText("确定");
        cancelButton.setText("取消");
        confirmButton.setSingleLine();
        confirmButton.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        confirmButton.setGravity(Gravity.CENTER);
        cancelButton.setGravity(Gravity.CENTER);
        // A missing flag counts as false, and the compliance text then keeps whatever
        // ComplianceText produced.
        boolean appDownload = args.getBoolean("IS_DOWNLOAD",false);
        if (appDownload){
            String appName = args.getString("DOWNLOAD_APP_NAME");
            String appVersion = args.getString("DOWNLOAD_APP_VERSION");
            String appPer = args.getString("DOWNLOAD_APP_PUBLISHER");
            // getLong returns 0 when the key is missing, and a size of zero or less is left out of
            // the text.
            long appSize = args.getLong("DOWNLOAD_APP_SIZE");

            try {
                TextView view = findViewById(920101);
                if(view==null){
                    // This return leaves the whole method, so the title, message and button
                    // styling below is skipped too.
                    return;
                }
                String size = "";
                boolean isHaveSize=false;
                if (appSize > 0) {
                    size = FileUtil.formatFileSize(appSize);
                    isHaveSize = true;
                }
                // Builds pipe-separated segments. The size segment is added after the developer
                // segment only when a size exists. String.format writes a null string as "null".
                String showText = String.format("应用名称:%s|应用版本:%s|开发者:%s%s|"+"权限"+"|"+"隐私"+"|"+"功能介绍", appName, appVersion,
                        appPer,isHaveSize?"|应用大小:"+size:"");
                ComplianceText complianceText = new ComplianceText(showText);
                // The spans receive the listener held at this moment; a listener set later is not
                // seen by them.
                view.setText(complianceText.generalDefaultSpan(listener));

            }catch (Exception e){
                // The exception is only logged, and the styling below still runs.
                e.printStackTrace();
            }
        }

        titleView.setMaxLines(1);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        // A PX conversion returns the value unchanged, and setTextSize(float) reads it as sp. A
        // base of 16 therefore gives an 18 sp title.
        titleView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,textSizeBase+2, getContext().getResources().getDisplayMetrics()));


        messageView.setMaxLines(1);
        messageView.setTextColor(0xFF838383);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,textSizeBase, getContext().getResources().getDisplayMetrics()));


        confirmButton.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,textSizeBase+1, getContext().getResources().getDisplayMetrics()));

        cancelButton.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,textSizeBase+1, getContext().getResources().getDisplayMetrics()));
    }

}
