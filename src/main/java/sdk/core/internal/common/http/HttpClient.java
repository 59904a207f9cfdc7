/*
 * Sends HTTP requests described by HttpRequest objects and reports outcomes through each request's
 * RequestCallback. post and get build a request and hand it to RequestExecutor or RequestQueue
 * depending on ServerConfig.getReqMode(). send calls execute, which opens an HttpURLConnection,
 * writes a string body or a multipart form, and maps the status code to a body string or an
 * exception. send turns these into onResult calls with status 1 for a non-empty body and 0
 * otherwise. sendTimed first drops requests whose report window has passed, via isInSpaceTime.
 */
package sdk.core.internal.common.http;

import android.net.Uri;
import android.text.TextUtils;

import com.fo.compat.utils.RtbLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotActiveException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

import host.app.core.config.ServerConfig;
import host.app.core.time.DateFormats;
import sdk.core.internal.common.CollectionUtils;
import sdk.core.internal.common.dispatch.RequestExecutor;
import sdk.core.internal.common.dispatch.RequestQueue;
import sdk.core.internal.common.domain.RespDomainRecorder;

public class HttpClient {

  /**
   * Default callback on every new HttpRequest: never skips and ignores results.
   */
  public static final RequestCallback NO_CALLBACK = new RequestCallback() {
    @Override
    public boolean shouldSkip(HttpRequest req) {
      return false;
    }

    @Override
    public void onResult(HttpRequest req, int status, String result) {
    }
  };

  /**
   * Logs success when status is 1 and failure otherwise, cutting the URL to its first 45
   * characters plus an ellipsis.
   */
  public static RequestCallback LOG_CALLBACK = new RequestCallback() {
    @Override
    public boolean shouldSkip(HttpRequest req) {
      return false;
    }

    @Override
    public void onResult(HttpRequest req, int status, String result) {
      String shortUrl = (req.url.length() > 45) ? req.url.substring(0, 45) + "..." : req.url;
      if (status == 1) {
        RtbLogUtils.d("rtb_action", "consumption -- req success：\n  -" + shortUrl);
      } else {
        RtbLogUtils.d("rtb_action", "consumption -- req failure: \n  -" + shortUrl);
      }
    }
  };

