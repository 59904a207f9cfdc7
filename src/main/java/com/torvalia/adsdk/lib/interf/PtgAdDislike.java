package com.torvalia.adsdk.lib.interf;

/**
 * 不喜欢（负反馈）
 */
public interface PtgAdDislike {

    interface DislikeInteractionCallback {
        void onCancel();

        void onSelected(int position, String value);

        void onShow();
    }
}
