package app.config;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.yz.baselib";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String FX_SERVER_URL = "http://api-one.example:8085";
  public static final String OSS_BASE_URL = "https://storage.example/other/";
  public static final String UM_SERVER_URL = "http://stats.example/";
  public static final String BUILD_TIME = "2022/09/06 13:33:08";
}
