/*
 * Runs one fetch with an int timeout argument, returning an AdResponse or throwing IOException.
 */
package app.http;

import app.sdk.net.AdResponse;

import java.io.IOException;

public interface ResponseFetcher {
    AdResponse fetch(int timeoutMs) throws IOException;
}
