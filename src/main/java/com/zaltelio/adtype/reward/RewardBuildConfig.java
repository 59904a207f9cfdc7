/*
 * Fixed build constants for a release build with debugging off.
 */
package com.zaltelio.adtype.reward;

public final class RewardBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.zaltelio.adtype.reward";
  public static final String BUILD_TYPE = "release";
}
