package com.aldano.library.core.event;

import com.aldano.library.c.c.EventBus;

/** Another name of the event bus, EventBus. */
public class MessageManager extends EventBus {
}
