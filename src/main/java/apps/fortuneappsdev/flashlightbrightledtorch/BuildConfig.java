package apps.fortuneappsdev.flashlightbrightledtorch;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
