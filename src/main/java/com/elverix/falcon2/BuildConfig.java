package com.elverix.falcon2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elverix.falcon2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21500;
  public static final String VERSION_NAME = "v2.15.0";
  public static final String BUILD_COMMIT_ID = "24e15705";
  public static final String BUILD_GIT_BRANCH = "feature/dev_smile_2.16.0_1012";
  public static final String BUILD_TIMESTAMP = "20200103073231";
}
