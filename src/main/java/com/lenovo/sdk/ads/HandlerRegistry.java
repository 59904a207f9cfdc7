/*
 * A process-wide registry of TouchDispatcher objects keyed by an int id, each holding
 * TouchListener instances. register builds a dispatcher from the first listener for an id and
 * keeps it only if isAvailable is true. unregister removes the listener and drops the dispatcher
 * once it is empty. Exceptions in both methods are swallowed.
 */
package com.lenovo.sdk.ads;

import android.util.SparseArray;

public class HandlerRegistry
{

    private static HandlerRegistry instance;
    private SparseArray<TouchDispatcher> handlers = new SparseArray<TouchDispatcher>();

    public static HandlerRegistry getInstance()
    {
        if (instance == null)
        {
            instance = new HandlerRegistry();
        }
        return instance;
    }

    // Register a new handler
    public void register(final int id, final TouchListener listener)
    {
        try
        {
            TouchDispatcher handler = this.handlers.get(id);
            if (handler == null)
            {
                // Only the first listener for an id builds the dispatcher, and later listeners for
                // that id join it.
                handler = listener.build();
                if (!handler.isAvailable())
                {
                    // An unavailable dispatcher is neither stored nor given the listener, so the
                    // registration is dropped without notice.
                    return;
                }
                this.handlers.put(id, handler);
            }

            handler.offer(listener);
        } catch (final Throwable t)
        {
        }
    }

    // Unregister an existing handler
    public void unregister(final int id, final TouchListener listener)
    {
        try
        {
            final TouchDispatcher h = this.handlers.get(id);
            if (h != null)
            {
                h.remove(listener);
                if (h.isEmpty())
                {
                    this.handlers.remove(id);
                }
            }
        } catch (final Throwable t)
        {
        }
    }
}
