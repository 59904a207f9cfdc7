package com.norvabex.sspsdk.ssp.award;

import android.view.View;

import androidx.annotation.RestrictTo;

/**
 * Impression check parameters
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ImpressionParams {
    View view;

    /**
     * 最小的曝光尺寸
     */
    int minSize;
    /**
     * 最大的曝光尺寸
     */
    int maxSize;
    /**
     * 最小的曝光可视比例（30标识30%的view可见便可达到最小的曝光）
     */
    int minVisiblePercent;
    /**
     * 曝光时只读的参数
     */
    int viewWidth = -1;
    /**
     * These stay -1 until a check succeeds, so getSizeText returns "-1_-1" before any impression.
     */
    int viewHeight = -1;
    long timestamp = -1;
    String positionInfo;

    /**
     * Get position info string.
     *
     * @return the string
     */
    public final String getPositionInfo() {
        return positionInfo;
    }

    /**
     * Get size text string.
     *
     * @return the string
     */
    public final String getSizeText() {
        // Formatted as "width_height", for example "300_250".
        return String.valueOf(viewWidth) + '_' + viewHeight;
    }

    /**
     * Get timestamp long.
     *
     * @return the long
     */
    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * The type Impression params builder.
     */
    public static final class Builder {
        View view;
        /**
         * Defaults: each side at least 100 px and at least 50% of the area visible. maxSize is
         * copied but not read by the visibility check.
         */
        int minSize = 100;
        int maxSize = 100;
        int minVisiblePercent = 50;

        public Builder() {
        }

        /**
         * View impression params . builder.
         *
         * @param view the view
         * @return the impression params . builder
         */
        public final Builder setView(View view) {
            this.view = view;
            return this;
        }


        /**
         * Build impression params.
         *
         * @return the impression params
         */
        public final ImpressionParams build() {
            ImpressionParams params = new ImpressionParams();

            params.view = view;
            params.minSize = minSize;
            params.maxSize = maxSize;
            params.minVisiblePercent = minVisiblePercent;

            return params;
        }
    }

}
