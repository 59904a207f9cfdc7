/*
 * Receives an event's what code, two int arguments and data object from EventBus.
 */
package com.aldano.library.c.c;

public interface MessageListener
{
    public void handleMessage( int what, int arg1, int arg2, Object data );
}
