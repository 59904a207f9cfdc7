/*
 * Request context for a paster load that carries the custom paster ads PasterLoadCallback wraps
 * for the developer; the list starts empty.
 */
package com.zaltelio.adtype.paster.common;

import com.zaltelio.adtype.paster.custom.UMNCustomPasterAd;
import com.zaltelio.core.common.AdRequestContext;

import java.util.ArrayList;
import java.util.List;

public class PasterAdGroup <T> extends AdRequestContext <T> {

    public List<UMNCustomPasterAd> customAds = new ArrayList<>();

}
