/*
 * Wraps a NetworkClient given at construction, and the static getClient reads it back from a
 * wrapper.
 */
package com.poly.base;

public class ClientWrapper {

    public static final String CLIENT_NAME = "IceNetworkClient";

    public NetworkClient client;

    public ClientWrapper(NetworkClient client) {
        this.client = client;
    }

    public static NetworkClient getClient(ClientWrapper clientWrapper) {
        return clientWrapper.client;
    }
}
