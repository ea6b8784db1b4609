package com.rentavo.xinxike_flutter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rentavo.yxgj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tybb";
  public static final int VERSION_CODE = 481200;
  public static final String VERSION_NAME = "4.8.12";
  public static final String BASE_DEBUG_CHECK_FILE = "file";
  public static final String BASE_DEBUG_UPLOAD_URL = "http://service.example/";
  public static final String BASE_DEBUG_URL = "http://service.example/";
  public static final String BASE_DEBUG_URL_NOMAL_PATH = "api";
  public static final String BASE_DEBUG_URL_UPLOAD_PATH = "file/upload";
  public static final String BASE_RELEASE_CHECK_FILE = "file";
  public static final String BASE_RELEASE_UPLOAD_URL = "http://service.example/";
  public static final String BASE_RELEASE_URL = "http://service.example/";
  public static final String BASE_RELEASE_URL_NOMAL_PATH = "api";
  public static final String BASE_RELEASE_URL_UPLOAD_PATH = "file/upload";
}
