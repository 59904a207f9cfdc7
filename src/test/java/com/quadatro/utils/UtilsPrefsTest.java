package com.quadatro.utils;

import static org.junit.Assert.assertEquals;

import com.poly.base.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's preference store keeps a long-term copy of the OAID that an empty value does not
 * overwrite, so the config request still carries the last known OAID.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsPrefsTest {

    @Test
    public void emptyOaidClearsTheCurrentCopyButNotTheLongTermOne() {
        AppContextHolder.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        Utils.Companion.spPutOaid("oaid-1");
        Utils.Companion.spPutOaid("");

        assertEquals("", Utils.Companion.spGetOaidAsyc());
        assertEquals("oaid-1", Utils.Companion.spGetOaidLongTermAsyc());
    }
}
