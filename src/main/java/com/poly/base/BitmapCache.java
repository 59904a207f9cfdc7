/*
 * Interface for a bitmap cache keyed by string, with capacity and size queries and a clear
 * operation.
 */
package com.poly.base;

import android.graphics.Bitmap;

public interface BitmapCache {

    /**
     * This field is set when the interface is initialized, by calling begin$. That method builds a
     * do-nothing anonymous implementation, discards it and returns true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        new BitmapCache() {
            @Override
            public int maxSize() {
                return 0;
            }

            @Override
            public Bitmap getBitmap(String cacheKey) {
                return null;
            }

            @Override
            public void putBitmap(String cacheKey, Bitmap originalUrlResponse) {
            }

            @Override
            public void clear() {
            }

            @Override
            public int size() {
                return 0;
            }
        };
        return true;
    }

    int maxSize();

    Bitmap getBitmap(String cacheKey);

    void putBitmap(String cacheKey, Bitmap originalUrlResponse);

    void clear();

    int size();
}
