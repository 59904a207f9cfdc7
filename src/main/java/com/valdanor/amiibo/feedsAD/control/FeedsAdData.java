package com.valdanor.amiibo.feedsAD.control;

import app.advert.LoadedAd;

/**
 * Declares no members of its own; all state comes from LoadedAd.
 */
public class FeedsAdData extends LoadedAd {
}
