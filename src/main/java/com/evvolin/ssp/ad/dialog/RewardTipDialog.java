/*
 * A card shown during a reward video that asks the viewer to keep watching or leave. It uses the
 * same sizing as the download card: dialogSize is 75% of the shorter screen side, and children are
 * placed by id in onLayout. The children are created in the constructor but added only 50 ms after
 * the card is attached, so setData can style them before they are in the hierarchy. The title
 * shows the remaining seconds with the number and "奖励" in red. Continue maps to onConfirmed and
 * give-up to onCanceled, each after the AdDialog is dismissed.
 */
package com.evvolin.ssp.ad.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.evvolin.ssp.ad.codec.AdDialog;
import com.evvolin.ssp.ad.codec.AdUtils;
import com.evvolin.ssp.ad.codec.DisplayUtil;

/**
 * 激励视频确认点击弹窗
 */
public class RewardTipDialog extends ConfirmDialog implements OnClickListener{

    private TextView titleView;
    private TextView contentView;
    private TextView continueButton;
    private TextView giveUpButton;
    /**
     * %s receives the TITLE value from the Bundle in setData.
     */
    private String rewardMessage = "再看 %s 秒，即可获得奖励";
    private int dialogSize;
    private ConfirmListener listener;

    public RewardTipDialog(Context context) {
        super(context);

        // For a 1080 × 2340 screen this is 810.
        dialogSize = (int) (Math.min(DisplayUtil.getInstance().getScreenWidth(context),
                DisplayUtil.getInstance().getScreenHeight(context)) * 0.75);

        titleView = new TextView(getContext());
        contentView = new TextView(getContext());
        continueButton = new TextView(getContext());
        giveUpButton = new TextView(getContext());

        // onLayout positions only ids 10002, 10004 and 10005.
        titleView.setId(10002);
        contentView.setId(10003);
        continueButton.setId(10004);
        giveUpButton.setId(10005);

        continueButton.setTextColor(Color.WHITE);
        continueButton.setBackground(AdUtils.getColorDrawable(getContext(), 0xFF409EFF, 6));
        giveUpButton.setTextColor(0xFF838383);

        setBackground(AdUtils.getColorDrawable(getContext(), Color.WHITE, 32));
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void layoutViews() {
        LayoutParams viewParams = new LayoutParams((int) (dialogSize * 0.9), LayoutParams.WRAP_CONTENT);
        // Both buttons share this object: 90% wide and a sixth of dialogSize tall (729 × 135 for
        // 810).
        LayoutParams buttonParams = new LayoutParams((int) (dialogSize * 0.9), dialogSize / 6);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            continueButton.setZ(4);
        }

        // The add order matters. onLayout visits children in this order, and each button reads the
        // bottom of a view that has already been placed.
        addView(titleView, viewParams);
        addView(continueButton, buttonParams);
        addView(giveUpButton, buttonParams);
        continueButton.setOnClickListener(this);
        giveUpButton.setOnClickListener(this);
        // Makes the card clickable. Background taps are consumed, and onClick ignores them.
        setOnClickListener(this);
    }

    public int getContentHeight() {
        return dialogSize;
    }

    public int getContentWidth() {
        return dialogSize;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 延迟添加子视图
        postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutViews();
            }
        }, 50);
    }

    @Override
    public void onClick(View v) {
        // 10004 is continue and 10005 is give up. The dialog is dismissed before the callback
        // runs.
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
                    // For 810 the title spans x 40–769 and y 101–202.
                    view.layout((int) (0.05 * dialogSize), dialogSize / 8, (int) (0.95 * dialogSize),
                            dialogSize / 8 + dialogSize / 8);
                    break;
                case 10004:
                    // The continue button sits dialogSize/14 below the title: for 810, y 259–394
                    // and x 40–769.
                    view.layout((int) ((dialogSize - 0.9 * dialogSize) / 2),
                            findViewById(10002).getBottom() + dialogSize / 14, (int) ((dialogSize + 0.9 * dialogSize) / 2),
                            findViewById(10002).getBottom() + dialogSize / 14 + dialogSize / 6);
                    break;
                case 10005:
                    // The give-up button directly follows continue with no gap: for 810, y
                    // 394–529. The card's height is 542.
                    view.layout((int) ((dialogSize - 0.9 * dialogSize) / 2),
                            findViewById(10004).getBottom(), (int) ((dialogSize + 0.9 * dialogSize) / 2),
                            findViewById(10004).getBottom() + dialogSize / 6);
                    break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For 810 this is 810 × 542.
        setMeasuredDimension(dialogSize, (int) (dialogSize * 0.67));
    }

    @Override
    public void setConfirmListener(AdDialog dialog,ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void setData(Bundle args) {
        // With TITLE "5", the text becomes "再看 5 秒，即可获得奖励". The pattern "((5)|(奖励))" then marks
        // both the number and "奖励" in red.
        String content = args.getString("TITLE");
        // 改颜色
        titleView.setText(AdUtils.changeTextColor(String.format(rewardMessage, content), "((" + content + ")|(奖励))",
                "#EE0000"));
        continueButton.setText("继续观看");
        giveUpButton.setText("坚持退出");
        continueButton.setSingleLine();
        continueButton.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        continueButton.setGravity(Gravity.CENTER);
        giveUpButton.setGravity(Gravity.CENTER);

        titleView.setMaxLines(1);
        contentView.setMaxLines(3);
        titleView.setTextColor(0xFF333333);
        contentView.setTextColor(0xFF838383);
        titleView.setGravity(Gravity.CENTER);
        contentView.setGravity(Gravity.CENTER);
        // These sizes are fixed sp values and are not scaled by textSizeBase.
        titleView.setTextSize(17);

        continueButton.setTextSize(18);

        giveUpButton.setTextSize(18);

    }
}
