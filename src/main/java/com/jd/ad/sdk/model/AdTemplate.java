/*
 * Holds a template's JSON text, its update timestamp as a string, and its id.
 */
package com.jd.ad.sdk.model;

import androidx.annotation.NonNull;

public class AdTemplate {
  public String templateJson;
  public String updateTimeStamp;
  /**
   * Starts at -1 rather than 0, so an unassigned instance prints templateID='-1'.
   */
  public int templateId = -1;

  @NonNull
  @Override
  public String toString() {
    return "JADTemplate{"
        + "templateID='"
        + templateId
        + '\''
        + ", templateUpdateTimeStamp='"
        + updateTimeStamp
        + '\''
        + ", templateJSON='"
        + templateJson
        + '\''
        + '}';
  }
}
