package com.evvolin.ssp.open;

/**
 * SDK init state: which server environment the requests go to.
 */
public class UBiXInitManger {

    public enum NetEnvironment {
        ONLINE, TEST
    }

    public static NetEnvironment sNetEnvironment = NetEnvironment.ONLINE;
}
