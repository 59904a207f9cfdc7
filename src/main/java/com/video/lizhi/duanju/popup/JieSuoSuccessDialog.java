/*
 * Shows the result of an unlock: the reward amount and how many episodes were unlocked. The button
 * and the close icon both just dismiss it, and dismiss posts event 6244.
 */
package com.video.lizhi.duanju.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aldano.library.c.c.EventBus;
import com.video.lizhi.R;

public class JieSuoSuccessDialog extends Dialog {
    private TextView tv_des;
    private TextView img_iv_btn;
    private ImageView img_close;
    private int episodeCount;
    private TextView tv_number;

    public JieSuoSuccessDialog(@NonNull Context context, String number, int episodeNumber) {
        super(context, R.style.NormalDialog);
        // Unlike JieSuoDialog, outside taps stay enabled here, so a tap outside also ends in
        // dismiss and its 6244 post.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 使用包装后的View尺寸
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.y = 0;
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setAttributes(params);
        setContentView(R.layout.dialog_jiesuo_success);

        img_iv_btn = findViewById(R.id.img_iv_btn);
        img_close = findViewById(R.id.img_close);
        tv_number = findViewById(R.id.tv_number);
        tv_des = findViewById(R.id.tv_des);

        // number is compared as text: exactly "0" shows the encouragement line, anything else gets
        // a "+" prefix, e.g. "50" becomes "+50"; a null number throws here.
        if (number.equals("0")) {
            tv_number.setText("再接再厉");
        } else {
            tv_number.setText("+" + number);
        }

        // episodeNumber fills the unlocked-count in the description.
        tv_des.setText("恭喜成功解锁" + episodeNumber + "集剧情，并获得额外奖励");
        this.episodeCount = episodeNumber;

        img_iv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JieSuoSuccessDialog.this.dismiss();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JieSuoSuccessDialog.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getInstance().post(6244, 0, 0, null);

    }
}
