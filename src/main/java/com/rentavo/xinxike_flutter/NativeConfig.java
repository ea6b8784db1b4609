/*
 * Derives the native API addresses from the release fields of BuildConfig, whichever build type is
 * active.
 */
package com.rentavo.xinxike_flutter;

/**
 * @description: 对原生业务接口地址配置
 */
public class NativeConfig {

    /**
     * 模块路径
     */
    private static final String MODULE_BASE_URL = BuildConfig.BASE_RELEASE_URL_NOMAL_PATH;

    /**
     * 上传检查模块路径
     */
    private static final String UPLOAD_CHECK_PATH = BuildConfig.BASE_RELEASE_CHECK_FILE;

    /**
     * The paths are relative with no leading slash: with the current BuildConfig values PATH is
     * api/portal.do and CHECK_PATH is file/client/checkFile.
     */
    public static final String BASE_URL = BuildConfig.BASE_RELEASE_URL;
    /**
     * 请求地址
     */
    public static final String PATH = MODULE_BASE_URL + "/portal.do";
    /**
     * 上传服务地址
     */
    public static final String UPLOAD_URL = BuildConfig.BASE_RELEASE_UPLOAD_URL;

    /**
     * 上传路径
     */
    public static final String UPLOAD_PATH = BuildConfig.BASE_RELEASE_URL_UPLOAD_PATH;

    /**
     * 文件检查路径
     */
    public static final String CHECK_PATH = UPLOAD_CHECK_PATH + "/client/checkFile";
}
