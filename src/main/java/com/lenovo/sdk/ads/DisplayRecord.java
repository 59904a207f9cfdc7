/*
 * Records when an item was last shown, a minimum and maximum gap in milliseconds and a
 * probability, and decides whether it is due again.
 */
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

  public boolean isDue()
  {
    long now = System.currentTimeMillis();
    long elapsed = now - lastShownTime;

    // The gap must lie strictly between the bounds: 10000 ms with min 5000 and max 60000 passes to
    // sampling, while exactly 5000 or 60000 fails; if max <= min, nothing is ever due.
    if ((elapsed <= minIntervalMillis) || (elapsed >= maxIntervalMillis))
      return false;

    return AdActionHelper.isSampledIn(probability);
  }

  public DisplayRecord copy()
  {
    DisplayRecord copy = new DisplayRecord();

    copy.lastShownTime = lastShownTime;
    copy.minIntervalMillis = minIntervalMillis;
    copy.maxIntervalMillis = maxIntervalMillis;

    copy.probability = probability;

    return copy;
  }
}
