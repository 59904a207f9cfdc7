/*
 * Checked exception for failed HTTP calls that can keep the connection it came from, whose text is
 * added to the message.
 */
package sdk.core.internal.common.http;

import java.net.HttpURLConnection;

public class ResponseException extends Exception {

  public ResponseException(String msg) {
    super(msg);
  }

  public HttpURLConnection connection;

  public ResponseException(String err, HttpURLConnection connection) {
    super(err);
    this.connection = connection;
  }

  @Override
  public String getMessage() {
    // The message is followed by the connection's text in brackets, for example API_RESPONSE_500
    // [text]; any exception while adding it is ignored, and the text built so far is returned.
    StringBuilder err = new StringBuilder(String.valueOf(super.getMessage()));
    try {
      if (connection != null) {
        err.append(' ');
        err.append('[').append(connection.toString()).append(']');
      }
    } catch (Exception e) { }
    return err.toString();
  }

  @Override
  public String toString() {
    return getMessage();
  }
}
