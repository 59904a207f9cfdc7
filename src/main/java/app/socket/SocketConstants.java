/*
 * Holds the protocol version number as a shared compile-time constant.
 */
package app.socket;

public class SocketConstants {
    public static final int PROTOCOL_VERSION = 1;
}
