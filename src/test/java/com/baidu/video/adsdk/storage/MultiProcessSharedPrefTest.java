package com.baidu.video.adsdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiProcessSharedPrefTest {

    @Test
    public void keepsOneValuePerKeyInTheSharedDatabase() {
        MultiProcessSharedPref prefs = MultiProcessSharedPref.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("channel", "store");
        prefs.putString("channel", "web");
        prefs.putBoolean("agreed", true);
        prefs.putInt("launches", 3);
        prefs.putLong("first_launch", 1_700_000_000_000L);

        // another process opens the same file
        MultiProcessSharedPref other = new MultiProcessSharedPref(RuntimeEnvironment.getApplication());
        assertEquals("web", other.getString("channel", null));
        assertTrue(other.getBoolean("agreed", false));
        assertEquals(3, other.getInt("launches", 0));
        assertEquals(1_700_000_000_000L, other.getLong("first_launch", 0));
    }

    @Test
    public void fallsBackToTheDefaultForMissingOrUnreadableValues() {
        MultiProcessSharedPref prefs = MultiProcessSharedPref.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("none", prefs.getString("missing", "none"));
        assertEquals("none", prefs.getString("", "none"));

        prefs.putLong("big", 1L << 40);
        assertEquals(-1, prefs.getInt("big", -1));
        prefs.putString("word", "yes");
        assertEquals(5, prefs.getLong("word", 5));
        assertFalse(prefs.getBoolean("word", true));
        prefs.putString("blank", "");
        assertTrue(prefs.getBoolean("blank", true));

        prefs.putString(null, "dropped");
        prefs.putString("nothing", null);
        assertEquals("none", prefs.getString("nothing", "none"));
    }
}
