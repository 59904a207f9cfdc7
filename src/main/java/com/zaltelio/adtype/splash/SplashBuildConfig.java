/*
 * Fixed release build constants for the splash ad type module, with debugging turned off.
 */
package com.zaltelio.adtype.splash;

public final class SplashBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaltelio.adtype.splash";
  public static final String BUILD_TYPE = "release";
}
