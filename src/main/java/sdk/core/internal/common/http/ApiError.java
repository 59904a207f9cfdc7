/*
 * Carries an error code and message, an optional sub-code, sub-message and cause, and the call
 * stack captured when the error is built, and moves them through Android parcels. Every
 * constructor chain ends in the four-argument one, which snapshots the current thread's stack and
 * trims it with filterStackTrace. writeToParcel and CREATOR must keep the same field order: code,
 * message, cause, stack, subCode, subMessage.
 */
package sdk.core.internal.common.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.core.internal.message.MessageProvider;

public class ApiError implements MessageProvider, Parcelable {

  /**
   * Default filter prefix; frames whose class name starts with it mark where the construction
   * frames end.
   */
  public static final String TAG = ApiError.class.getName();

  public int code;
  public String message;
  public int subCode;
  public String subMessage;
  public Throwable cause;
  public StackTraceElement[] stackTrace;

  public ApiError() {
    this(0, "");
  }

  public ApiError(int code, String message) {
    this(code, message, null);
  }

  public ApiError(int code, String message, Throwable cause) {
    this(code, message, cause, TAG);
  }

  public ApiError(int code, String message, Throwable cause, String filterPrefix) {
    this.code = code;
    this.message = message;
    this.cause = cause;
    // Thread.getStackTrace includes its own frames and these constructors, so the snapshot is
    // filtered right after.
    stackTrace = Thread.currentThread().getStackTrace();
    filterStackTrace(filterPrefix);
  }

  /**
   * Wraps a plain message under the fixed code 1004.
   */
  public static ApiError fromMessage(String msg) {
    return new ApiError(1004, msg);
  }

  /**
   * Keeps only the frames after the first frame whose class starts with filterPrefix, and also
   * drops every later matching frame. Example: [Thread, ApiError, ApiError, Caller, Main] with TAG
   * keeps [Caller, Main]. If nothing matches, nothing is kept.
   */
  public ApiError filterStackTrace(String filterPrefix) {
    boolean foundFrom = false;
    if (stackTrace.length > 0) {
      List<StackTraceElement> stackTraceElementList = new ArrayList<>(stackTrace.length);
      for (StackTraceElement element : stackTrace) {
        if (element == null) {
          continue;
        }
        if (element.getClassName().startsWith(filterPrefix)) {
          foundFrom = true;
        } else if (foundFrom) {
          stackTraceElementList.add(element);
        }
      }
      // The result keeps the original length, so kept frames fill the front and the remaining
      // slots stay null.
      StackTraceElement[] filtered = new StackTraceElement[stackTrace.length];
      stackTraceElementList.toArray(filtered);
      stackTrace = filtered;
    }
    return this;
  }

  public static ApiError createAdsNullError(){
    return new ApiError(10000,"ads is null");
  }

  @Override
  public String getMessage() {
    return this.message;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null parcel is ignored and nothing is written.
    if (dest == null) return;
    dest.writeInt(code);
    dest.writeString(message);
    dest.writeSerializable(cause);
    dest.writeArray(stackTrace);
    dest.writeInt(subCode);
    dest.writeString(subMessage);
  }

  public static final Creator<ApiError> CREATOR = new Creator<ApiError>() {

    @Override
    public ApiError createFromParcel(Parcel source) {
      // The no-arg constructor captures a fresh, filtered stack here, which the parcelled stack
      // then replaces.
      ApiError ae = new ApiError();
      ApiError.setCode(ae, source.readInt());
      ApiError.setMessage(ae, source.readString());
      ApiError.setCause(ae, (Throwable)source.readSerializable());
      // readArray always yields an Object[], so the elements are copied into a typed array
      Object[] frames = source.readArray(StackTraceElement.class.getClassLoader());
      ApiError.setStackTrace(ae,
          frames == null ? null : Arrays.copyOf(frames, frames.length, StackTraceElement[].class));
      ApiError.setSubCode(ae, source.readInt());
      ApiError.setSubMessage(ae, source.readString());
      return ae;
    }

    @Override
    public ApiError[] newArray(int size) {
      return new ApiError[size];
    }
  };

  /**
   * These static setters return the value they store; CREATOR uses them to fill each field in the
   * order written by writeToParcel.
   */
  public static int setCode(ApiError error, int code) {
    return error.code = code;
  }

  public static String setMessage(ApiError error, String message) {
    return error.message = message;
  }

  public static Throwable setCause(ApiError error, Throwable cause) {
    return error.cause = cause;
  }

  public static StackTraceElement[] setStackTrace(ApiError error, StackTraceElement[] stackTrace) {
    return error.stackTrace = stackTrace;
  }

  public static int setSubCode(ApiError error, int subCode) {
    return error.subCode = subCode;
  }

  public static String setSubMessage(ApiError error, String subMessage) {
    return error.subMessage = subMessage;
  }
}
