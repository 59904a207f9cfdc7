package com.video.lizhi.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.video.lizhi.server.entry.TvADEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The splash ad list from the server's ad config: each network is tried in turn until one fills.
 */
@RunWith(RobolectricTestRunner.class)
public class ADSplashUtilsTest extends AdTestBase {

    private void load(int skipTime, String... entries) {
        TvADEntry config = new Gson().fromJson("{\"open\":{\"skip_time\":" + skipTime + ",\"code_list\":["
                + String.join(",", entries) + "]}}", TvADEntry.class);
        ADSplashUtils.ins().loadAdList(activity, config, changer, slot, new TextView(activity),
                config.getOpen().getCode_list(), new ImageView(activity), new Handler(Looper.getMainLooper()));
    }

    private static String entry(String company, String codeId) {
        return "{\"ad_company_id\":\"" + company + "\",\"code_id\":\"" + codeId + "\",\"position_id\":\"open\"}";
    }

    @Test
    public void aNetworkWithNoFillGivesWayToTheNextThatFills() throws Exception {
        // Baidu (26) with an empty slot id gets no fill; GDT (1) with a slot id fills
        load(8, entry("26", ""), entry("1", "gdt-splash"));
        await(() -> !events.isEmpty());

        assertEquals("[succeed gdt-splash]", events.toString());
        assertNotNull(find(slot, "AD"));
    }

    @Test
    public void whenEveryNetworkFailsTheSplashIsToldOnceAndAnEmptyListAtOnce() throws Exception {
        // a network the app does not carry is skipped; GDT and Pangle with no slot id get no fill
        load(600, entry("99", "x"), entry("1", ""), entry("2", ""));
        await(() -> !events.isEmpty());
        idle(1000);
        assertEquals("[error ad is Recursion end error]", events.toString());

        events.clear();
        ADSplashUtils.ins().loadAdList(activity, new Gson().fromJson("{\"open\":{}}", TvADEntry.class), changer, slot,
                new TextView(activity), new ArrayList<>(), new ImageView(activity), new Handler(Looper.getMainLooper()));
        assertEquals("[error 广告列表为空]", events.toString());
    }

    @Test
    public void aSkipTimeOfFiveOrLessEndsTheSplashAfterFifteenSeconds() throws Exception {
        load(5, entry("1", "gdt-splash"));
        await(() -> !events.isEmpty());

        idle(13000);
        assertFalse(events.toString(), events.contains("error ad is Recursion end error"));
        idle(2000);
        assertTrue(events.toString(), events.contains("error ad is Recursion end error"));
    }
}
