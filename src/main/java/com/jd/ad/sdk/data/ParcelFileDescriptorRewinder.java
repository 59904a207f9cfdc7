/*
 * Seeks a ParcelFileDescriptor back to offset 0 with Os.lseek on every getResource call, so the
 * same descriptor can be read again from its start. The factory wraps each descriptor it is given
 * in a new rewinder, and close leaves the descriptor for its owner to close.
 */
package com.jd.ad.sdk.data;

import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;

/**
 * 用于确保从 {@link java.io.FileDescriptor} 支持的 {@link
 * ParcelFileDescriptor} 倒回实例的 {@link DataRewinder}
 * 实现
 *
 * <p>此类<strong>不会</strong>关闭 {@link
 * ParcelFileDescriptor}。
 */
public final class ParcelFileDescriptorRewinder implements DataRewinder {
  public final InternalRewinder rewinder;

  /**
   * Callers need this check before building a rewinder, because the constructor, InternalRewinder
   * and the factory all require API 21, where Os.lseek is available.
   */
  public static boolean isSdkSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public ParcelFileDescriptorRewinder(ParcelFileDescriptor parcelFileDescriptor) {
    this.rewinder =
        new InternalRewinder(parcelFileDescriptor);
  }

  @NonNull
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public Object getResource() {
    // Each call seeks again, so a resource fetched twice starts at offset 0 both times.
    return rewinder.rewind();
  }

  @Override
  public void close() {
    // Do nothing.
  }

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public static final class InternalRewinder {
    public final ParcelFileDescriptor fileDescriptor;

    public InternalRewinder(ParcelFileDescriptor fileDescriptor) {
      this.fileDescriptor = fileDescriptor;
    }

    public ParcelFileDescriptor rewind() {
      try {
        // lseek moves the offset of the descriptor itself, so any other reader of this same
        // descriptor also sees the position reset.
        Os.lseek(fileDescriptor.getFileDescriptor(), 0, OsConstants.SEEK_SET);
      } catch (ErrnoException e) {
        // The ErrnoException is wrapped in an IOException and thrown unchecked, so a failed seek
        // reaches the caller as a checked IOException.
        throw sneakyThrow(new IOException(e));
      }
      return fileDescriptor;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  /**
   * 使用 {@link ParcelFileDescriptorRewinder} 实例的
   * {@link DataRewinder.Factory}。
   */
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public static final class ParcelFileDescriptorRewinderFactory
      implements DataRewinder.Factory {

    @NonNull
    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
      return ParcelFileDescriptor.class;
    }

    @NonNull
    @Override
    public DataRewinder build(@NonNull Object data) {
      // Any data that is not a ParcelFileDescriptor fails this cast with a ClassCastException.
      return new ParcelFileDescriptorRewinder((ParcelFileDescriptor) data);
    }
  }
}
