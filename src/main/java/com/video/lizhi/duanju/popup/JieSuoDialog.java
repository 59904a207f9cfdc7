/*
 * Modal prompt to unlock episodes by watching a video, showing the episode count in its text. The
 * unlock button hands off to UnlockClickListener, which starts the ad and, through AdLoadCallback,
 * later dismisses this dialog. The close icon posts event 6256 before dismissing, and every
 * dismiss, by either path, posts 6242.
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
import com.video.lizhi.utils.BaseActivity;

public class JieSuoDialog extends Dialog {
    private TextView tv_des;
    private ImageView img_iv_btn;
    private ImageView img_close;

    public JieSuoDialog(@NonNull Context context, int seriesIndex, int episodeNumber, String titleId) {
        super(context, R.style.NormalDialog);
        // Outside touch is enabled here and disabled further down, so the later false is what
        // holds.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 使用包装后的View尺寸
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.y = 0;
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setAttributes(params);
        setCanceledOnTouchOutside(false); // 禁止点击外部取消
        setContentView(R.layout.dialog_jiesuo);
        // The context must be a BaseActivity; any other Context makes this cast throw
        // ClassCastException.
        BaseActivity activity = (BaseActivity) context;

        img_iv_btn = findViewById(R.id.img_iv_btn);
        img_close = findViewById(R.id.img_close);
        tv_des = findViewById(R.id.tv_des);
        tv_des.setText("看视频解锁" + episodeNumber + "集");
        // seriesIndex, episodeNumber and titleId go only to the listener, for the ad flow and
        // logging.
        img_iv_btn.setOnClickListener(new UnlockClickListener(this, titleId, seriesIndex, episodeNumber, context, activity));

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getInstance().post(6256, 0, 0, null);
                JieSuoDialog.this.dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after super.dismiss on every dismissal.
        EventBus.getInstance().post(6242, 0, 0, null);
    }
}
