package com.aldano.library.component.message;

import com.aldano.library.c.c.EventBus;

/** Another name of the event bus, EventBus. */
public class MessageManager extends EventBus {
}
