package com.aldano.library.component.event;

/** Another name of the event bus listener, com.aldano.library.c.c.MessageListener. */
public interface EventListener extends com.aldano.library.c.c.MessageListener {
}
