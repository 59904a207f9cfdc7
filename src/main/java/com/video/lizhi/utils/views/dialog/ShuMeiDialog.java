package com.video.lizhi.utils.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.video.lizhi.R;

/**
 * Holds the slide captcha: show puts the captcha view in, viewclose takes the dialog away once it
 * is passed.
 */
public class ShuMeiDialog extends Dialog {

    public ShuMeiDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    public void show(View captchaView) {
        FrameLayout content = new FrameLayout(getContext());
        content.addView(captchaView);
        setContentView(content);
        show();
    }

    public void viewclose() {
        dismiss();
    }
}
