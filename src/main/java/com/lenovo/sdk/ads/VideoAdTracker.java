/*
 * Turns counts into scaled, floored text: values are scaled by getTotalScale divided by
 * totalCount, and percents by getCurrentScale divided by currentCount.
 */
package com.lenovo.sdk.ads;

public class VideoAdTracker extends AdTracker {
    int totalCount = 0, currentCount = 0;
    float currentValue = 0f, percentValue = 0f;

    @Override
    public void setCurrentCount(int millis) {
        currentCount = millis;
        // The scales are read again each time a count is set.
        currentScale = getCurrentScale();
    }

    @Override
    public void setTotalCount(int millis) {
        totalCount = millis;
        totalScale = getTotalScale();
    }

    @Override
    public void setValue(float value) {
        if (totalCount > 0) {
            // Example: totalCount 2000, value 500 and total scale 100 give 25.0, so valueText is
            // "25"; with totalCount 0 the raw value is floored and currentValue stays unchanged.
            value = value / totalCount * getTotalScale();
            currentValue = value;
        }
        valueText = String.valueOf((int) Math.floor(value));
    }

    @Override
    public void setPercentValue(float value) {
        if (currentCount > 0) {
            percentValue = value / currentCount * getCurrentScale();
            percentText = String.valueOf((int) Math.floor(percentValue));
        } else {
            // With no current count, the raw value is written to percentText unscaled.
            percentText = String.valueOf((int) Math.floor(value));
        }
    }

}
