package com.zaltelio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltelio.UmnTestBase;
import com.zaltelio.adtype.nativead.api.UMNNativeAd;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.net.init.InitHolder;
import com.zaltelio.core.net.material.MaterialCheckUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Creative review: an ad response names the review mode, the SDK fetches that list and answers
 * md5 checks from it, asking the server only about what the list does not settle.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialListTest extends UmnTestBase {

    static class Answers implements MaterialCheckUtils.CheckCallback {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void onResponse(int code) {
            codes.add(code);
        }

        @Override
        public void onFail(int code, String msg) {
            codes.add(-100);
        }
    }

    /**
     * Loads a native slot whose response sets the review mode; the slot has no sources.
     */
    private void loadSlotInMode(int mode) {
        server.slot("native-1", 3, 3000, mode, 1);
        final UMNError[] error = new UMNError[1];
        new UMNNativeAd(activity, new UMNNativeParams.Builder().setSlotId("native-1").build(), new UMNNativeListener() {
            @Override
            public void onLoaded(UMNNativeAdBean ad) {
            }

            @Override
            public void onError(UMNError umnError) {
                error[0] = umnError;
            }
        }).loadAd();
        await(() -> error[0] != null);
        assertEquals(mode, InitHolder.cloudMode);
    }

    @Test
    public void whiteListPassesListedCreativesAndAsksTheServerAboutTheRest() {
        server.whiteList.put("md5-ok", 1);
        initSdk();
        loadSlotInMode(MaterialCheckUtils.MODE_WHITELIST);
        await(() -> MaterialCheckUtils.whiteListMap.containsKey("md5-ok"));

        Answers answers = new Answers();
        MaterialCheckUtils.checkMd5s(1, "http://img/1.png", "t", "s", "md5-ok", answers);
        assertEquals(1, (int) answers.codes.get(0));
        assertTrue(!server.paths.contains("/mob/mediation/material/chk"));

        server.blackList.put("md5-bad", 1);
        MaterialCheckUtils.checkMd5s(1, "http://img/2.png", "t", "s", "md5-ok,md5-bad", answers);
        await(() -> answers.codes.size() == 2);
        assertEquals(2, (int) answers.codes.get(1));

        // the list is fetched at most once in 30 minutes
        loadSlotInMode(MaterialCheckUtils.MODE_WHITELIST);
        assertEquals(1, server.paths.stream().filter(p -> p.endsWith("/wlist")).count());
    }

    @Test
    public void blackListRejectsAListedCreativeWithoutAskingTheServer() {
        server.blackList.put("md5-bad", 1);
        initSdk();
        loadSlotInMode(3);
        await(() -> MaterialCheckUtils.blackListMap.containsKey("md5-bad"));

        Answers answers = new Answers();
        MaterialCheckUtils.checkMd5s(1, "http://img/1.png", "t", "s", "md5-new,md5-bad", answers);
        assertEquals(2, (int) answers.codes.get(0));
        MaterialCheckUtils.checkMd5s(1, "http://img/2.png", "t", "s", "md5-new", answers);
        await(() -> answers.codes.size() == 2);
        assertEquals(1, (int) answers.codes.get(1));
        assertEquals(1, server.paths.stream().filter(p -> p.endsWith("/chk")).count());
    }
}
