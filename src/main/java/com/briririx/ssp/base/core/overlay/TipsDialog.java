/*
 * A Dialog whose texts are stored by the setters and applied in onCreate, so the setters take
 * effect only if called before the dialog is first shown. Null or empty values keep the texts from
 * the layout. Each button dismisses the dialog before notifying the optional Listener through
 * onCancel or onConfirm.
 */
package com.briririx.ssp.base.core.overlay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ssp.sdk.R;

/**
 * Confirmation dialog with a title, a cancel and a confirm button.
 */
public final class TipsDialog extends Dialog {

    private String title,confirmText,cancelText;

    private Listener listener;

    public TipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence). A String argument only stores the text for
     * tv_tip_title and does not set the window title.
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public final void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        final TextView tips = (TextView) findViewById(R.id.tv_tip_title);
        final TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        final TextView ensure = (TextView) findViewById(R.id.tv_ensure);

        if(!TextUtils.isEmpty(title)) {
            tips.setText(title);
        }

        if(!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }

        if(!TextUtils.isEmpty(confirmText)) {
            ensure.setText(confirmText);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Dismissing first means the listener runs while the dialog is already closing.
                dismiss();
                if(listener!=null)
                    listener.onCancel();
            }
        });

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
                if(listener!=null)
                    listener.onConfirm();
            }
        });
    }

    /**
     * May be set any time before a button is tapped. With none set, the buttons only dismiss.
     */
    public final void setListener(Listener listener){
        this.listener=listener;
    }

    public static interface Listener{

        void onConfirm();

        void onCancel();
    }
}
