/*
 * Checked I/O exception that carries only an optional message and no cause.
 */
package com.jd.ad.sdk.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class SdkIOException extends IOException {
  public SdkIOException(@Nullable String message) {
    super(message);
  }
}
