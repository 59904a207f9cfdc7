/*
 * Hooks for HttpClient.send: shouldSkip can cancel a request, and onResult receives status 1 with
 * the body or 0 with an error message or null.
 */
package sdk.core.internal.common.http;

public interface RequestCallback {
  boolean shouldSkip(HttpRequest req);
  void onResult(HttpRequest req, int status, String result);
}
