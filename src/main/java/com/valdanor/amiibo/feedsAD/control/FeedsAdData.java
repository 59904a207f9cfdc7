package com.valdanor.amiibo.feedsAD.control;

import app.advert.AdRequest2;

/**
 * Declares no members of its own; all state comes from AdRequest2.
 */
public class FeedsAdData extends AdRequest2 {
}
