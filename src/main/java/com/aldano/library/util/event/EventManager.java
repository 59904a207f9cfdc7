package com.aldano.library.util.event;

import com.aldano.library.c.c.EventBus;

/** Another name of the event bus, EventBus. */
public class EventManager extends EventBus {
}