  public static String execute(HttpRequest req) throws IOException, ResponseException {
    HttpURLConnection conn = null;
    // A null or empty URL returns an empty string before any connection is made, which send
    // reports as status 0.
    if (TextUtils.isEmpty(req.url)) return "";
    RespDomainRecorder.record(req.url);
    // Uri.encode escapes everything except letters, digits and these characters, so query
    // separators and existing percent escapes pass through unchanged, while spaces and non-ASCII
    // characters are percent-encoded.
    String url = Uri.encode(req.url, "@#&=*+-_.,:!?()/~'%");
    URL target = new URL(url);
    try {
      conn = (HttpURLConnection) target.openConnection();
      // Keys and values pass through String.valueOf, so a null value is sent as the text null.
      for (Map.Entry<String, String> e : req.headers.entrySet()) {
        conn.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
      }
      conn.setRequestMethod(req.method);
      conn.setDoInput(true);
      conn.setConnectTimeout(15000);
      conn.setReadTimeout(15000);
      // Only POST writes a body: a non-empty string body takes priority, and form data is sent
      // only when that body is empty.
      if ("POST".equals(req.method)) {
        conn.setDoOutput(true);
        if (!TextUtils.isEmpty(req.body)) {
          // String.getBytes uses the platform default charset.
          conn.getOutputStream().write(req.body.getBytes());
          conn.getOutputStream().flush();
          conn.getOutputStream().close();
        } else {
          if (!CollectionUtils.isEmpty(req.formData)) {
            // The boundary ends with the current time in hex; for example, at 255 ms it would be
            // BOUNDARYff.
            String BOUNDARY = "BOUNDARY" + Long.toHexString(System.currentTimeMillis());
            String lastBoundary = "--" + BOUNDARY + "\r\n";
            conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);
            conn.connect();
            PrintWriter writer = new PrintWriter(conn.getOutputStream());
            writer.write("\r\n");
            for (Map.Entry<String, Object> e : req.formData.entrySet()) {
              String k = e.getKey();
              Object v = e.getValue();
              // Entries with an empty key are skipped; values go through String.valueOf, so a null
              // value is written as null.
              if (!TextUtils.isEmpty(k)) {
                writer.write(lastBoundary);
                writer.write("Content-Disposition: form-data; name=\""+ k + "\"\r\n");
                writer.write("\r\n");
                writer.write(String.valueOf(v));
                writer.write("\r\n");
              }
            }
            // The closing delimiter is the boundary followed by two dashes; the writer is flushed
            // but not closed, and the request completes when getResponseCode is called.
            writer.write("--" + BOUNDARY + "--\r\n");
            writer.flush();
          }
        }
      }
      // HttpURLConnection returns -1 here when the response is not valid HTTP.
      int responseCode = conn.getResponseCode();
      RespDomainRecorder.record(req.url);
      // When the connection reports a URL that differs from the requested one, that URL is
      // recorded as well.
      URL respUrl = conn.getURL();
      if (respUrl != null) {
        String respDomain = respUrl.toString();
        if (!req.url.equals(respDomain)) RespDomainRecorder.record(respDomain);
      }
      String result;
      // Any status not listed below, such as 500, throws a ResponseException named after the code,
      // for example API_RESPONSE_500.
      switch (responseCode) {
        default:
          throw new ResponseException("API_RESPONSE_" + responseCode, conn);
        case 200: {
          // Bit 1 of flags skips reading the body and returns an empty string, which send reports
          // as status 0.
          if ((req.flags & 1) != 0) return "";
          InputStream in = conn.getInputStream();
          if (in != null) {
            req.responseBytes = readFully(in);
            // The raw bytes stay on the request in responseBytes and are decoded as UTF-8.
            result = new String(req.responseBytes, "UTF-8");
          } else {
            throw new NotActiveException();
          }
          return result;
        }
        case 400:
          throw new IOException("400 无效的请求");
        case 404:
          throw new IOException("404 not found");
        case 204:
          // no content is treated as a failed request
          throw new NotActiveException();
        // For -1 the switch is left, and after the connection is released execute returns null,
        // which send reports as status 0.
        case -1:
          break;
      }
    } catch (SocketTimeoutException e) {
      // Timeouts from the 15-second connect or read limits get their own message prefix.
      RtbLogUtils.e(e.getMessage());
      throw new ResponseException("TIMEOUT_API_RESPONSE: " + e.getMessage());

    } catch (Exception e) {
      // Every other exception from the block above is rewrapped here, including the status
      // exceptions. For example, a 404 ends up as a ResponseException with the message Unknown:
      // 404 not found.
      RtbLogUtils.e(e.getMessage());
      throw new ResponseException("Unknown: " + e.getMessage());
    } finally {
      // The connection is always released, and a failure while disconnecting is only printed.
      if (conn != null) {
        try {
          conn.disconnect();
        }catch (Exception e){
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  /**
   * Drops the request if its report window has passed; otherwise it sends the request and logs how
   * long the send took, as an error above 20 seconds. An IOException from send is printed, not
   * rethrown.
   */
  public static void sendTimed(HttpRequest req) {
    if (!isInSpaceTime(req.requestTime,req.delayReportTime)){
      return ;
    }
    try {
      String rtbRequestTime = DateFormats.TIME_FORMAT.format(new Date(req.requestTime));
      RtbLogUtils.d("SPACE_TIME -------->A rtbRequestTime: " + rtbRequestTime);
      long st = System.currentTimeMillis();
      HttpClient.send(req);
      long spaceTime = System.currentTimeMillis() - st;
      if (spaceTime > 20000) {
        RtbLogUtils.e("SPACE_TIME ---->B rtbRequestTime: " + rtbRequestTime + " 耗时 " + spaceTime);
      } else {
        RtbLogUtils.d("SPACE_TIME ---->B rtbRequestTime: " + rtbRequestTime + " 耗时 " + spaceTime);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void send(HttpRequest req) throws IOException {
    // shouldSkip lets the callback cancel a request before any network work; no onResult call
    // follows a skip.
    if (req.callback.shouldSkip(req)) {
      return;
    }
    String respBody = "";
    try {
      respBody = HttpClient.execute(req);
      // A null or empty result goes to the callback as status 0 with a null result; anything else
      // is status 1 with the body.
      if (TextUtils.isEmpty(respBody)) {
        req.callback.onResult(req, 0, null);
      } else {
        req.callback.onResult(req, 1, respBody);
      }
    } catch (IOException e) {
      String errMsg = String.valueOf(e.getMessage());
      RtbLogUtils.i(errMsg);
      // Only these two messages become a status-0 result; any other IOException, such as a
      // malformed URL, reaches the caller without an onResult call.
      if ("404 not found".equals(errMsg) || "400 无效的请求".equals(errMsg)) {
        req.callback.onResult(req, 0, errMsg);
      } else {
        throw e;
      }
    } catch (ResponseException e) {
      // A ResponseException message includes the connection text in brackets when a connection was
      // attached.
      RtbLogUtils.e(String.valueOf(e.getMessage()));
      req.callback.onResult(req, 0, String.valueOf(e.getMessage()));
    } catch (Exception e) {
      // Runtime failures are reported the same way, as status 0 with their message.
      RtbLogUtils.e(String.valueOf(e.getMessage()));
      req.callback.onResult(req, 0, String.valueOf(e.getMessage()));
    }
  }

  /**
   * Same as send, but an IOException is printed instead of thrown.
   */
  public static void sendQuietly(HttpRequest req) {
    try {
      HttpClient.send(req);
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }

  /**
   * Delegates to get unchanged.
   */
  public static void getWithDelay(String url, Map<String, String> params, long requestTime, long delaySeconds) {
    get(url, params, requestTime, delaySeconds);
  }

  /**
   * A non-empty data string turns the request into a POST with that body; otherwise it stays a GET
   * with no body.
   */
  public static void post(String url, String data, RequestCallback callback) {
    HttpRequest req = new HttpRequest(url);
    req.callback = callback;
    if (!TextUtils.isEmpty(data)) {
      req.body = data;
      req.method = "POST";
    }

    // Mode 1 runs the request through RequestExecutor; any other mode queues it on RequestQueue.
    if (ServerConfig.getReqMode() == 1) {
      RequestExecutor.execute(req);
    } else {
      RequestQueue.enqueue(req);
    }
  }

  /**
   * params replaces the request's headers map, so execute sends the entries as HTTP headers, not
   * as query text. delaySeconds is stored in milliseconds, so 5 becomes 5000, next to requestTime
   * for isInSpaceTime.
   */
  public static void get(String url, Map<String, String> params, long requestTime, long delaySeconds) {
    HttpRequest req = new HttpRequest(url);
    req.method = "GET";
    req.headers = params;
    req.requestTime = requestTime;
    req.delayReportTime = delaySeconds * 1000;
    if (ServerConfig.getReqMode() == 1) {
      RequestExecutor.executeDelayed(req);
    } else {
      RequestQueue.enqueueDelayed(req);
    }
  }

  /**
   * Returns true while the time elapsed since requestTime exceeds delayReportTime by at most 20
   * seconds. Example: a requestTime 10000 ms ago with a delay of 5000 gives spaceTime 5000, so
   * true; 30000 ms ago with the same delay gives 25000, so false.
   */
  public static boolean isInSpaceTime(long requestTime, long delayReportTime){
    String rtbRequestTime = DateFormats.TIME_FORMAT.format(new Date(requestTime));
    long spaceTime = System.currentTimeMillis() - requestTime - delayReportTime;
    if (spaceTime> 20000){
      RtbLogUtils.e("SPACE_TIME -----== >0 rtbRequestTime: " + rtbRequestTime + " delayReportTime : " + delayReportTime + " spaceTime: " + spaceTime);
      return false;
    }
    RtbLogUtils.d("SPACE_TIME -----== >0 rtbRequestTime: " + rtbRequestTime + " delayReportTime : " + delayReportTime + " spaceTime: " + spaceTime);
    return true;
  }

  /**
   * Reads the stream to its end in 1 KB chunks; an IOException leaves through sneakyThrow without
   * being declared.
   */
  public static byte[] readFully(InputStream in) {
    try {
      int len;
      byte[] buf = new byte[1024];
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      while ((len = in.read(buf)) != -1) {
        bos.write(buf, 0, len);
      }
      bos.close();
      return bos.toByteArray();
    } catch (IOException e) {
      throw sneakyThrow(e);
    }
  }

  public static  void getAll(List<String> feedBackUrls, Map<String, String> params,long requestTime, long delaySeconds) {
    // A null or empty list sends nothing; each URL gets its own delayed GET with the same params
    // and timing.
    if (feedBackUrls == null || feedBackUrls.size() <= 0) return;
    for (String url : feedBackUrls) {
      getWithDelay(url, params, requestTime, delaySeconds);
    }
  }

  // rethrows a checked exception unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
