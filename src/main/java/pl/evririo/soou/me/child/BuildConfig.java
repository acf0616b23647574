package pl.evririo.soou.me.child;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.soou.child";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "1.0.16";
  public static final String API_ENDPOINT = System.getProperty("api.endpoint", "https://app.example/api/v1/");
  public static final String WS_ENDPOINT = System.getProperty("ws.endpoint", "wss://app.example/api/v1/nanny?access_token=");
  public static final String API_CLIENT_ID = "YOUR_API_CLIENT_ID";
  public static final String API_CLIENT_SECRET = "YOUR_API_CLIENT_SECRET";
  public static final Boolean DEBUG_PANEL  = false;
}
