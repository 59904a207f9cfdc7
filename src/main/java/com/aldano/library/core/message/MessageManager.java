package com.aldano.library.core.message;

import com.aldano.library.c.c.EventBus;

/** Another name of the event bus, EventBus. */
public class MessageManager extends EventBus {
}
