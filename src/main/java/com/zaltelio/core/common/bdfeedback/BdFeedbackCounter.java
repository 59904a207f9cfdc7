/*
 * Holds a mutable count and a long time value, with no logic.
 */
package com.zaltelio.core.common.bdfeedback;

public class BdFeedbackCounter {
    public int count;
    public long time;
}
