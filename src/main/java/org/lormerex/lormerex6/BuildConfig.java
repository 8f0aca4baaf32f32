package org.lormerex.lormerex6;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "org.lormerex.lormerex6";
  public static final String BUILD_TYPE = "release";

  public static final String APPLICATION_ID = "org.lormerex.lormerex6";
  public static final String VERSION_DATE = "";
  public static final int VERSION_CODE = 3804;
  public static final String VERSION_NAME = "6.7.0";
  public static final String VSCODE_EXT_REQUIRED_VERSION = "";
  public static final boolean isInrt = false;
}
