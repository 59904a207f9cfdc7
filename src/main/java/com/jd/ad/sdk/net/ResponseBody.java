/*
 * Wraps a response's content type and buffered stream. readText decodes the stream into a String
 * using the charset parameter of the content type, and close releases the stream. Both methods
 * pass any exception, checked ones included, through sneakyThrow, so callers get the original
 * exception type without a throws clause.
 */
package com.jd.ad.sdk.net;

import android.text.TextUtils;

import com.jd.ad.sdk.device2.StreamUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.nio.charset.Charset;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class ResponseBody implements Closeable {
    public String contentType;
    public BufferedInputStream stream;

    public ResponseBody(String contentType, BufferedInputStream stream) {
        super();
        this.contentType = contentType;
        this.stream = stream;
    }

    /**
     * Any failure while closing the stream is rethrown unchanged, not wrapped.
     */
    @Override
    public void close() {
        try {
            stream.close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String readText() {
        try {
            String contentType = this.contentType;
            TimeZone timeZone = RequestBody.timeZone;
            // Takes the charset parameter of the content type, UTF-8 when there is none
            String charset = "UTF-8";
            if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty("charset")) {
                // Splits on semicolons and takes the first parameter whose name equals "charset"
                // ignoring case and surrounding spaces, e.g. "text/plain; Charset = ISO-8859-1"
                // gives "ISO-8859-1"; tokens with no '=' or with '=' first are skipped.
                StringTokenizer tokenizer = new StringTokenizer(contentType, ";");
                while (tokenizer.hasMoreElements()) {
                    String token = tokenizer.nextToken();
                    int equalsIndex = token.indexOf('=');
                    if (equalsIndex > 0 && "charset".equalsIgnoreCase(token.substring(0, equalsIndex).trim())) {
                        charset = token.substring(equalsIndex + 1).trim();
                        break;
                    }
                }
            }

            String result;
            // An empty value after "charset=" falls back to UTF-8; an unknown charset name makes
            // the String constructor throw UnsupportedEncodingException, which is rethrown as is.
            if (TextUtils.isEmpty(charset)) {
                result = new String(StreamUtils.readBytes(stream), Charset.forName("UTF-8"));
            } else {
                result = new String(StreamUtils.readBytes(stream), charset);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" so the compiler
        // treats the path as ending.
        throw (T) thrown;
    }

}
