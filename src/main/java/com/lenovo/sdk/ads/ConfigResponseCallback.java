package com.lenovo.sdk.ads;

/**
 * Takes the download url out of the download ad's config response, then downloads.
 */
class ConfigResponseCallback extends ResultCallback<String> {
    final WebAd owner;

    ConfigResponseCallback(WebAd owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        try {
            WebAd.findClickUrl(owner, new org.json.JSONObject(result));
        } catch (Exception e) {
            Logger2.log(e);
        }
        if (owner.context != null) {
            owner.download(owner.context);
        }
    }
}
