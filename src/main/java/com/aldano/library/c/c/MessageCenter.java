package com.aldano.library.c.c;

/** Another name of the event bus, EventBus. */
public class MessageCenter extends EventBus {
}
