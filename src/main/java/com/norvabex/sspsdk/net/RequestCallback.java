package com.norvabex.sspsdk.net;

/**
 * Marks the receiver of a Request's answer; the request only carries it.
 */
public interface RequestCallback {
}
