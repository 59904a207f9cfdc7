package com.aldano.library.event.core;

import com.aldano.library.c.c.EventBus;

/** Another name of the event bus, EventBus. */
public class EventManager extends EventBus {
}
