/*
 * Attribute identified only by its name. equals accepts exactly this class, so subclasses never
 * match, and it compares names null-safely; hashCode agrees by returning 0 for a null name, so
 * instances built with one name act as one key.
 */
package com.torvalia.adsdk.lib.style.base;

import com.torvalia.adsdk.lib.interf.PtgAttribute;

public class PtgValueAttribute implements PtgAttribute {

    private final String name;

    public PtgValueAttribute(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PtgValueAttribute.class != o.getClass()) return false;

        PtgValueAttribute that = (PtgValueAttribute) o;

        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String name() {
        return name;
    }
}
