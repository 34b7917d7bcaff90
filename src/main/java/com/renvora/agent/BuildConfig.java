package com.renvora.agent;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.renvora.agent";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "ANZHI";
    public static final int VERSION_CODE = 14;
    public static final String VERSION_NAME = "4.0";
}
