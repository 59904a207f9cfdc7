/*
 * Declares a single operation, trace, that takes a key and a value and returns a FollowNode.
 */
package com.torvalia.adsdk.lib.tracking.wft.follower;

public interface Follower {
    FollowNode trace(Object key, Object value);
}
