/*
 * Receives one download's outcome: onComplete gets the URL and saved path, onFail the URL, an
 * AdError and a path.
 */
package com.evvolin.ssp.ad.resource;

import com.evvolin.ssp.open.AdError;

import java.io.Serializable;

public interface ResourceDownloadListener extends Serializable {

    public void onComplete(String url,String filePath);

    public void onFail(String url, AdError error, String filePath);
}
