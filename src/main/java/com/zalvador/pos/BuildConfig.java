package com.zalvador.pos;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.zalvador.seldatecKiosk";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "kiosk";

  public static final int VERSION_CODE = 8;

  public static final String VERSION_NAME = "1.0.0.b5";

  public static final String SELDATEC_SERVER_URL = "https://api.possystem.example";

  public static final String SELDATEC_ONLINE_SERVER_URL = "https://online.possystem.example";

  public static final String MY_BACK_OFFICE_SERVER_URL = "https://backoffice-api.possystem.example";

  public static final String ONLINE_POS_SERVER_URL = "https://backoffice-data.possystem.example";
}
