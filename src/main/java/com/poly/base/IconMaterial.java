package com.poly.base;

public class IconMaterial extends AdViewNode {
    /**
     * Fixes the node type to "ICON". value is assigned after the super constructor returns.
     */
    public IconMaterial(String cid, String pid, AdViewHost viewHost, String value) {
        super(cid, pid, "ICON", viewHost);
        this.value = value;
    }
}
