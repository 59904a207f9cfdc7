/*
 * Keeps FollowNode values in a WeakHashMap guarded by locking on the map. trace returns the node
 * stored under its value argument, or null. obtainNode returns a stored node, or records the key
 * with a null placeholder and returns null.
 */
package com.torvalia.adsdk.lib.tracking.wft.follower;

import java.util.Map;
import java.util.WeakHashMap;

public class FollowerImp implements Follower {
    /**
     * Weak keys: an entry is dropped once its key is no longer strongly reachable outside the map.
     */
    private final Map<Object, FollowNode> followerMap = new WeakHashMap<>();

    /*
     * 节点不存在时以空值占位
     * */
    private FollowNode obtainNode(final Object o) {
        synchronized (followerMap) {
            FollowNode node = followerMap.get(o);
            if (node == null) {
                synchronized (followerMap) {
                    followerMap.put(o, null);
                }
                return null;
            }
            return node;
        }
    }


    @Override
    public FollowNode trace(Object o, Object value) {
        synchronized (followerMap) {
            FollowNode m = followerMap.get(o);
            FollowNode node = followerMap.get(value);
            if (node != null) {
                return node;
            }
            return null;
        }
    }
}
