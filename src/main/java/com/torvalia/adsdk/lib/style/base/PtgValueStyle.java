/*
 * Base for styles that carry one fixed value of type T. Equality and hashing ignore that value:
 * two styles match when they are the same concrete class and getAttribute returns the very same
 * object, compared by reference.
 */
package com.torvalia.adsdk.lib.style.base;

import com.torvalia.adsdk.lib.interf.PtgStyle;

public abstract class PtgValueStyle<T> implements PtgStyle<T> {

    private final T value;

    public PtgValueStyle(T value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PtgStyle<?> that = (PtgStyle<?>) o;

        return this.getAttribute() == that.getAttribute();
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return getAttribute().hashCode();
    }
}
