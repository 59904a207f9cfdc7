package com.aldano.library.runtime.event;

import com.aldano.library.c.c.EventBus;

/** Another name of the event bus, EventBus. */
public class EventManager extends EventBus {

    public static EventBus instance() {
        return getInstance();
    }
}
