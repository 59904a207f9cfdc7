package com.norvabex.sspsdk.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.util.DimenUtils;

/**
 * Asks whether to leave a reward video before it has earned the reward.
 */
public final class DetailDialog extends Dialog {

    /**
     * The close action runs when the user chooses to leave.
     */
    public DetailDialog(Context context, final Runnable closeAction) {
        super(context);
        int padding = DimenUtils.dp2px(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        TextView message = new TextView(context);
        message.setText("观看完整视频才能获得奖励，确定关闭吗？");
        message.setTextColor(Color.BLACK);
        message.setGravity(Gravity.CENTER);
        content.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button stay = new Button(context);
        stay.setText("继续观看");
        stay.setOnClickListener(v -> dismiss());
        Button leave = new Button(context);
        leave.setText("关闭");
        leave.setOnClickListener(v -> {
            dismiss();
            closeAction.run();
        });
        buttons.addView(stay);
        buttons.addView(leave);
        content.addView(buttons);
        setContentView(content);
    }
}
