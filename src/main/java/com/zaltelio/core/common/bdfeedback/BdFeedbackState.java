/*
 * Groups a flag, a timestamp and two separate counters for shows and clicks.
 */
package com.zaltelio.core.common.bdfeedback;

public class BdFeedbackState {
    public boolean flag = false;
    public BdFeedbackCounter showState = new BdFeedbackCounter();
    public BdFeedbackCounter clickState = new BdFeedbackCounter();
    public long timestamp;
}
