package com.torvalia.adsdk.lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvalia.adsdk.lib.core.model.AdErrorBuilder;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdSourceParserTest {

    @Test
    public void requestTimeIsStampedIntoTheRawDataSoACachedCopyKeepsIt() {
        AdSourceParser.AdParseResult first = AdSourceParser.parse("{\"code\":0,\"ad\":[{\"ad_id\":\"a\"}]}");
        assertTrue(first.success);
        long stamped = first.adObject.getRequestTime();
        assertTrue(stamped > 0);
        assertEquals(stamped, AdSourceParser.parse(first.adObject.getRawData()).adObject.getRequestTime());
    }

    @Test
    public void emptyOrBrokenResponsesAreErrors() {
        AdSourceParser.AdParseResult empty = AdSourceParser.parse("{\"code\":0,\"ad\":[]}");
        assertFalse(empty.success);
        assertEquals(10000, empty.adError.getErrorCode());
        assertEquals(40003, AdSourceParser.parse("not json").adError.getErrorCode());
    }

    @Test
    public void trackingListsAndInteractionControlsAreRead() {
        Ad ad = AdSourceParser.parse("{\"sdk_ctl\":\"{\\\"uiClickType\\\":1,\\\"actionClickType\\\":[2]}\","
                + "\"ad\":[{\"imp\":{\"0\":[\"u0\"],\"5\":[\"u5\"]}}]}").adObject.getAd().get(0);
        assertEquals(Arrays.asList("u0"), ad.getImp());
        assertEquals(2, ad.getAllImp().size());
        assertTrue(ad.getClk().isEmpty());
        assertEquals(1, ad.getAdEnhance().getUiClickType());
        assertEquals(Arrays.asList(2), ad.getAdEnhance().getActionClickType());
        // absent from sdk_ctl, shakeInterval defaults to 1
        assertEquals(1, ad.getAdEnhance().getShakeInterval());
        Ad plain = AdSourceParser.parse("{\"ad\":[{}]}").adObject.getAd().get(0);
        assertEquals(0, plain.getAdEnhance().getShakeInterval());
    }

    @Test
    public void errorCodeComposesWhoWhereAndWhat() {
        AdError composed = new AdErrorBuilder().who(101).where(2).what(3).errCode(77).errMsg("load").sourceErrMsg("no fill").build();
        assertEquals(101002003, composed.getErrorCode());
        assertEquals("load（no fill）", composed.getMessage());
        // without a where the code is left as given
        assertEquals(77, new AdErrorBuilder().what(3).errCode(77).build().getErrorCode());
    }
}
