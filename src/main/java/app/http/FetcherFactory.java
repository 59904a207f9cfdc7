/*
 * Builds a ResponseFetcher bound to one given HttpRequest.
 */
package app.http;

import app.sdk.net.HttpRequest;

public interface FetcherFactory {
    ResponseFetcher create(HttpRequest request);
}
