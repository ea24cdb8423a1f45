package every.touchface;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
