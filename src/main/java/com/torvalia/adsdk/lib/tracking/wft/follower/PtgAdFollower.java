/*
 * Declares an empty public class with no fields or methods.
 */
package com.torvalia.adsdk.lib.tracking.wft.follower;

public class PtgAdFollower {
}
