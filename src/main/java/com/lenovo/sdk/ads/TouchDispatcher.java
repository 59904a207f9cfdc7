/*
 * Contract to add, remove and query a collection of TouchListener entries.
 */
package com.lenovo.sdk.ads;

public interface TouchDispatcher {

    void offer(TouchListener listener);

    boolean isAvailable();

    void remove(TouchListener listener);

    boolean isEmpty();
}
