/*
 * Pairs an image id with its url. toString quotes both values, showing null when unset.
 */
package com.jd.ad.sdk.model;

import androidx.annotation.NonNull;

public class ImageAsset {
  public String id;
  public String url;

  @NonNull
  @Override
  public String toString() {
    return "JADImage{id='" + id + '\'' + ", url='" + url + '\'' + '}';
  }
}
