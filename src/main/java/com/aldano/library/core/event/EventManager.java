package com.aldano.library.core.event;

import com.aldano.library.c.c.EventBus;

/** Another name of the event bus, EventBus. */
public class EventManager extends EventBus {

    public static EventBus ins() {
        return getInstance();
    }
}
