/*
 * Composite button that inflates a layout holding a progress bar and a title, which starts with a
 * fixed label. Changes go through the inner Builder: its setters only record a title, a progress
 * and a background resource, and nothing reaches the views until apply is called. One Builder
 * instance lives as long as the view, so recorded values persist across apply calls.
 */
package com.lenovo.sdk.ads.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.sdk.R;

public class LXProgressButton extends RelativeLayout {
    private RelativeLayout container;
    private Builder builder;
    private TextView titleText;
    private ProgressBar progressBar;

    public LXProgressButton(Context context) {
        super(context);
        initViews();
    }

    public LXProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LXProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public LXProgressButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        builder = new Builder();
        // Inflated with a null root, so layout params on the layout's root are dropped, and the
        // child is added to fill this view instead.
        container = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.lx_download_pro, null);
        this.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressBar = container.findViewById(R.id.view_progress_button_pb);
        titleText = container.findViewById(R.id.view_progress_button_tv);
        titleText.setText("下载");
    }

    /**
     * Returns the shared Builder, so callers chain further setters and finish with apply.
     */
    public Builder setProgress(int pro) {
        return builder.setProgress(pro);
    }

    public Builder setTitle(String title) {
        return builder.setText3(title);
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Inner rather than static, so apply can reach the enclosing view's bar, title and Context.
     */
    public class Builder {
        private String text;
        private int progress;
        private int background;

        public Builder setDefaultBackground() {
            return setBackground(R.drawable.lx_m_b_dl_e_bg);
        }

        public Builder setBackground(int backgroundRes) {
            this.background = backgroundRes;
            return this;
        }

        public Builder setText3(String text) {
            this.text = text;
            return this;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public void apply() {
            // Null and zero mean unset: a null title, a background of 0 or a progress of 0 leave
            // the view as it is, so a progress of 0 never reaches the bar.
            if (text != null) {
                titleText.setText(text);
            }
            if (background != 0) {
                progressBar.setProgressDrawable(getContext().getResources().
                        getDrawable(background));
            }
            if (progress != 0) {
                progressBar.setProgress(progress);
                // A nonzero progress also makes the bar visible.
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Writes the same field as setBackground.
         */
        public Builder setBackgroundRes(int backgroundRes) {
            this.background = backgroundRes;
            return this;
        }

    }
}
