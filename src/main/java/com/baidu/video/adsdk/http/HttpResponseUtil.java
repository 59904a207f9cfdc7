/*
 * Helpers for HTTP responses: reading a response body as text, inflating it first when a
 * Content-Encoding header mentions gzip, and putting the SDK pid into a URL template.
 */
package com.baidu.video.adsdk.http;

import android.text.TextUtils;

import com.baidu.video.adsdk.core.AdSdkConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class HttpResponseUtil {
	public static String defaultBody = "";
	
	/**
	 * Returns null for a null response, otherwise the whole entity as text. The gzip check ignores
	 * case and matches a substring, so a header value such as "x-gzip" also counts.
	 */
	public static String readResponseBody(HttpResponse response) throws IOException {
		if(null == response) {
			return null;
		}

        Header[] encodings = response.getHeaders("Content-Encoding");
        boolean isGzip = false;
        if (encodings != null && encodings.length > 0) {
            for(Header encoding : encodings) {
                if(encoding.getValue().toLowerCase().indexOf("gzip") > -1) {
                    isGzip = true;
                    break;
                }
            }
        }
        // The gzip path joins lines with their line terminators removed, so a body "a\nb" comes
        // back as "ab". Read errors are logged and rethrown, and the streams are closed in finally
        // either way.
        if(isGzip) {
            InputStream bodyInputStream = response.getEntity().getContent();
            GZIPInputStream gis = new GZIPInputStream(bodyInputStream);
            StringBuffer sb = new StringBuffer();
            String line = "";
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(gis));

            try {
                while ((line = buffReader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                try {
                    gis.close();
                    buffReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bodyInputStream != null) {
                    try {
                        bodyInputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return sb.toString();
        }

		// EntityUtils takes the charset from the entity's content type and falls back to
		// ISO-8859-1 when none is given.
		return EntityUtils.toString(response.getEntity());
	}

    /**
     * A null or empty URL comes back unchanged. Every "{pid}" is replaced with AdSdkConstants.pid,
     * so "a?p={pid}" becomes "a?p=" followed by that value.
     */
    public static String replacePidPlaceholder(String origUrl) {
        if(TextUtils.isEmpty(origUrl)) {
            return origUrl;
        }
        if(origUrl.contains("{pid}")) {
            String newUrl = origUrl.replace("{pid}", AdSdkConstants.pid);
            return newUrl;
        }
        return origUrl;
    }
}
