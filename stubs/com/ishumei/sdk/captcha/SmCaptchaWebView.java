// Stand-in for the ShuMei captcha SDK's view (com.ishumei.sdk.captcha), not the vendor's code: the
// captcha service is not rebuilt. The view shows the option's tip on a button at its top left, where
// a slide captcha's handle starts (so it shows on a screen narrower than the view); a tap passes the
// check with a request id of its own.
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.UUID;

public class SmCaptchaWebView extends FrameLayout {
    public static final int SMCAPTCHA_SUCCESS = 0;
    public static final int SMCAPTCHA_WV_NOT_INIT = 1;

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    /** Shows the captcha; SMCAPTCHA_SUCCESS, or SMCAPTCHA_WV_NOT_INIT without an organization. */
    public int initWithOption(SmOption option, final ResultListener listener) {
        if (option == null || option.organization == null || listener == null) {
            return SMCAPTCHA_WV_NOT_INIT;
        }
        Button button = new Button(getContext());
        button.setText(option.tipMessage != null ? option.tipMessage : "验证");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.rgb(0x35, 0x97, 0xFA));
        button.setOnClickListener(v -> listener.onSuccess(UUID.randomUUID().toString(), true));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        new Handler(Looper.getMainLooper()).post(listener::onReady);
        return SMCAPTCHA_SUCCESS;
    }

    public interface ResultListener {
        void onError(int errorCode);

        void onReady();

        void onSuccess(CharSequence rid, boolean pass);
    }

    /** The captcha's settings: app id (a), channel (d), mode (g), organization (h), tip (i). */
    public static class SmOption {
        String appId;
        String channel;
        String mode;
        String organization;
        String tipMessage;

        public void a(String appId) {
            this.appId = appId;
        }

        public void d(String channel) {
            this.channel = channel;
        }

        public void g(String mode) {
            this.mode = mode;
        }

        public void h(String organization) {
            this.organization = organization;
        }

        public void i(String tipMessage) {
            this.tipMessage = tipMessage;
        }
    }
}
