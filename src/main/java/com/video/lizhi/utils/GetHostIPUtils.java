package com.video.lizhi.utils;

import java.util.HashMap;

/**
 * The host to address table the server hands out in its settings ("dns_host_list").
 */
public class GetHostIPUtils {
    private static final HashMap<String, String> hosts = new HashMap<>();

    public static void getHosts(HashMap<String, String> hostList) {
        if (hostList != null) {
            hosts.putAll(hostList);
        }
    }

    /** The address given for host, or null. */
    public static String getHostIp(String host) {
        return hosts.get(host);
    }
}
