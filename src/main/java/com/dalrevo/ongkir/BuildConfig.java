package com.dalrevo.ongkir;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dalrevo.ongkir.jtp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "18.0.1";
  public static final String API_KEY = "YOUR_API_KEY";
  public static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
  public static final String ADMOB_INTER_ID = "YOUR_ADMOB_INTER_ID";
  public static final String URL_API = "http://localhost:8089/";
}
