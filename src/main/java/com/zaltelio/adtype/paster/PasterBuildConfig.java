/*
 * Compile-time constants for this build: a debug flag, the package name and the build type.
 */
package com.zaltelio.adtype.paster;

public final class PasterBuildConfig {
  public static final boolean isDebug = false;
  public static final String packageName = "com.zaltelio.adtype.paster";
  public static final String buildType = "release";
}
