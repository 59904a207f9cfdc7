/*
 * Describes a POST request to a given URL with a JSON body. The two-argument constructor passes
 * the key "@cuk" to the three-argument one.
 */
package com.lenovo.sdk.ads;

public class PostRequest extends BaseRequest {
    String url;

    public PostRequest(String url, String json) {
        this(url, json, "@cuk");
    }

    public PostRequest(String url, String json, String key) {
        method = "POST";
        this.url = url;
        this.key = key;
        setBody(json);
    }

    @Override
    public String getUrl() {
        return url;
    }
}
