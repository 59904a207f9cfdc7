/*
 * Extends MessageListener with onCompleted; EventBus itself only calls handleMessage.
 */
package com.aldano.library.c.c;

public interface CompletionListener extends MessageListener
{
    public void onCompleted();
}
