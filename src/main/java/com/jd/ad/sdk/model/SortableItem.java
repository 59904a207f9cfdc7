/*
 * Item with priority, name, type and size fields, whose raw Comparable implementation treats every
 * pair as equal.
 */
package com.jd.ad.sdk.model;

public class SortableItem implements Comparable {
    /**
     * Returns 0 for any argument, so a sort never orders by priority, and a stable sort keeps the
     * input order.
     */
    @Override
    public int compareTo(Object o) {
        // All items rank equally.
        return 0;
    }

    public int priority;

    public String name;

    public String type;

    public int width;

    public int height;

}
