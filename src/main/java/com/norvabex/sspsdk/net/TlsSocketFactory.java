/*
 * Wraps the platform TLS socket factory and forces its own enabled protocol list on every SSL
 * socket it hands out. The protocol set is chosen once per class load from the device SDK level.
 * The delegate is built in the constructor, and each createSocket overload forwards to the
 * delegate and then calls applyProtocols. If the delegate could not be built, every overridden
 * method returns null instead of throwing.
 */
package com.norvabex.sspsdk.net;

import android.os.Build;

import com.norvabex.sspsdk.util.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Shared by all instances; below Jelly Bean it lists only TLSv1, otherwise TLSv1 through
     * TLSv1.2.
     */
    private static String[] protocols;
    /**
     * Stays null when SSLContext setup fails in the constructor, and every overridden method
     * checks it before use.
     */
    private SSLSocketFactory delegate;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            protocols = new String[]{ "TLSv1", "TLSv1.1", "TLSv1.2" };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            protocols = new String[]{ "TLSv1", "TLSv1.1", "TLSv1.2" };
        } else {
            protocols = new String[]{ "TLSv1" };
        }
    }

    /**
     * Exceptions from getInstance or init are logged and not rethrown, so construction does not
     * fail on them but may leave delegate null.
     */
    public TlsSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance( "TLS" );
            // Null trust managers select the platform's default certificate validation
            context.init( null, null, new SecureRandom() );
            delegate = context.getSocketFactory();
        } catch (Exception e) {
            Logger.log( "TLSSocketFactory", "TLSSocketFactory error: ", e );
        }
    }

    /**
     * Non-SSL sockets pass through untouched; for an SSLSocket the enabled list is replaced with
     * protocols, so on an SDK 16 device it becomes TLSv1, TLSv1.1 and TLSv1.2 whatever the socket
     * had before.
     */
    private static void applyProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols( protocols );
        }
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket socket = null;
        if (delegate != null) {
            socket = delegate.createSocket( s, host, port, autoClose );
            applyProtocols( socket );
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Returns null rather than an empty array when no delegate exists.
        String[] suites = null;
        if (delegate != null) {
            suites = delegate.getDefaultCipherSuites();
        }
        return suites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        String[] suites = null;
        if (delegate != null) {
            suites = delegate.getSupportedCipherSuites();
        }
        return suites;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = null;
        if (delegate != null) {
            socket = delegate.createSocket( host, port );
            applyProtocols( socket );
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        Socket socket = null;
        if (delegate != null) {
            socket = delegate.createSocket( host, port, localHost, localPort );
            applyProtocols( socket );
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = null;
        if (delegate != null) {
            socket = delegate.createSocket( host, port );
            applyProtocols( socket );
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        Socket socket = null;
        if (delegate != null) {
            socket = delegate.createSocket( address, port, localAddress, localPort );
            applyProtocols( socket );
        }
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        Socket socket = null;
        if (delegate != null) {
            socket = delegate.createSocket();
            applyProtocols( socket );
        }
        return socket;
    }
}
