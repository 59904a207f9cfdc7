/*
 * Adds nothing to TopAreaTouchFilter; every behavior is inherited.
 */
package com.lenovo.sdk.ads;

public class DefaultAdView extends TopAreaTouchFilter {

}
