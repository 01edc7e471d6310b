package com.lorletia.activity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name used for cloud-to-device messages for this package.
     */
    public static final String C2D_MESSAGE = "com.sampleshoptwo.permission.C2D_MESSAGE";
  }
}
