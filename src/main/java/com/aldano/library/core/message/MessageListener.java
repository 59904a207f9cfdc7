package com.aldano.library.core.message;

/** Another name of the event bus listener, com.aldano.library.c.c.MessageListener. */
public interface MessageListener extends com.aldano.library.c.c.MessageListener {
}
