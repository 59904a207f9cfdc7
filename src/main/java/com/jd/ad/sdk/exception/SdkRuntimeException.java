/*
 * Unchecked exception that carries only an optional detail message and no cause.
 */
package com.jd.ad.sdk.exception;

import androidx.annotation.Nullable;

public final class SdkRuntimeException extends RuntimeException {
  public SdkRuntimeException(@Nullable String detailMessage) {
    super(detailMessage);
  }
}
