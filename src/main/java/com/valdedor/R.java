package com.valdedor;

public final class R {
  private R() {}

  public static final class color {
    public static final int ic_background_color = 2131034129;
    private color() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131427328;
    public static final int ic_launcher_background = 2131427329;
    public static final int ic_launcher_foreground = 2131427330;
    public static final int ic_launcher_monochrome = 2131427331;
    public static final int ic_launcher_round = 2131427332;
    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 2131492865;
    public static final int game_services_project_id = 2131492888;
    private string() {}
  }

  public static final class style {
    public static final int GdxTheme = 2131558400;
    private style() {}
  }
}
