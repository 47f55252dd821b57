package com.dormetix.TruckRacing.m4399.resources;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class xml {
    private xml() {}

    /**
     * network security config
     */
    public static final int network_security_config=0x7f0f0006;
  }
}
