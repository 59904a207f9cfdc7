/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package com.poly.base;

public class AdException extends Exception {

    public AdException(String msg) {
        super(msg);
    }
}
