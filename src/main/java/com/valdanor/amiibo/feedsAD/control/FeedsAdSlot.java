/*
 * Declares no members and cannot be subclassed.
 */
package com.valdanor.amiibo.feedsAD.control;

public final class FeedsAdSlot {
}
