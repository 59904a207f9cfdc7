package com.aldano.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldano.library.R;

/**
 * A small dialog with a spinner and an optional line of text; it can be cancelled by the user
 * unless built with isCanCancel false.
 */
public class LoadingDialog extends Dialog {

    private final TextView contentView;

    public LoadingDialog(Context context) {
        this(context, true);
    }

    public LoadingDialog(Context context, boolean isCanCancel) {
        super(context, R.style.NormalDialog);
        setCancelable(isCanCancel);
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundResource(R.color.white);
        layout.addView(new ProgressBar(context));
        contentView = new TextView(context);
        contentView.setVisibility(TextView.GONE);
        layout.addView(contentView);
        setContentView(layout);
    }

    /** The text under the spinner; empty or null hides it. */
    public void setContent(String content) {
        contentView.setText(content);
        contentView.setVisibility(content == null || content.isEmpty() ? TextView.GONE : TextView.VISIBLE);
    }
}
