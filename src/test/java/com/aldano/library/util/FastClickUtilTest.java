package com.aldano.library.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FastClickUtilTest {

    @Test
    public void secondTapWithin300msIsThrottled() throws Exception {
        Thread.sleep(310);
        assertFalse(ClickUtil.isFastClick());
        Thread.sleep(5);
        assertTrue(FastClickUtil.isFastClick());
        Thread.sleep(310);
        assertFalse("the window runs from the last accepted tap", FastClickUtil.isFastClick());
    }
}
