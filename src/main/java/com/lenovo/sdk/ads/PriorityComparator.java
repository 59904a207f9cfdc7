package com.lenovo.sdk.ads;

import java.util.Comparator;

/**
 * Orders a splash slot's ad sources by weight, lowest first, so the top priority comes last.
 */
class PriorityComparator implements Comparator<AdItem> {
    final AdPagerController owner;

    PriorityComparator(AdPagerController owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AdItem a, AdItem b) {
        return a.compareTo(b);
    }
}
