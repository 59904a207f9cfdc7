/*
 * Mutable holder for one ad's text, image, video, link and tracking-URL fields. All fields are
 * public and unvalidated. toString lists them under snake_case labels, printing null for unset
 * references and 0 for unset image sizes.
 */
package com.jd.ad.sdk.model;

import androidx.annotation.NonNull;

import java.util.List;

public class AdItem {
  public String title;
  public String desc;
  public String itemId;
  public String clickUrl;
  public String dplUrl;
  public String img;
  /**
   * Kept apart from img. toString prints this list through the list's own toString, so each entry
   * appears as JADImage{...}.
   */
  public List<ImageAsset> imgs;
  public String video;
  public String adResource;
  public List<String> exposalUrls;
  public List<String> clickMonitorUrls;
  public String mediaStyle;
  public String downloadUrl;
  public String videoStartUrl;
  public String videoValidUrl;
  public String videoFinishUrl;
  /**
   * Both default to 0 until assigned, and nothing here ties them to the image named by img.
   */
  public int imgWidth;
  public int imgHeight;

  @NonNull
  @Override
  public String toString() {
    // Some labels differ from the field names: itemId prints as id and clickUrl as click_url. The
    // prefix is JADItem, not the class name.
    return "JADItem{"
        + "title='"
        + title
        + '\''
        + ", desc='"
        + desc
        + '\''
        + ", id='"
        + itemId
        + '\''
        + ", click_url='"
        + clickUrl
        + '\''
        + ", dpl_url='"
        + dplUrl
        + '\''
        + ", img='"
        + img
        + '\''
        + ", imgs="
        + imgs
        + ", video='"
        + video
        + '\''
        + ", ad_resource='"
        + adResource
        + '\''
        + ", exposal_urls="
        + exposalUrls
        + ", click_monitor_urls="
        + clickMonitorUrls
        + ", media_style='"
        + mediaStyle
        + '\''
        + ", download_url='"
        + downloadUrl
        + '\''
        + ", video_start_url='"
        + videoStartUrl
        + '\''
        + ", video_valid_url='"
        + videoValidUrl
        + '\''
        + ", video_finish_url='"
        + videoFinishUrl
        + '\''
        + ", img_width="
        + imgWidth
        + ", img_height="
        + imgHeight
        + '}';
  }
}
