package com.zenretra.hads.util.parse;

/**
 * Request keys of the house-ad protocol, kept as byte arrays; their values are not in the tree.
 */
public final class RequestKeys {

    public static final byte[] clientVersionKey = {}, placementKey = {};
}
