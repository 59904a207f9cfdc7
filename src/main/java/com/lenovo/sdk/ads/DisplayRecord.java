package com.lenovo.sdk.ads;

import java.io.Serializable;

public class DisplayRecord
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  public long lastShownTime;

  public int minIntervalMillis;

  public int maxIntervalMillis;

  public int probability;

  /**
   * True only when the elapsed time lies strictly between the two bounds and the random chance
   * passes.
   */
  public boolean isDue()
  {
    long l1 = System.currentTimeMillis();
    // Example: with min 1000, max 60000, elapsed 500 or 60000 returns false, elapsed 30000 rolls
    // the chance.
    long l2 = l1 - lastShownTime;

    if ((l2 <= minIntervalMillis) || (l2 >= maxIntervalMillis))
      return false;

    return AdActionHelper.isSampledIn(probability);
  }

  /**
   * Returns a field-by-field copy so edits do not affect this record.
   */
  public DisplayRecord copy()
  {
    DisplayRecord localDisplayRecord = new DisplayRecord();

    localDisplayRecord.lastShownTime = lastShownTime;
    localDisplayRecord.minIntervalMillis = minIntervalMillis;
    localDisplayRecord.maxIntervalMillis = maxIntervalMillis;

    localDisplayRecord.probability = probability;

    return localDisplayRecord;
  }
}
