/*
 * Constants for Hippy pages and bundles: intent keys that carry the parsed Hippy parameters, the
 * on-disk layout and preference file names used by TvHippyBundleManager, update endpoints, domain
 * flags and SDK identifiers. HIPPY_BUNDLE_FILE_PATH is inserted between the files dir and
 * "<module>/<version>", and HIPPY_BUNDLE_FILE_SUFFIX is the whole bundle file name rather than an
 * extension.
 */
package com.lanvenex.video.hippy;

// Hippy相关的参数
    public class TvHippyConfig {
    // intent解析后的入参
    public static final String HIPPY_INTENT_CONFIG = "hippyConfig";

    // intent解析后的入参-目标moduleName,用来描述一个hippy页面
    public static final String HIPPY_INTENT_CONFIG_MODULE = "hippyModule";


    // intent解析后的入参-入口页面
    public static final String HIPPY_INTENT_CONFIG_ENTRYPAGE = "hippyEntryPage";


    // intent解析后的入参-透传query参数
    public static final String HIPPY_INTENT_CONFIG_QUERY = "hippyQuery";


    // intent解析后的入参-activity的背景色是否透明
    public static final String HIPPY_INTENT_CONFIG_TRANSPARENT = "hippyTransparent";

    // intent中hippy参数的key
    public static final String HIPPY_INTENT_KEY = "hippyPara";

    // 默认版本号
    public static final int HIPPY_BUNDLE_DEFAULT_VERSION = 0;

    // 文件路径
    public static final String HIPPY_BUNDLE_FILE_PATH = "/hippy/bundles/";
    // 文件后缀
    public static final String HIPPY_BUNDLE_FILE_SUFFIX = "index.android.jsbundle";
    // zip文件后缀
    public static final String HIPPY_BUNDLE_ZIP_FILE_SUFFIX = ".zip";
    // SP名称
    public static final String HIPPY_BUNDLE_SP = "hippy_bundle_preferences";
    /**
     * Second preferences file name alongside HIPPY_BUNDLE_SP; version records live in whichever
     * name HippyEnv.getJsbundleSp returns.
     */
    public static final String HIPPY_BUNDLE_TEST_SP = "hippy_bundle_test_preferences";
    // base
    public static final String HIPPY_BASE_BUNDLE = "base.android.jsbundle";

    // 测试线
    public static final String UPDATE_URL_TEST = "https://bundles-test.example/update";

    // 正式线
    public static final String UPDATE_URL_RELEASE = "https://bundles.example/update";

    // 正式和测试域名标识
    public static final String HIPPY_DOMAIN_RELEASE = "HIPPY_DOMAIN_RELEASE";

    public static final String HIPPY_DOMAIN_TEST = "HIPPY_DOMAIN_TEST";

    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String APP_SECRETKEY = "YOUR_APP_SECRET_KEY";

    /**
     * Asset bundles are named "<module>.jsbundle"; getAssetModuleName strips everything from the
     * first dot to get the module.
     */
    public static final String HIPPY_BUNDLE_ASSET_SUFFIX = ".jsbundle";

    public static final String SDK_VERSION = "1.1";

}
