package com.video.lizhi.utils.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.entry.LaterInfo;

/**
 * 站内信: a message with its title and text, a picture (or an ad in its place) that opens the
 * message's link, and a button that closes it.
 */
public class LaterDialog extends Dialog {

    private final ImageView znxView;
    private final ViewGroup adGroup;
    private final TextView titleView;
    private final TextView descView;
    private final View button1;
    private String url;

    public interface DialogButtonOnClickListener {
        void onClick();
    }

    public LaterDialog(final Context context, LaterInfo info) {
        super(context, R.style.NormalDialog);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setContentView(R.layout.dialog_later);
        znxView = (ImageView) findViewById(R.id.iv_znx);
        adGroup = (ViewGroup) findViewById(R.id.rl_ad);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        button1 = findViewById(R.id.btn_1);
        znxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    GeneralWebActivity.start(context, titleView.getText().toString(), url);
                    cancel();
                }
            }
        });
    }

    public ImageView getZnxView() {
        return znxView;
    }

    public ViewGroup getViewGroup() {
        return adGroup;
    }

    public void setTextDes(String title, String desc, String url) {
        titleView.setText(title);
        descView.setText(desc);
        this.url = url;
    }

    public void setButton1(final DialogButtonOnClickListener listener) {
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }
}
