/*
 * Mutable state for one request, which HttpClient fills, sends and stores the response bytes back
 * into; it defaults to a GET with empty maps and the no-op callback.
 */
package sdk.core.internal.common.http;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

  public String url;
  public String method = "GET";
  public Map<String, String> headers = new HashMap<>();
  public Map<String, Object> formData = new HashMap<>();
  public String body;
  public RequestCallback callback = HttpClient.NO_CALLBACK;
  public byte[] responseBytes;
  /**
   * Bit 1 makes execute skip reading the response body.
   */
  public int flags = 0;

  public long requestTime;
  public long delayReportTime;


  public HttpRequest(String url) {
    this.url = url;
  }
}
