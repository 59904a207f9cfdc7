/*
 * Mutable holder for the material items CacheManager.preload filters and downloads; starts empty.
 */
package com.norvabex.sspsdk.player.cache;

import com.norvabex.sspsdk.tracking.model.MaterialItem;

import java.util.ArrayList;
import java.util.List;

public final class MaterialList {
    public List<MaterialItem> items = new ArrayList<>(8);

    public MaterialList() {
    }
}
