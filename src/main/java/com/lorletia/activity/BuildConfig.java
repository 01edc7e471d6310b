package com.lorletia.activity;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sampleshoptwo";
  public static final String BUILD_TYPE = "sampleShopTwoRelease";
  public static final String FLAVOR = "sampleshoptwo";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "5.0";
}
