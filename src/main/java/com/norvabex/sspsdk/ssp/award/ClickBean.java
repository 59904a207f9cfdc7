package com.norvabex.sspsdk.ssp.award;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.ClickType;

/**
 * The type Click bean.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ClickBean {

    /**
     * Get click area click type.
     *
     * @return the click type
     */
    public final ClickType getClickArea() {
        // A missing area reads as GRAPHIC, so callers never get null even when the builder never
        // set one.
        return clickArea == null ? ClickType.GRAPHIC : clickArea;
    }
    /**
     * Click Area
     */
    private ClickType clickArea;

    /**
     * Get click position string.
     *
     * @return the string
     */
    public final String getClickPosition() {
        // Formatted as "x_y" with truncated integer pixels, for example a touch at 12.7, 40.2
        // gives "12_40"; null if the builder never set it.
        return clickPosition;
    }
    /**
     * Click Position
     */
    private String clickPosition;

    /**
     * Get click value string.
     *
     * @return the string
     */
    public final String getClickValue() {
        return clickValue;
    }
    /**
     * The value of the current clicked component
     */
    private String clickValue;

    /**
     * The state of the download button at click time
     * <p>1: the download has completed<br/>
     * <p>2: a download has started<br/>
     */
    public final int getActionType() {
        // Zero when neither state applied at click time; the overlay sets 1 for a finished
        // download and 2 for any other nonzero button state.
        return actionType;
    }
    /**
     * The state of the download button at click time
     * <p>1: the download has completed<br/>
     * <p>2: a download has started<br/>
     */
    private int actionType;

    /**
     * Set action type.
     *
     * @param actionType the action type
     */
    public final void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Get click data string.
     *
     * @return the string
     */
    public final String getClickData() {
        return clickData;
    }
    /**
     * Data of the download button, set when its download has completed
     */
    private String clickData;

    /**
     * Set click data.
     *
     * @param clickData the click data
     */
    public final void setClickData(String clickData) {
        // Set after build, because the builder has no field for it; only the completed-download
        // branch of the overlay fills it.
        this.clickData = clickData;
    }

    @Override
    public final String toString() {
        // actionType and clickData are left out of this text.
        return "ClickBean{" +
                "CA=" + clickArea +
                ", CP='" + clickPosition + '\'' +
                ", CVL='" + clickValue + '}';
    }

    /**
     * clickData is not copied here; it stays null until setClickData is called.
     */
    private ClickBean(Builder builder) {
        this.clickArea = builder.clickArea;
        this.clickPosition = builder.clickPosition;
        this.clickValue = builder.clickValue;
        this.actionType = builder.actionType;
    }

    /**
     * The type Builder.
     */
    public static final class Builder {
        private ClickType clickArea;
        private String clickPosition;
        private String clickValue;
        private int actionType;

        /**
         * Set click area click bean . builder.
         *
         * @param clickArea the click area
         * @return the click bean . builder
         */
        public final Builder setClickArea(ClickType clickArea) {
            this.clickArea = clickArea;
            return this;
        }

        /**
         * Set click position click bean . builder.
         *
         * @param x the x
         * @param y the y
         * @return the click bean . builder
         */
        public final Builder setClickPosition(float x, float y) {
            // The casts drop the fraction, so -0.5 and 0.9 both become 0.
            this.clickPosition = ((int) x + "_" + (int) y);
            return this;
        }

        /**
         * Set click value click bean . builder.
         *
         * @param clickValue the click value
         * @return the click bean . builder
         */
        public final Builder setClickValue(String clickValue) {
            this.clickValue = clickValue;
            return this;
        }


        public final ClickBean build() {
            return new ClickBean(this);
        }
    }
}
