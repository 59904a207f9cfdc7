// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

/** The SDK's internal container, which callers reach by reflection to read its settings. */
public interface IXAdContainerFactory {
    Object getRemoteParam(String key);
}
