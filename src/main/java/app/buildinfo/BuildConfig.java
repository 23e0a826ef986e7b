package app.buildinfo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.tunnelapp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 31500;
  public static final String VERSION_NAME = "3.1.500";
  public static final String FLAVOR_APPLICATION_ID = "com.example.tunnelapp";
  public static final String FLAVOR = "gp";
  public static final String BUILD_TIMESTAMP = "1675860944";
}
