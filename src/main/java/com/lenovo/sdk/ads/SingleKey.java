package com.lenovo.sdk.ads;

/**
 * A request of a url alone: a GET.
 */
class SingleKey {
    final String url;

    SingleKey(String url) {
        this.url = url;
    }
}
