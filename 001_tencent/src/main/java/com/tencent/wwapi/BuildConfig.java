package com.tencent.wwapi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.wwapi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "2.0.12.6";

  public static final String colorPath = "/Users/builduser/ios/velsavan_ios/src/android_submodule/library/tool_base/src/main/res/values/colors_final_card.xml";
}
