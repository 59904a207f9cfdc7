/*
 * Thread factory that names each thread it creates "AsyncTask #n", numbering them from 1 upward.
 */
package com.lenovo.sdk.ads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AsyncTaskThreadFactory
  implements ThreadFactory
{
  /**
   * Atomic, so concurrent newThread calls always get distinct numbers.
   */
  private final AtomicInteger threadCount = new AtomicInteger(1);

  @Override
  public Thread newThread(Runnable runnable)
  {
    return new Thread(runnable, "AsyncTask #" + threadCount.getAndIncrement());
  }
}
